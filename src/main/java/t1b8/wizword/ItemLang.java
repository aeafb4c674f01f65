/*
 * Holds one language entry: a numeric id, a display name, a search string, a code, and two Boolean
 * flags for status and on-screen. All fields are public and can also be set one by one. The fields
 * are boxed types, so an instance made with the no-argument constructor holds nulls until they are
 * set.
 */
package t1b8.wizword;

public class ItemLang {

public Integer languageID;
public String languageName;
public Boolean languageStatus;
public Boolean languageOnScreen;
public String languageSearch;
public String languageCode;

    public ItemLang() {
        super();
    }

        /**
         * The argument order differs from the field order: name, status, id, on-screen flag,
         * search string, code.
         */
        public ItemLang(String langName, Boolean langStatus, Integer langID, Boolean langOn, String langSrch, String langCode) {
            super();
            this.languageName = langName;
            this.languageStatus = langStatus;
            this.languageID = langID;
            this.languageOnScreen = langOn;
            this.languageSearch = langSrch;
            this.languageCode = langCode;
    }

    public void setLangId( Integer langId){
        this.languageID = langId;
    }
    public void setLgName(String langName){
        this.languageName = langName;
    }
    public void setLgStat(Boolean langStat){
        this.languageStatus = langStat;
    }
    public void setLangOn(Boolean langOn){
        this.languageOnScreen = langOn;
    }
    public void setLangSearch( String langSrch){
        this.languageSearch = langSrch;
    }
    public void setLangCode( String langCode){
        this.languageCode = langCode;
    }
}
