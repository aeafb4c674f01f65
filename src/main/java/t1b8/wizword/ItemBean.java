/*
 * Holds one vocabulary item: the foreign word, up to three definitions, a memo flag and a language
 * id. DatabaseHelper fills it from language01 rows and writes it back on insert and update. The
 * raw search copies are not kept here; the helper rebuilds them from these fields each time it
 * writes.
 */
package t1b8.wizword;

/**
 *
 * Item model
 *
 */
public class ItemBean {

    //private variables
    int _id;
    String _foreignWord;
    String _defWord1;
    String _defWord2;
    String _defWord3;
    /**
     * DatabaseHelper queries this as 0 or 1: get10Random picks items with 0, while getMemoCount
     * and resetMemo look for 1.
     */
    int _memo;
    /**
     * Matches the langId column of language01.
     */
    int _lgid;

    // Empty constructor
    public ItemBean() {
    }

    // constructors with and without ID
    public ItemBean(int ID, String fw, String d1, String d2, String d3, int memo, int lng) {
        this._id = ID;
        this._foreignWord = fw;
        this._defWord1 = d1;
        this._defWord2 = d2;
        this._defWord3 = d3;
        this._memo = memo;
        this._lgid = lng;
    }

    /**
     * Leaves _id at 0; addItem never writes the id, so the database gives the new row its own key.
     */
    public ItemBean(String fw, String d1, String d2, String d3, int memo, int lng) {
        this._foreignWord = fw;
        this._defWord1 = d1;
        this._defWord2 = d2;
        this._defWord3 = d3;
        this._memo = memo;
        this._lgid = lng;
    }

    /**
     * getters
     */
    public int getID(){
        return this._id;
    }

    public String getForeignWord(){
        return this._foreignWord;
    }

    public String getDef1(){
        return this._defWord1;
    }

    public String getDef2(){
        return this._defWord2;
    }

    public String getDef3(){
        return this._defWord3;
    }

    public int getMemo(){
        return this._memo;
    }

    public int getLgId(){
        return this._lgid;
    }

    /**
     * setters
     */
    public void setID(int id){
        this._id = id;
    }

    public void setForeignWord(String name){
        this._foreignWord = name;
    }

    public void setDef1(String def){
        this._defWord1 = def;
    }

    public void setDef2(String def){
        this._defWord2 = def;
    }

    public void setDef3(String def){
        this._defWord3 = def;
    }

    public void setMemo(int m){
        this._memo = m;
    }

    public void setLgId(int l){
        this._lgid = l;
    }
}
