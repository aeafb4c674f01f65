package t1b8.wizword;

import java.util.ArrayList;

public class LetterCluster {

    private String  name;
    private ArrayList<ItemBean> wordList = new ArrayList<ItemBean>();

    /**
     * Keeps the given list itself, not a copy, and getWordList returns that same list.
     */
    public LetterCluster(String name, ArrayList<ItemBean> wordList) {
        super();
        this.name = name;
        this.wordList = wordList;
    }


    public String getLetter() {
        return name;
    }
    public ArrayList<ItemBean> getWordList() {
        return  wordList;
    }
}
