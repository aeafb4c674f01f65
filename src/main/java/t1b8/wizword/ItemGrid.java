/*
 * Holds the label text of one grid button, set through the constructor or setTextButton.
 */
package t1b8.wizword;

public class ItemGrid {

public String textButton;

    public ItemGrid() {
        super();
    }

        public ItemGrid(String button, Boolean click) {
            super();
            this.textButton = button;
    }

    public void setTextButton(String text){
        this.textButton = text;
    }

}
