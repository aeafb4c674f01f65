/*
 * Holds a language's name, code, search text and a check flag as public fields. They are set
 * through the constructor, which takes name, code, search text and flag in that order, or through
 * the setters.
 */
package t1b8.wizword;

/**
 *
 * Model for adding and editing language
 *
 */
public class ItemCode {

    public String languageName;
    public String languageCode;
    public Boolean checkStatus;
    public String languageSearch;

    // Empty constructor
    public ItemCode() {
    }

    // constructor
    public ItemCode(String ln, String lc, String ss, Boolean b) {
        this.languageName = ln;
        this.languageCode = lc;
        this.languageSearch = ss;
        this.checkStatus = b;
    }

    // setters
    public void setLangName(String langName) {
        this.languageName = langName;
    }

    public void setLangCode(String langCode) {
        this.languageCode = langCode;
    }

    public void setLangSearch(String langSrch){
        this.languageSearch = langSrch;
    }

    public void setCheckStatus(Boolean b){
        this.checkStatus = b;
    }
}
