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
    /**
     * Despite its name, this sets itemPos, the position.
     */
    public void setItemStatus(int position) {
        this.itemPos = position;
    }

}
