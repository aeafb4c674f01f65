/*
 * Runs the launcher screen of an Android word list. Languages sit in four database slots (1 to 4);
 * each slot has an in-use flag and an on-screen flag, and the on-screen slot decides the title,
 * the word list and what the other screens work on. Menu items and dialogs report back through the
 * listener methods here, which write the slots or words and then call refreshScreen to rebuild the
 * title, the grid and the list. The word tapped is kept in selectedItem between dialog callbacks.
 * CSV wizfiles, preference flags, the local language and a Play billing upgrade are handled here
 * too, and the screen-size helpers give fitted text, stroke and divider sizes.
 */
package t1b8.wizword;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Launcher screen: the words of the on-screen language grouped by first letter, a search box, one
 * button per language in use and the action bar menu. Its helpers (screen metrics, preferences,
 * languages) also serve the other screens through instance.
 */
public class ActivityMain extends AppCompatActivity implements ItemDialog_onDeleteEntry.DeleteDialogListener,
        ItemDialog_onDeleteLang.EditDeleteLangListener, ItemDialog_onDeleteWizList.EditDeleteWizfileListener,
        ItemDialog_onEditEntry.EditDialogListener, ItemDialog_onEditLang.EditLangDialogListener,
        ItemDialog_onEditPath.EditDisplayInfo, ItemDialog_onSelectLang.EditSelectedLanguageListener,
        ItemDialog_onSelectPath.EditPathActionListener, ItemDialog_onFirstWizp1.EditWizTutoListenerp1,
        ItemDialog_onFirstWizp2.EditWizTutoListenerp2, ItemDialog_onModifyGlang.EditAddLangListener,
        ItemDialog_onLocalLang.EditLocalLangListener, PurchasesUpdatedListener {

    /**
     * Assigned at the start of onCreate, so it refers to the main screen created most recently.
     */
    public static ActivityMain instance;

    // Product id of the upgrade in the store
    public static final String UPGRADE_SKU = "wizword_upgrade";
    /**
     * Folder name used both under the external storage root (where export writes) and under the
     * public DCIM directory (which showWizfiles also lists).
     */
    public static final String WIZ_FOLDER = "wizfiles";
    // Text sizes are fitted against a screen of this diagonal, in inches
    private static final double REF_INCHES = 5.0;

    public EditText searchText;
    public GridView gridLang;
    public ExpandableListView listMain;
    /**
     * Replaced by every fillUpList, so the search watcher and expandAll always act on the list
     * currently shown.
     */
    public MyListMainAdapter listAdapter;
    // Language slot of each button of gridLang
    public ArrayList<Integer> gridLangIds = new ArrayList<>();
    // The word last tapped, for the EditEntry and DeleteEntry callbacks
    public ItemBean selectedItem;
    /**
     * Built anew on each startUpgrade; the purchase result comes back through onPurchasesUpdated
     * because this activity is its listener.
     */
    private BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so instance already points here while the rest of creation
        // runs.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must run before onStart's refreshScreen, which reads the slots and needs one of them on
        // screen.
        fillUpLangSlots();

        gridLang = (GridView) findViewById(R.id.gridLang);
        gridLang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map to slots through gridLangIds, which fillUpGrid fills in button
                // order; with slots 1 and 3 in use, position 1 switches to slot 3.
                switchLang(gridLangIds.get(position));
            }
        });

        listMain = (ExpandableListView) findViewById(R.id.listMain);
        listMain.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Kept because onClickEditItem, onClickDeleteItem and onClickItemDeleted take no
                // argument and read the word from here; returning true marks the click as handled.
                selectedItem = listAdapter.getChild(groupPosition, childPosition);
                Bundle data = new Bundle();
                data.putString("item", selectedItem.getForeignWord());
                showItemDialog(new ItemDialog_onEditEntry(), data);
                return true;
            }
        });

        searchText = (EditText) findViewById(R.id.txtSearchMain);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable editable) {
                // Groups are expanded again after every filter, so matches show without a tap on
                // their letter.
                listAdapter.filterData(editable.toString());
                expandAll();
            }
        });

        // The tutorial opens on every start until onTuto2Done saves isWizFirst as true.
        if (!loadFlag("isWizFirst")) {
            showItemDialog(new ItemDialog_onFirstWizp1(), null);
        }
        // Sent by the upgrade offer of ActivityRandomTen
        if (getIntent().getBooleanExtra(ActivityRandomTen.onGooglePlayService, false)) {
            startUpgrade();
        }
    }

    // The list, title and buttons are rebuilt whenever the screen comes back
    @Override
    protected void onStart() {
        super.onStart();
        refreshScreen();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_new:
                // Opened without the isEdit extra, unlike onClickEditItem, so the screen starts on
                // an empty word.
                startActivity(new Intent(this, ActivityNewWord.class));
                return true;
            case R.id.action_dictionary:
                // The dictionary and the random ten both get the on-screen language's ID and name
                // through startLangActivity.
                startLangActivity(ActivityDictionary.class);
                return true;
            case R.id.action_random:
                startLangActivity(ActivityRandomTen.class);
                return true;
            case R.id.action_edit_lang:
                showItemDialog(new ItemDialog_onEditLang(), null);
                return true;
            case R.id.action_add_lang:
                addLang();
                return true;
            case R.id.action_local_lang:
                showItemDialog(new ItemDialog_onLocalLang(), null);
                return true;
            case R.id.action_export:
                exportWizfile();
                return true;
            case R.id.action_wizfiles:
                showWizfiles();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**************************************************
     *  Main screen
     **************************************************/
    public void refreshScreen() {
        // Each rebuild reads the slots again, so a change written by any callback shows in the
        // title, the buttons and the list at once.
        ItemLang onLang = onScreenLang();
        setTitle(onLang.languageName);
        fillUpGrid();
        fillUpList(onLang.languageID);
    }

    // One button per language in use, the on-screen one with the second row layout
    public void fillUpGrid() {
        ArrayList<ItemGrid> gridItems = new ArrayList<>();
        ArrayList<Boolean> gridOnScreen = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        // Cleared together with the rebuilt buttons so that click positions and slot IDs stay in
        // step.
        gridLangIds.clear();
        for (int i = 1; i < 5; i++) {
            ItemLang itemLang = loadLangItemDB(i);
            if (itemLang.languageStatus) {
                gridItems.add(new ItemGrid(itemLang.languageName, itemLang.languageOnScreen));
                gridOnScreen.add(itemLang.languageOnScreen);
                names.add(itemLang.languageName);
                gridLangIds.add(i);
            }
        }
        // As many columns as languages in use, so all buttons share one row.
        gridLang.setNumColumns(gridItems.size());
        // Each name fits on one line of its column, less the row's padding of 4dp a side
        int columnWidth = screenPixelSize()[0] / gridItems.size() - Math.round(8 * getResources().getDisplayMetrics().density);
        // The smaller of the screen-fitted button size and the largest size at which every name
        // fits its column; if the first gives 16 sp and a long name fits only at 13 sp, all
        // buttons use 13 sp.
        int textSize = Math.min(fitTextSizeToScreenSize(3.0, getResources().getInteger(R.integer.dial_font_button_small)),
                fitTextSizeToWidth(names, columnWidth));
        // The action bar height in px is passed along with the two row layouts and the on-screen
        // flags.
        gridLang.setAdapter(new MyGridAdapter(this, R.layout.row_grid, R.layout.row_grid_on, gridItems, gridOnScreen,
                getToolbarHeight().intValue(), textSize));
    }

    // Words of the language, one LetterCluster per first letter, accents left out
    public void fillUpList(int langID) {
        ArrayList<LetterCluster> clusters = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(this);
        // The key "" matches every word and sorts them by their accent-free lower-case form
        for (ItemBean item : db.getAllLangItems("", langID)) {
            // The letter is taken from the accent-free form and upper-cased, so "ábaco", "Avión"
            // and "bota" give A, A, B.
            String letter = DatabaseHelper.stripAccents(item.getForeignWord()).substring(0, 1).toUpperCase();
            // Because the words arrive sorted, a new cluster starts only when the letter changes;
            // the example above yields cluster A with two words and cluster B with one.
            if (clusters.isEmpty() || !clusters.get(clusters.size() - 1).getLetter().equals(letter)) {
                clusters.add(new LetterCluster(letter, new ArrayList<ItemBean>()));
            }
            clusters.get(clusters.size() - 1).getWordList().add(item);
        }
        db.close();

        // The same fitted size is given for both text sizes the adapter takes.
        Integer textSize = fitTextSizeToScreenSize(3.0, getResources().getInteger(R.integer.dial_font_mainlist));
        listAdapter = new MyListMainAdapter(this, clusters, textSize, textSize);
        listMain.setAdapter(listAdapter);
        // One dp of divider in pixels, never below 1.
        listMain.setDividerHeight(fitDividerHeightToScreenSize());
        // The search box's text stays applied; empty, it shows every word
        listAdapter.filterData(searchText.getText().toString());
        expandAll();
    }

    public void expandAll() {
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            listMain.expandGroup(i);
        }
    }

    // Opens a screen that works on the on-screen language
    public void startLangActivity(Class<?> activity) {
        ItemLang onLang = onScreenLang();
        Intent intent = new Intent(this, activity);
        // The screens started here read these extras under exactly these keys, so renaming one
        // breaks them.
        intent.putExtra("t1b8.wizword.ActivityMain.onScreenLangID", onLang.languageID.intValue());
        intent.putExtra("t1b8.wizword.ActivityMain.onScreenLangName", onLang.languageName);
        startActivity(intent);
    }

    public void showItemDialog(DialogFragment dialog, Bundle data) {
        // data may be null for dialogs that need no arguments; every dialog shares the same
        // fragment tag.
        dialog.setArguments(data);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.show(getSupportFragmentManager(), "frag_dialog_main");
    }

    public void ToastMsg(String msg) {Toast.makeText(this, msg, Toast.LENGTH_LONG).show(); }

    @Override
    public void onClickEditItem() {
        // Every field of selectedItem goes to ActivityNewWord as an extra; the ID and the memo are
        // sent as strings through String.valueOf.
        Intent intent = new Intent(this, ActivityNewWord.class);
        intent.putExtra("t1b8.wizword.ActivityMain.isEdit", true);
        intent.putExtra("t1b8.wizword.ActivityMain.ForeignWord", selectedItem.getForeignWord());
        intent.putExtra("t1b8.wizword.ActivityMain.def1", selectedItem.getDef1());
        intent.putExtra("t1b8.wizword.ActivityMain.def2", selectedItem.getDef2());
        intent.putExtra("t1b8.wizword.ActivityMain.def3", selectedItem.getDef3());
        intent.putExtra("t1b8.wizword.ActivityMain.wordID", String.valueOf(selectedItem.getID()));
        intent.putExtra("t1b8.wizword.ActivityMain.memo", String.valueOf(selectedItem.getMemo()));
        startActivity(intent);
    }

    @Override
    public void onClickDeleteItem() {
        // Only a confirmation dialog is opened here; the word is removed in onClickItemDeleted
        // once it is confirmed.
        Bundle data = new Bundle();
        data.putString("item", selectedItem.getForeignWord());
        showItemDialog(new ItemDialog_onDeleteEntry(), data);
    }

    @Override
    public void onClickItemDeleted() {
        DatabaseHelper db = new DatabaseHelper(this);
        // Removes the word kept from the last tap; refreshScreen then rebuilds the list without
        // it.
        db.deleteItem(selectedItem);
        db.close();
        refreshScreen();
    }

    /**************************************************
     *  Languages: four listinfo slots, langId 1 to 4
     **************************************************/
    // On first start slot 1 is in use and on screen, slots 2 to 4 are free
    public void fillUpLangSlots() {
        DatabaseHelper db = new DatabaseHelper(this);
        // Runs only on an empty language table, so the slots are created once and later starts
        // leave them as they are.
        if (db.getAllLangs().isEmpty()) {
            db.addLang(new ItemLang(getString(R.string.Main_firstLang), true, 1, true, "0", "0"));
            for (int i = 2; i < 5; i++) {
                db.addLang(new ItemLang("", false, i, false, "0", "0"));
            }
        }
        db.close();
    }

    public ItemLang loadLangItemDB(int langID) {
        // Opens and closes its own helper on each call; fillUpGrid calls it four times per
        // rebuild.
        DatabaseHelper db = new DatabaseHelper(this);
        ItemLang itemLang = db.getLang(langID);
        db.close();
        return itemLang;
    }

    public ItemLang onScreenLang() {
        DatabaseHelper db = new DatabaseHelper(this);
        ItemLang onLang = null;
        // Every slot is checked; if more than one were flagged the last wins, and with none the
        // result is null.
        for (ItemLang itemLang : db.getAllLangs()) {
            if (itemLang.languageOnScreen) {
                onLang = db.getLang(itemLang.languageID);
            }
        }
        db.close();
        return onLang;
    }

    // Makes langID the on-screen language
    public void switchLang(int langID) {
        DatabaseHelper db = new DatabaseHelper(this);
        // All four slots are written, free ones included, so afterwards exactly langID is on
        // screen; switchLang(3) sets slot 3 on and slots 1, 2 and 4 off.
        for (int i = 1; i < 5; i++) {
            ItemLang itemLang = db.getLang(i);
            itemLang.setLangOn(i == langID);
            db.updateLang(itemLang);
        }
        db.close();
        refreshScreen();
    }

    // Opens ModifyGlang on the first free slot
    public void addLang() {
        for (int i = 1; i < 5; i++) {
            // The first free slot wins; with slots 1 and 2 in use the dialog opens with lang_id 3,
            // and with all four in use only the toast shows.
            if (!loadLangItemDB(i).languageStatus) {
                Bundle data = new Bundle();
                data.putInt("lang_id", i);
                showItemDialog(new ItemDialog_onModifyGlang(), data);
                return;
            }
        }
        ToastMsg(getString(R.string.Main_allLangUsed));
    }

    @Override
    public void onClickEditLang(ItemLang langItem) {
        Bundle data = new Bundle();
        // The dialogs opened from these callbacks read the slot under "lang_id", except
        // DeleteLang, which reads "langID".
        data.putInt("lang_id", langItem.languageID);
        showItemDialog(new ItemDialog_onSelectLang(), data);
    }

    @Override
    public void onClickModifyLang(ItemLang itemLang) {
        Bundle data = new Bundle();
        data.putInt("lang_id", itemLang.languageID);
        showItemDialog(new ItemDialog_onModifyGlang(), data);
    }

    @Override
    public void onClickDeleteLang(ItemLang itemLang) {
        Bundle data = new Bundle();
        data.putInt("langID", itemLang.languageID);
        showItemDialog(new ItemDialog_onDeleteLang(), data);
    }

    // A free slot that gets a language is put in use and on screen
    @Override
    public void onClickLangModified(ItemCode itemCode, Integer langID) {
        DatabaseHelper db = new DatabaseHelper(this);
        ItemLang thisItemLang = db.getLang(langID);
        // Read before setLgStat(true), since after that call the slot always reads as in use.
        boolean isNew = !thisItemLang.languageStatus;

        thisItemLang.setLgName(itemCode.languageName);
        thisItemLang.setLangCode(itemCode.languageCode);
        thisItemLang.setLangSearch(itemCode.languageSearch);
        thisItemLang.setLgStat(true);
        db.updateLang(thisItemLang);
        db.close();

        // A new language becomes the on-screen one, and switchLang also refreshes; renaming a
        // language in use keeps the current on-screen choice.
        if (isNew) { switchLang(langID); }
        else { refreshScreen(); }
    }

    // Deletes the words of the language and frees its slot; the last language in use is only emptied
    @Override
    public void onClickLangDeleted(ItemLang itemLang) {
        DatabaseHelper db = new DatabaseHelper(this);
        // The words go whether or not the slot is freed afterwards.
        db.deleteAllLangItem(itemLang.languageID);
        Integer otherLangID = null;
        // otherLangID ends as the highest other slot in use; deleting slot 2 with slots 1 and 4 in
        // use picks 4.
        for (int i = 1; i < 5; i++) {
            if (i != itemLang.languageID && db.getLang(i).languageStatus) {
                otherLangID = i;
            }
        }
        if (otherLangID != null) {
            // The freed slot is written off screen, so when it was on screen the chosen other slot
            // takes its place below.
            db.updateLang(new ItemLang("", false, itemLang.languageID, false, "0", "0"));
            if (itemLang.languageOnScreen) {
                ItemLang otherLang = db.getLang(otherLangID);
                otherLang.setLangOn(true);
                db.updateLang(otherLang);
            }
        }
        db.close();
        refreshScreen();
    }

    /**************************************************
     *  Local language: the target of online lookups
     **************************************************/
    // A new list on every call, every item unchecked
    public ArrayList<ItemCode> fillUpCodeList() {
        ArrayList<ItemCode> codeList = new ArrayList<>();
        String[] names = getResources().getStringArray(R.array.lang_names);
        String[] codes = getResources().getStringArray(R.array.lang_codes);
        String[] searches = getResources().getStringArray(R.array.lang_search);
        // The three resource arrays are read side by side by index and must have the same length
        // and order.
        for (int i = 0; i < names.length; i++) {
            codeList.add(new ItemCode(names[i], codes[i], searches[i], Boolean.FALSE));
        }
        return codeList;
    }

    // English until another language is saved
    public ItemCode loadLocalLang() {
        ItemCode english = null;
        for (ItemCode itemCode : fillUpCodeList()) {
            // English is looked up by its code "en" and is the default for each stored key
            // separately.
            if (itemCode.languageCode.equals("en")) { english = itemCode; }
        }
        SharedPreferences localLangPref = getSharedPreferences("localLang", Context.MODE_PRIVATE);
        return new ItemCode(localLangPref.getString("languageName", english.languageName),
                localLangPref.getString("languageCode", english.languageCode),
                localLangPref.getString("languageSearch", english.languageSearch), Boolean.FALSE);
    }

    public boolean saveLocalLang(ItemCode itemCode) {
        SharedPreferences localLangPref = getSharedPreferences("localLang", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = localLangPref.edit();
        // clear before put leaves the file holding only the three keys of this language; commit
        // writes at once and returns whether it succeeded.
        edit.clear();
        edit.putString("languageName", itemCode.languageName);
        edit.putString("languageCode", itemCode.languageCode);
        edit.putString("languageSearch", itemCode.languageSearch);
        return edit.commit();
    }

    @Override
    public void onLocalLangChanged(ItemCode item) {
        saveLocalLang(item);
    }

    /**************************************************
     *  Wizfiles: <language name>.csv in the wizfiles folder of external storage
     **************************************************/
    public boolean checkStorageMounted() {
        // Export, listing and import stop when storage is not mounted; the dialog tells the user
        // why.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            showItemDialog(new ItemDialog_onSDInfo(), null);
            return false;
        }
        return true;
    }

    // First line: the column names, then one line per word with those columns
    public void exportWizfile() {
        if (!checkStorageMounted()) { return; }
        ItemLang onLang = onScreenLang();
        File folder = new File(Environment.getExternalStorageDirectory(), WIZ_FOLDER);
        folder.mkdirs();
        // Named after the language, so exporting the same language again overwrites its file.
        File file = new File(folder, onLang.languageName + ".csv");

        DatabaseHelper db = new DatabaseHelper(this);
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            // The header holds the database's column names; the rows below follow id, foreignWord,
            // def1, def2, def3, memo, the order onClickImportList expects through its pos indices.
            writer.write(TextUtils.join(",", db.getColumnNames()) + "\n");
            for (ItemBean item : db.getAllLangItems(null, onLang.languageID)) {
                writer.write(item.getID() + "," + item.getForeignWord() + "," + item.getDef1() + ","
                        + item.getDef2() + "," + item.getDef3() + "," + item.getMemo() + "\n");
            }
            writer.close();

            Bundle data = new Bundle();
            data.putString("dataWiz", onLang.languageName);
            data.putString("pathWiz", file.getAbsolutePath());
            // The info dialog shows only after the file is written and closed; an IOException
            // shows the failure toast instead.
            showItemDialog(new ItemDialog_onEditInfo(), data);
        } catch (IOException e) {
            ToastMsg(getString(R.string.Main_exportFailed));
        }
        db.close();
    }

    // Lists the files of the two folders that SelectPath searches
    public void showWizfiles() {
        if (!checkStorageMounted()) { return; }
        File[] folders = { new File(Environment.getExternalStorageDirectory(), WIZ_FOLDER),
                new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), WIZ_FOLDER) };
        Bundle data = new Bundle();
        int entries = 0;
        for (File folder : folders) {
            // listFiles gives null for a missing folder, which is skipped; two files in the first
            // folder and one in the second give keys fileWiz0 to fileWiz2 and entries 3.
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    data.putString("fileWiz" + entries, file.getName());
                    entries++;
                }
            }
        }
        data.putInt("entries", entries);
        showItemDialog(new ItemDialog_onEditPath(), data);
    }

    @Override
    public void onClickWizWordPath(String selectedWithName) {
        Bundle data = new Bundle();
        // The name picked in the wizfile list goes to the SelectPath dialog, which offers the
        // actions on that file.
        data.putString("clickedPath", selectedWithName);
        showItemDialog(new ItemDialog_onSelectPath(), data);
    }

    @Override
    public void onClickDeleteList(String choice) {
        Bundle data = new Bundle();
        data.putString("clickedPath", choice);
        showItemDialog(new ItemDialog_onDeleteWizList(), data);
    }

    // The file is found by its name in the two folders, as SelectPath finds it
    @Override
    public void onClickWizfileDeleted(String wizfileName) {
        // A new SelectPath dialog is made only to resolve the name to its full path; the main
        // screen is not refreshed, as it shows no wizfiles.
        new File(new ItemDialog_onSelectPath().getWizPathfromName(wizfileName)).delete();
    }

    // Adds the words of the file to the on-screen language, columns found by the header's names
    @Override
    public void onClickImportList(String choice) {
        String path = new ItemDialog_onSelectPath().getWizPathfromName(choice);
        int langID = onScreenLang().languageID;
        DatabaseHelper db = new DatabaseHelper(this);
        ArrayList<String> columnNames = db.getColumnNames();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
            // An empty file has no header line and adds no word
            String headerLine = reader.readLine();
            // A limit of -1 keeps trailing empty fields, so a header ending in a comma still has
            // every column.
            List<String> header = Arrays.asList((headerLine == null ? "" : headerLine).split(",", -1));
            int[] pos = new int[columnNames.size()];
            for (int i = 0; i < pos.length; i++) {
                // pos[i] is the header index of database column i, or -1 when the file lacks it; a
                // header "foreignWord,def1" gives foreignWord 0, def1 1 and -1 for the others, so
                // those read as empty.
                pos[i] = header.indexOf(columnNames.get(i));
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.split(",", -1);
                // columnNames: id, foreignWord, def1, def2, def3, memo
                String word = wizColumn(columns, pos[1]);
                // Lines with an empty word, blank lines among them, are skipped.
                if (!word.isEmpty()) {
                    // Only a memo of exactly "1" is stored as 1; any other text, or none, gives 0.
                    db.addItem(new ItemBean(word, wizColumn(columns, pos[2]), wizColumn(columns, pos[3]),
                            wizColumn(columns, pos[4]), wizColumn(columns, pos[5]).equals("1") ? 1 : 0, langID));
                }
            }
            reader.close();
        } catch (IOException e) {
            // The toast shows the exception's own message; the list is refreshed below in any
            // case, with whatever words were added before the failure.
            ToastMsg(e.getMessage());
        }
        db.close();
        refreshScreen();
    }

    // A missing column reads as empty
    public static String wizColumn(String[] columns, int position) {
        // The value is trimmed, so " house " reads as "house"; a position of -1 gives "".
        return (position >= 0 && position < columns.length) ? columns[position].trim() : "";
    }

    /**************************************************
     *  Tutorial of the main screen
     **************************************************/
    @Override
    public void onTuto1Done() {
        // Part two of the tutorial opens only once part one reports it is done.
        showItemDialog(new ItemDialog_onFirstWizp2(), null);
    }

    @Override
    public void onTuto2Done(Boolean done) {
        // The flag is saved only on true, so any other answer brings the tutorial back on the next
        // onCreate.
        if (done) {
            saveFlag("isWizFirst", done);
        }
    }

    // A flag kept in the preferences file of the same name, false until saved
    public boolean loadFlag(String name) {
        // Each flag has its own preferences file, named like its key.
        return getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(name, false);
    }

    public boolean saveFlag(String name, Boolean status) {
        SharedPreferences.Editor edit = getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // clear leaves the file holding only this flag; commit writes it at once and returns
        // whether that worked.
        edit.clear();
        edit.putBoolean(name, status);
        return edit.commit();
    }

    /**************************************************
     *  Upgrade through Google Play
     **************************************************/
    public void startUpgrade() {
        billingClient = BillingClient.newBuilder(this).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // The purchase flow starts only after the connection is set up; any other setup
                // code goes to onPurchasesUpdated with no purchases, which shows the failure
                // toast.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setSku(UPGRADE_SKU).setType(BillingClient.SkuType.INAPP).build();
                    billingClient.launchBillingFlow(ActivityMain.this, flowParams);
                } else {
                    onPurchasesUpdated(responseCode, null);
                }
            }
            @Override
            public void onBillingServiceDisconnected() {}
        });
    }

    // Only a purchase of the upgrade that went through makes the app upgraded
    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        boolean paid = false;
        // A cancelled purchase comes back with a code other than OK, and a list without
        // UPGRADE_SKU does not count either, so both show the failure toast.
        if (responseCode == BillingClient.BillingResponse.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (UPGRADE_SKU.equals(purchase.getSku())) { paid = true; }
            }
        }
        if (paid) {
            // This saved flag is what loadIsUpgraded returns afterwards.
            saveFlag("isUpgraded", true);
            ToastMsg(getString(R.string.Main_upgraded));
        } else {
            ToastMsg(getString(R.string.Main_upgradeFailed));
        }
    }

    public boolean loadIsUpgraded() {
        return loadFlag("isUpgraded");
    }

    /**************************************************
     *  Screen metrics, for every screen
     **************************************************/
    public int[] screenPixelSize() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return new int[] {metrics.widthPixels, metrics.heightPixels};
    }

    public int screenDpi() {
        return getResources().getDisplayMetrics().densityDpi;
    }

    // Diagonal of the screen in inches
    public double screenInches() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: 1080 x 1920 px at 440 dpi on both axes gives hypot(2.45, 4.36), about 5.0
        // inches.
        return Math.hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi);
    }

    // Height of the action bar in pixels
    public Double getToolbarHeight() {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's action bar size to a pixel value for the current display metrics.
        getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        return (double) TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
    }

    public int getPaddingToolbar() {
        // A quarter of the action bar; 168 px gives 42.
        return getToolbarHeight().intValue() / 4;
    }

    /**
     * Font size in sp for this screen: fontSize on a REF_INCHES screen, growing with the screen's
     * diagonal by the damping-th root. A damping of 3 and a screen of 10 inches give 1.26 times.
     */
    public Integer fitTextSizeToScreenSize(double damping, int fontSize) {
        // Example: 18 sp with damping 3 on a 4-inch screen gives 18 x 0.8^(1/3), about 16.7,
        // rounded to 17; the result is never below 1.
        long size = Math.round(fontSize * Math.pow(screenInches() / REF_INCHES, 1.0 / damping));
        return (int) Math.max(1, size);
    }

    // The largest font size in sp, from the large text size down, at which every text fits the width in px
    public int fitTextSizeToWidth(ArrayList<String> texts, int width) {
        // The search starts from the large dialog text size fitted to this screen, with a damping
        // read from resources.
        int size = fitTextSizeToScreenSize(Double.parseDouble(getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_large));
        Paint paint = new Paint();
        // Steps down 1 sp at a time and stops at the first size where no text is wider than width;
        // at 1 sp it stops even if something is still too wide, and an empty list keeps the
        // starting size.
        for (; size > 1; size--) {
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
            boolean fits = true;
            for (String text : texts) {
                if (paint.measureText(text) > width) { fits = false; }
            }
            if (fits) { break; }
        }
        return size;
    }

    public Integer fitStrokeWidthToScreenSize() {
        // 1.5 dp in pixels: density 2 gives 3 px, and density 0.75 gives 1.125, which rounds to 1.
        return Math.max(1, Math.round(1.5f * getResources().getDisplayMetrics().density));
    }

    public int fitEditTextStrokeWidthToScreenSize() {
        // One dp in pixels, at least 1.
        return Math.max(1, Math.round(getResources().getDisplayMetrics().density));
    }

    public Integer fitDividerHeightToScreenSize() {
        return Math.max(1, Math.round(getResources().getDisplayMetrics().density));
    }

    public double getCheckScale() {
        // Grows with the diagonal and never shrinks: 10 inches give 2.0, and 4 inches give 1.0.
        return Math.max(1.0, screenInches() / REF_INCHES);
    }

    // Height in px of the text at textSize sp wrapped in width px
    public int getTextHeight(Context context, CharSequence text, int textSize, int width, Typeface typeface, int padding) {
        TextView textView = new TextView(context);
        // Padding goes on the left, right and bottom, none on top.
        textView.setPadding(padding, 0, padding, padding);
        textView.setTypeface(typeface);
        textView.setText(text, TextView.BufferType.SPANNABLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // AT_MOST lets the text wrap within width, and UNSPECIFIED height lets it take every line
        // it needs; the TextView is never attached to a window.
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is up, which reads as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }
}
