/*
 * Stores vocabulary items and language settings in one SQLite database through Android's
 * SQLiteOpenHelper, and maps rows to ItemBean and ItemLang objects. Almost every item method works
 * on the language01 table, where a langId column tells languages apart; language02 to language04
 * are read only by getAllLangItemsOld through getTable. Each word and definition is saved twice:
 * as typed, and as an accent-stripped lowercase copy made by stripAccents, and searches match
 * against that copy. Rows are read by column position, so the column order set in onCreate and
 * onUpgrade must stay as it is.
 */
package t1b8.wizword;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.Normalizer;
import java.util.ArrayList;

/**
 *
 * Handles database interactions for items
 *
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 4;
    // Database Name
    private static final String DATABASE_NAME = "wizWordDb";
    // wizWord Item table name
    private static final String TABLE_Items_01 = "language01";
    /**
     * Per-language item tables with the same columns as language01 but no langId column; only
     * getTable names them.
     */
    private static final String TABLE_Items_02 = "language02";
    private static final String TABLE_Items_03 = "language03";
    private static final String TABLE_Items_04 = "language04";
    /**
     * One row per language: its id, name, two on/off flags, code and search text.
     */
    private static final String TABLE_LISTINFO = "listinfo";

    // itemS Table Columns names
    private static final String KEY_ID = "id";
    /**
     * Each raw or rawdef column holds the stripped, lowercased copy of the column before it, so
     * searches can ignore accents and case.
     */
    private static final String KEY_FRGN = "foreignWord";
    private static final String KEY_RAWW = "rawW";
    private static final String KEY_DEF1 = "def1";
    private static final String KEY_RDF1 = "rawdef1";
    private static final String KEY_DEF2 = "def2";
    private static final String KEY_RDF2 = "rawdef2";
    private static final String KEY_DEF3 = "def3";
    private static final String KEY_RDF3 = "rawdef3";
    private static final String KEY_MEMO = "memo";
    /**
     * Used both in language01, to tag each item with its language, and in listinfo, as the key
     * that updateLang and getLang look rows up by.
     */
    private static final String KEY_LGID = "langId";
    private static final String KEY_LGNM = "langName";
    private static final String KEY_LGST = "langStat";
    private static final String KEY_LGON = "langOnSc";
    private static final String KEY_LGCO = "langCode";
    private static final String KEY_LGSE = "langSrch";

    /**
     * Android calls onCreate when the database file does not exist yet, and onUpgrade when the
     * stored version is lower than DATABASE_VERSION (4).
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create tables SQL execution
        String CREATE_itemS_TABLE = "CREATE TABLE " + TABLE_Items_01 + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_FRGN + " TEXT,"
                + KEY_RAWW + " TEXT," + KEY_DEF1 + " TEXT," + KEY_RDF1 + " TEXT,"
                + KEY_DEF2 + " TEXT," + KEY_RDF2 + " TEXT," + KEY_DEF3 + " TEXT,"
                + KEY_RDF3 + " TEXT,"
                + KEY_MEMO + " INTEGER DEFAULT 0,"
                + KEY_LGID + " INTEGER DEFAULT 1" + ")";
        // Column positions read later by getString(n): 0 id, 1 foreignWord, 2 rawW, 3 def1, 4
        // rawdef1, 5 def2, 6 rawdef2, 7 def3, 8 rawdef3, 9 memo, 10 langId.
        db.execSQL(CREATE_itemS_TABLE);

        // The other three item tables share positions 0 to 9 with language01 but stop before
        // langId.
        CREATE_itemS_TABLE = "CREATE TABLE " + TABLE_Items_02 + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_FRGN + " TEXT,"
                + KEY_RAWW + " TEXT," + KEY_DEF1 + " TEXT," + KEY_RDF1 + " TEXT,"
                + KEY_DEF2 + " TEXT," + KEY_RDF2 + " TEXT," + KEY_DEF3 + " TEXT,"
                + KEY_RDF3 + " TEXT,"
                + KEY_MEMO + " INTEGER DEFAULT 0"
                + ")";
        db.execSQL(CREATE_itemS_TABLE);

        CREATE_itemS_TABLE = "CREATE TABLE " + TABLE_Items_03 + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_FRGN + " TEXT,"
                + KEY_RAWW + " TEXT," + KEY_DEF1 + " TEXT," + KEY_RDF1 + " TEXT,"
                + KEY_DEF2 + " TEXT," + KEY_RDF2 + " TEXT," + KEY_DEF3 + " TEXT,"
                + KEY_RDF3 + " TEXT,"
                + KEY_MEMO + " INTEGER DEFAULT 0"
                + ")";
        db.execSQL(CREATE_itemS_TABLE);

        CREATE_itemS_TABLE = "CREATE TABLE " + TABLE_Items_04 + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_FRGN + " TEXT,"
                + KEY_RAWW + " TEXT," + KEY_DEF1 + " TEXT," + KEY_RDF1 + " TEXT,"
                + KEY_DEF2 + " TEXT," + KEY_RDF2 + " TEXT," + KEY_DEF3 + " TEXT,"
                + KEY_RDF3 + " TEXT,"
                + KEY_MEMO + " INTEGER DEFAULT 0"
                + ")";
        db.execSQL(CREATE_itemS_TABLE);

        // Positions read by getLang and getAllLangs: 0 id, 1 langId, 2 langName, 3 langStat, 4
        // langOnSc, 5 langCode, 6 langSrch.
        CREATE_itemS_TABLE = "CREATE TABLE " + TABLE_LISTINFO + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_LGID + " INTEGER,"
                + KEY_LGNM + " TEXT,"
                + KEY_LGST + " INTEGER,"
                + KEY_LGON + " INTEGER,"
                + KEY_LGCO + " TEXT DEFAULT 0,"
                + KEY_LGSE + " TEXT DEFAULT 0"
                + ")";
        db.execSQL(CREATE_itemS_TABLE);

    }

    // Upgrading database by adding the columns of newer versions
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // The checks are separate ifs, not else-ifs, so every step newer than the stored version
        // runs in order; from version 2, for example, only langSrch and langId are added.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE " + TABLE_LISTINFO +
                    " ADD COLUMN " + KEY_LGCO + " TEXT DEFAULT 0");
        }
        if (oldVersion < 3) {
            // Added after langCode, so an upgraded listinfo ends with langCode at position 5 and
            // langSrch at 6, the same order as a freshly created one.
            db.execSQL("ALTER TABLE " + TABLE_LISTINFO +
                    " ADD COLUMN " + KEY_LGSE + " TEXT DEFAULT 0");
        }
        if (oldVersion < 4) {
            // ALTER TABLE appends langId after memo, so it lands at position 10, just as in a
            // fresh table.
            db.execSQL("ALTER TABLE " + TABLE_Items_01 +
                    " ADD COLUMN " + KEY_LGID + " TEXT DEFAULT 1");
        }
    }

    /**
     * CRUD Operations
     */

    // Adding new item
    public void addItem(ItemBean item) {
        // No id is put, so SQLite picks a new value for the INTEGER PRIMARY KEY column. The
        // foreign word and all three definitions must be non-null, because stripAccents normalizes
        // each of them.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FRGN, item._foreignWord); // item Name
        // For example "Été" splits into E, e and combining accents, loses the accents, and is
        // stored as "ete".
        values.put(KEY_RAWW, stripAccents(item._foreignWord).toLowerCase());
        values.put(KEY_DEF1, item._defWord1); // item Definition 1
        values.put(KEY_RDF1, stripAccents(item._defWord1).toLowerCase());
        values.put(KEY_DEF2, item._defWord2); // item Definition 2
        values.put(KEY_RDF2, stripAccents(item._defWord2).toLowerCase());
        values.put(KEY_DEF3, item._defWord3); // item Definition 3
        values.put(KEY_RDF3, stripAccents(item._defWord3).toLowerCase());
        values.put(KEY_MEMO, item._memo); // item Memo
        values.put(KEY_LGID, item._lgid); // language

        // Inserting Row
        db.insert(TABLE_Items_01, null, values);
        db.close(); // Closing database connection
    }

    // Getting single item
    public ItemBean getItem(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        ItemBean item = new ItemBean();

        // Looks up one row of language01 by primary key, with the id passed as a bound argument.
        Cursor cursor = db.query(TABLE_Items_01, new String[] { KEY_ID,
                        KEY_FRGN, KEY_RAWW, KEY_DEF1, KEY_RDF1,
                        KEY_DEF2, KEY_RDF2, KEY_DEF3, KEY_RDF3,
                        KEY_MEMO, KEY_LGID }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        // If no row matches, the ItemBean made above is returned with all fields at their
        // defaults, so its id is 0.
        if (cursor.moveToFirst()) {

            // Positions 2, 4, 6 and 8 hold the raw copies and are skipped; memo and langId are
            // read as strings and parsed to int.
            item = new ItemBean(Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1), cursor.getString(3),
                    cursor.getString(5), cursor.getString(7),
                    Integer.parseInt(cursor.getString(9)),
                    Integer.parseInt(cursor.getString(10)));
        }
        cursor.close();

        // return item
        return item;
    }

    // checks item in database
    public Boolean isItem(int id) {
        Boolean output = false;
        SQLiteDatabase db = this.getReadableDatabase();

        // Same query as getItem, but only checks whether a row exists: true when the cursor has a
        // first row.
        Cursor cursor = db.query(TABLE_Items_01, new String[] { KEY_ID,
                        KEY_FRGN, KEY_RAWW, KEY_DEF1, KEY_RDF1,
                        KEY_DEF2, KEY_RDF2, KEY_DEF3, KEY_RDF3,
                        KEY_MEMO, KEY_LGID }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);

        if (cursor.moveToFirst()) {
            output = true;
        }
        cursor.close();
        return output;
    }

    // Getting all items
    public ArrayList<ItemBean> getAllItems(String searchKey) {
        ArrayList<ItemBean> itemList = new ArrayList<>();
        // Select All Query
        String selectQuery;
        String[] selectArgs = null;
        // With a key, this is a prefix match on rawW ordered by rawW. The key is used as given, so
        // it has to be unaccented to match the stripped words; SQLite's LIKE ignores case only for
        // ASCII letters.
        if (searchKey != null) {
            selectQuery = "SELECT * FROM " + TABLE_Items_01 +
                    " WHERE " + KEY_RAWW + " LIKE ? ORDER BY " + KEY_RAWW;
            selectArgs = new String[] { searchKey + "%" };
        } else {
            // Select All Query
            selectQuery = "SELECT * FROM " + TABLE_Items_01 + " ORDER BY " + KEY_ID;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Each row becomes a new ItemBean; the raw columns are left out and memo and langId
            // are parsed to int.
            do {
                ItemBean item = new ItemBean();
                item.setID(Integer.parseInt(cursor.getString(0)));
                item.setForeignWord(cursor.getString(1));
                item.setDef1(cursor.getString(3));
                item.setDef2(cursor.getString(5));
                item.setDef3(cursor.getString(7));
                item.setMemo(Integer.parseInt(cursor.getString(9)));
                item.setLgId(Integer.parseInt(cursor.getString(10)));

                itemList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return item list
        return itemList;
    }

    // Getting language specific items
    public ArrayList<ItemBean> getAllLangItems(String searchKey, int langID) {
        ArrayList<ItemBean> itemList = new ArrayList<>();
        // Select All Query
        String selectQuery;
        String[] selectArgs = null;
        if (searchKey != null) {
            // Like getAllItems, but only for one language; langID is an int, so it is put straight
            // into the SQL text, while the search pattern stays a bound argument.
            selectQuery = "SELECT * FROM " + TABLE_Items_01 +
                    " WHERE (" + KEY_RAWW + " LIKE ? AND " + KEY_LGID + " = " + langID +
                    ") ORDER BY " + KEY_RAWW;
            selectArgs = new String[] { searchKey + "%" };
        } else {
            // Select All Query
            selectQuery = "SELECT * FROM " + TABLE_Items_01 +
                    " WHERE " + KEY_LGID + " = " + langID +" ORDER BY " + KEY_ID;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemBean item = new ItemBean();
                item.setID(Integer.parseInt(cursor.getString(0)));
                item.setForeignWord(cursor.getString(1));
                item.setDef1(cursor.getString(3));
                item.setDef2(cursor.getString(5));
                item.setDef3(cursor.getString(7));
                item.setMemo(Integer.parseInt(cursor.getString(9)));
                item.setLgId(Integer.parseInt(cursor.getString(10)));

                itemList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return item list
        return itemList;
    }

    // Getting All Lang Items depending on number
    public ArrayList<ItemBean> getAllLangItemsOld(String searchKey, int langID) {
        ArrayList<ItemBean> itemList = new ArrayList<>();
        // Select All Query
        String selectQuery;
        String[] selectArgs = null;
        if (searchKey != null) {
            // Reads the per-language table that getTable picks instead of filtering language01 by
            // langId.
            selectQuery = "SELECT * FROM " + getTable(langID) +
                    " WHERE " + KEY_RAWW + " LIKE ? ORDER BY " + KEY_RAWW;
            selectArgs = new String[] { searchKey + "%" };
        } else {
            // Select All Query
            selectQuery = "SELECT * FROM " + getTable(langID) + " ORDER BY " + KEY_ID;
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemBean item = new ItemBean();
                item.setID(Integer.parseInt(cursor.getString(0)));
                item.setForeignWord(cursor.getString(1));
                item.setDef1(cursor.getString(3));
                item.setDef2(cursor.getString(5));
                item.setDef3(cursor.getString(7));
                // These tables have no langId column, so the returned items keep _lgid at 0.
                item.setMemo(Integer.parseInt(cursor.getString(9)));

                itemList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return item list
        return itemList;
    }

    // used internally in getAllLangItemsOld()
    private String getTable(int langID) {
        String op;
        // Only language ids 1 to 4 map to an item table.
        switch (langID) {
            case 1: op = TABLE_Items_01; break;
            case 2: op = TABLE_Items_02; break;
            case 3: op = TABLE_Items_03; break;
            case 4: op = TABLE_Items_04; break;
            default: op = "Uh-oh!";
        }
        return op;
    }

    // Getting 10 randomly selected
    public ArrayList<ItemBean> get10Random(int langID) {
        // Picks at most 10 items of one language whose memo is 0, in random order; fewer come back
        // when fewer match.
        ArrayList<ItemBean> itemList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_Items_01 +
                " WHERE (" + KEY_MEMO + " = 0 AND "+KEY_LGID + " = "+langID+") ORDER BY RANDOM() LIMIT 10";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // Memo and langId are not read here, so both stay 0 in the returned items.
            do {
                ItemBean item = new ItemBean();
                item.setID(Integer.parseInt(cursor.getString(0)));
                item.setForeignWord(cursor.getString(1));
                item.setDef1(cursor.getString(3));
                item.setDef2(cursor.getString(5));
                item.setDef3(cursor.getString(7));

                itemList.add(item);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return item list
        return itemList;
    }

    // Getting column names
    public ArrayList<String> getColumnNames() {
        // Lists six column names, leaving out the raw copies and langId.
        ArrayList<String> columnNames = new ArrayList<>();
        columnNames.add(KEY_ID);
        columnNames.add(KEY_FRGN);
        columnNames.add(KEY_DEF1);
        columnNames.add(KEY_DEF2);
        columnNames.add(KEY_DEF3);
        columnNames.add(KEY_MEMO);

        return columnNames;
    }

    // Getting db name
    public String getDBName() {
        return DATABASE_NAME;
    }

    // Searching items of a language by their definitions
    public ArrayList<ItemBean> getAutochtoneItems(String searchKey, int langID) {
        // Searches one language by its definitions instead of its foreign word; without a key it
        // returns all items of that language ordered by rawW.
        ArrayList<ItemBean> itemList = new ArrayList<>();
        // Select All Query
        if (searchKey != null) searchKey = stripAccents(searchKey);
        String selectQuery = "SELECT * FROM " + TABLE_Items_01 +
                " WHERE " + KEY_LGID + " = " + langID +" ORDER BY " + KEY_RAWW;
        String[] selectArgs = null;
        if (searchKey != null) {
            // The brackets around the three ORs make the langId condition apply to all of them;
            // without them, a match in def1 or def2 from any language would get through.
            selectQuery = "SELECT * FROM " + TABLE_Items_01 +
                    " WHERE (" + KEY_RDF1 + " LIKE ? OR " + KEY_RDF2 + " LIKE ? OR " + KEY_RDF3 +
                    " LIKE ?)  AND " + KEY_LGID + " = " + langID +" ORDER BY " + KEY_RAWW;
            // Wraps the key in wildcards for a match anywhere in the text: key "cat" becomes
            // "%cat%", which also matches "locate".
            String pattern = "%" + searchKey + "%";
            selectArgs = new String[] { pattern, pattern, pattern };
        }
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, selectArgs);

        // looping through all rows and adding to list
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            do {
                    ItemBean item = new ItemBean();
                    item.setID(Integer.parseInt(cursor.getString(0)));
                    item.setForeignWord(cursor.getString(1));
                    item.setDef1(cursor.getString(3));
                    item.setDef2(cursor.getString(5));
                    item.setDef3(cursor.getString(7));

                    itemList.add(item);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // return item list
        return itemList;
    }

    // Updating item
    public int updateItem(ItemBean item) {
        // Rewrites text, raw copies and memo for the row with the item's id, but not langId;
        // returns how many rows changed, 0 if the id is unknown.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FRGN, item.getForeignWord());
        values.put(KEY_DEF1, item.getDef1());
        values.put(KEY_DEF2, item.getDef2());
        values.put(KEY_DEF3, item.getDef3());
        values.put(KEY_RAWW, stripAccents(item.getForeignWord()).toLowerCase());
        values.put(KEY_RDF1, stripAccents(item.getDef1()).toLowerCase());
        values.put(KEY_RDF2, stripAccents(item.getDef2()).toLowerCase());
        values.put(KEY_RDF3, stripAccents(item.getDef3()).toLowerCase());
        values.put(KEY_MEMO, item.getMemo());

        // updating row
        return db.update(TABLE_Items_01, values, KEY_ID + " = ?",
                new String[] { String.valueOf(item.getID()) });
    }

    // Deleting single item
    public void deleteItem(ItemBean item) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the item's id is used; the other fields don't matter.
        db.delete(TABLE_Items_01, KEY_ID + " = ?",
                new String[] { String.valueOf(item.getID()) });
        db.close();
    }

    // Deleting all items
    public void deleteAllItem() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties language01 for all languages; the other item tables and listinfo stay as they
        // are.
        db.execSQL("DELETE FROM " + TABLE_Items_01);
        db.close();
    }

    // Deleting all items of one language
    public void deleteAllLangItem(int langID) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes only the items whose langId equals langID.
        db.execSQL("DELETE FROM " + TABLE_Items_01 + " WHERE "+KEY_LGID+" = " + langID);
        db.close();
    }

    // Getting Count
    public int getItemCount() {
        // The count is the number of rows the cursor holds, not a COUNT query.
        String countQuery = "SELECT  * FROM " + TABLE_Items_01;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int output = cursor.getCount();
        cursor.close();
        db.close();
        return output;
    }

    // Getting Single Language Count
    public int getItemLangCount(int langID) {
        String countQuery = "SELECT  * FROM " + TABLE_Items_01+" WHERE "+KEY_LGID+" = " + langID;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int output = cursor.getCount();
        cursor.close();
        db.close();
        return output;
    }

    // Getting memo Count for language
    public int getMemoCount(int langID) {
        // Counts the items of one language whose memo is 1, the reverse of what get10Random draws
        // from.
        String countQuery = "SELECT  * FROM " + TABLE_Items_01 +
                " WHERE " + "(" + KEY_MEMO + " = 1 AND "+KEY_LGID + " = "+ langID +")";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int output = cursor.getCount();
        cursor.close();
        db.close();
        return output;
    }

    // Reset memos
    public ArrayList<ItemBean> resetMemo(int langID) {
        // Sets memo back to 0 for every item of one language whose memo is 1; the returned list is
        // never filled and is always empty.
        ArrayList<ItemBean> itemList = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + TABLE_Items_01 +
                " WHERE (" + KEY_MEMO + " = 1 AND "+KEY_LGID + " = "+langID+")";

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                ContentValues values = new ContentValues();
                values.put(KEY_MEMO, 0);
                // Each matching row is updated one by one by its id, read from position 0, while
                // the cursor is still open.
                db.update(TABLE_Items_01, values, KEY_ID + "=" + cursor.getInt(0), null);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // return item list
        return itemList;
    }

    // strip accents for raw search
    public static String stripAccents(String s)
    {
        // NFD splits each accented letter into its base letter and separate combining marks.
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        // Removing the combining marks leaves the base letters, so "é" becomes "e"; letters with
        // no decomposition, such as "ø", pass through unchanged.
        return s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
    }

    /**
     * languages
     */

    // Adding language
    public void addLang(ItemLang langItem) {
        // The two flags are stored as 1 or 0; languageSearch is not put, so langSrch takes its
        // column default.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_LGID, langItem.languageID); // langID
        values.put(KEY_LGNM, langItem.languageName); // lang name
        if (langItem.languageStatus) {
            values.put(KEY_LGST, 1);// Is lang on?
        } else {
            values.put(KEY_LGST, 0);// Is lang on?
        }
        if (langItem.languageOnScreen) {
            values.put(KEY_LGON, 1); // Is lang on screen?
        } else {
            values.put(KEY_LGON, 0); // Is lang on screen?
        }
        values.put(KEY_LGCO, langItem.languageCode); // lang code

        // Inserting Row
        db.insert(TABLE_LISTINFO, null, values);
        db.close(); // Closing database connection
    }

    // Updating language
    public int updateLang(ItemLang item) {
        // Matches rows by langId, not by the id primary key, and updates every row with that
        // langId; returns how many rows changed.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_LGID, item.languageID);
        values.put(KEY_LGNM, item.languageName);
        values.put(KEY_LGST, item.languageStatus);
        values.put(KEY_LGON, item.languageOnScreen);
        values.put(KEY_LGSE, item.languageSearch);
        values.put(KEY_LGCO, item.languageCode);

        // updating row
        return db.update(TABLE_LISTINFO, values, KEY_LGID + " = ?",
                new String[] { String.valueOf(item.languageID) });
    }

    // Getting one language, or null if it is not stored
    public ItemLang getLang(int ID) {
        // Looks up one language row by langId, with the int put straight into the SQL text.
        String selectQuery = "SELECT * FROM " + TABLE_LISTINFO +
                " WHERE " + KEY_LGID + " = " + ID;
        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, null);

        ItemLang item = new ItemLang();
        if (cursor.moveToFirst()) {
            item.setLangId(cursor.getInt(1));
            item.setLgName(cursor.getString(2));
            // Any non-zero stored value counts as true, for this flag and the next one.
            if (cursor.getInt(3) == 0)
                item.setLgStat(false);
            else
                item.setLgStat(true);
            if (cursor.getInt(4) == 0)
                item.setLangOn(false);
            else
                item.setLangOn(true);
            item.setLangCode(cursor.getString(5));
            item.setLangSearch(cursor.getString(6));
            cursor.close();
            db.close();
        }else{
            cursor.close();
            item = null;
        }

        return item;
    }

    // Getting All Languages
    public ArrayList<ItemLang> getAllLangs() {
        // Builds every language ordered by langId, reading the same positions as getLang apart
        // from langSrch.
        ArrayList<ItemLang> langList = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_LISTINFO + " ORDER BY "+KEY_LGID;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ItemLang item = new ItemLang();
                item.setLangId(cursor.getInt(1));
                item.setLgName(cursor.getString(2));
                if (cursor.getInt(3) == 0)
                    item.setLgStat(false);
                else
                    item.setLgStat(true);
                if (cursor.getInt(4) == 0)
                    item.setLangOn(false);
                else
                    item.setLangOn(true);
                item.setLangCode(cursor.getString(5));
                langList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return language list
        return langList;
    }

    // Deleting all lang info
    public void deleteTableInfo() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row of listinfo.
        db.delete(TABLE_LISTINFO, null, null);
        db.close();
    }

}
