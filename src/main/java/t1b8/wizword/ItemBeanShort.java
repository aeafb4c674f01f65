/*
 * Holds a lighter item: an id, one foreign word and a single definition, with getters and setters.
 * The two-argument constructor leaves the id at 0.
 */
package t1b8.wizword;

/**
 *
 * Shortened item model
 *
 */
public class ItemBeanShort {

    //private variables
    int _id;
    String _foreignWord;
    String _defWord;

    public ItemBeanShort() {

    }

    public ItemBeanShort(int ID, String fw, String d) {
        this._id = ID;
        this._foreignWord = fw;
        this._defWord = d;
    }

    public ItemBeanShort(String fw, String def) {
        this._foreignWord = fw;
        this._defWord = def;
    }

    public int getID(){
        return this._id;
    }

    public String getForeignWord(){
        return this._foreignWord;
    }

    public String getDef(){
        return this._defWord;
    }

    public void setID(int id){
        this._id = id;
    }

    public void setForeignWord(String name){
        this._foreignWord = name;
    }

    public void setDef(String def){
        this._defWord = def;
    }
}
