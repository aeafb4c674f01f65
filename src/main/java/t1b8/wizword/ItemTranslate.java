/*
 * Pairs an item name with a Boolean status; the status is boxed, so it stays null unless set
 * through the constructor or setItemStatus.
 */
package t1b8.wizword;

public class ItemTranslate {

    public String itemName;
    public Boolean itemStatus;

    public ItemTranslate() {
        super();
    }

    public ItemTranslate(String N, Boolean S) {
        super();
        this.itemName = N;
        this.itemStatus = S;
    }

    public void setItemName(String name) {
        this.itemName = name;
    }
    public void setItemStatus(Boolean status) {
        this.itemStatus = status;
    }

}
