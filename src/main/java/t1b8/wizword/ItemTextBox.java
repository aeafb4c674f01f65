/*
 * Pairs an item name with an int position; both are public and can also be set through the two
 * setters, and the position defaults to 0.
 */
package t1b8.wizword;

public class ItemTextBox {

    public String itemName;
    public int itemPos;

    public ItemTextBox() {
        super();
    }

    public ItemTextBox(String N, int P) {
        super();
        this.itemName = N;
        this.itemPos = P;
    }

    public void setItemName(String name) {
        this.itemName = name;
    }
    public void setItemPos(int position) {
        this.itemPos = position;
    }

}
