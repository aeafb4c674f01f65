/*
 * Groups a list of word items under one letter string.
 */
package t1b8.wizword;

import java.util.ArrayList;

public class LetterCluster {

    private String  letter;
    private ArrayList<ItemBean> wordList = new ArrayList<ItemBean>();

    public LetterCluster(String letter, ArrayList<ItemBean> wordList) {
        super();
        this.letter = letter;
        // Stores the caller's list itself in place of the empty default, so getWordList returns
        // that same list and the caller's later changes show through.
        this.wordList = wordList;
    }


    public String getLetter() {
        return letter;
    }
    public ArrayList<ItemBean> getWordList() {
        return  wordList;
    }
}
