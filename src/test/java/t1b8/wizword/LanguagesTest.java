/*
 * Drives the language features of ActivityMain: the language button grid, the Manage, Add and
 * Local language menu dialogs, and the four language slots read back through loadLangItemDB. Each
 * test starts a fresh main screen with TestApp.startMain and writes words straight to the database
 * with addWord. It then walks a dialog chain (edit list, select, then modify or delete) by tapping
 * rows and buttons. Finally it checks the slot records together with the title, the word list and
 * the button grid. The static helpers at the end turn adapters into plain string lists, so a whole
 * screen can be compared in one assertEquals.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LanguagesTest {

    @Test
    public void languageButtonPutsItsLanguageOnScreen() {
        ActivityMain main = TestApp.startMain();
        addWord(main, "apple", 1);
        addWord(main, "arbor", 2);
        addLang(main, "Latin");
        assertEquals(Arrays.asList("My language", "Latin*"), buttons(main));

        // Grid positions are zero-based while slot ids start at 1, so position 0 selects slot 1
        // and position 1 selects slot 2.
        main.gridLang.performItemClick(null, 0, 0);
        assertEquals("My language", main.getTitle().toString());
        assertEquals(Arrays.asList("apple"), words(main));
        assertEquals(Arrays.asList("My language*", "Latin"), buttons(main));
        assertTrue(main.loadLangItemDB(1).languageOnScreen);
        assertFalse(main.loadLangItemDB(2).languageOnScreen);

        main.gridLang.performItemClick(null, 1, 1);
        assertEquals("Latin", main.getTitle().toString());
        assertEquals(Arrays.asList("arbor"), words(main));
    }

    @Test
    public void modifyStoresTheChosenLanguage() {
        ActivityMain main = TestApp.startMain();
        TestApp.menu(main, R.id.action_edit_lang);
        ItemDialog_onEditLang edit = TestApp.dialog(main, ItemDialog_onEditLang.class);
        assertEquals(Arrays.asList("My language"), rows(edit.listlang));
        TestApp.tap(edit.listlang, 0);
        ItemDialog_onSelectLang select = TestApp.dialog(main, ItemDialog_onSelectLang.class);
        assertEquals(1, select.getArguments().getInt("lang_id"));

        TestApp.click(select, R.id.posButton);
        ItemDialog_onModifyGlang modify = TestApp.dialog(main, ItemDialog_onModifyGlang.class);
        // Row 0 of the unfiltered code list is German, the first entry that fillUpCodeList
        // returns.
        TestApp.tap(modify.listViewCode, 0);
        TestApp.click(modify, R.id.posButton);
        assertLang(main.loadLangItemDB(1), "German", "de", "{{Ü|", true);
        assertEquals("German", main.getTitle().toString());
        assertEquals(Arrays.asList("German*"), buttons(main));
    }

    @Test
    public void deleteRemovesTheLanguageAndItsWords() {
        ActivityMain main = TestApp.startMain();
        addWord(main, "apple", 1);
        addWord(main, "arbor", 2);
        addLang(main, "Latin");
        main.gridLang.performItemClick(null, 0, 0);

        // Row 1 of the Manage list is the second slot in use, which here is slot id 2.
        ItemDialog_onDeleteLang delete = deleteLang(main, 1);
        assertEquals(2, delete.getArguments().getInt("langID"));
        TestApp.tapTwice(delete, R.id.posButton);
        assertEquals(0, new DatabaseHelper(main).getItemLangCount(2));
        assertFalse(main.loadLangItemDB(2).languageStatus);
        assertEquals("My language", main.getTitle().toString());
        assertEquals(Arrays.asList("apple"), words(main));
        assertEquals(Arrays.asList("My language*"), buttons(main));
    }

    @Test
    public void addLanguagePutsTheFirstFreeSlotOnScreen() {
        ActivityMain main = TestApp.startMain();
        addWord(main, "apple", 1);
        TestApp.menu(main, R.id.action_add_lang);
        ItemDialog_onModifyGlang add = TestApp.dialog(main, ItemDialog_onModifyGlang.class);
        assertEquals(Integer.valueOf(2), add.langID);
        assertEquals(main.getString(R.string.ID_AddLang_title),
                ((TextView) add.getView().findViewById(R.id.language_items)).getText().toString());

        TestApp.tap(add.listViewCode, 0);
        TestApp.click(add, R.id.posButton);
        ItemLang german = main.loadLangItemDB(2);
        assertLang(german, "German", "de", "{{Ü|", true);
        assertTrue(german.languageOnScreen);
        assertFalse(main.loadLangItemDB(1).languageOnScreen);
        assertEquals("German", main.getTitle().toString());
        assertEquals(Arrays.asList("My language", "German*"), buttons(main));
        assertEquals(0, words(main).size());
    }

    @Test
    public void codeListIsANewListOfTheLookupLanguages() {
        ActivityMain main = TestApp.startMain();
        List<ItemCode> list = main.fillUpCodeList();
        List<String> codes = new ArrayList<>();
        for (ItemCode code : list) {
            codes.add(code.languageCode);
            assertFalse(code.languageName.isEmpty() || code.languageSearch.isEmpty());
            // checkStatus is compared with Boolean.FALSE, so it is a boxed Boolean and must be set
            // to false, not left null.
            assertEquals(Boolean.FALSE, code.checkStatus);
        }
        assertEquals("de es en fr ru zh ja pl it cs ar nl pt sv hr fi vi tr", String.join(" ", codes));
        assertEquals("German {{Ü|", list.get(0).languageName + " " + list.get(0).languageSearch);
        assertEquals("English {{t+|", list.get(2).languageName + " " + list.get(2).languageSearch);
        assertEquals("French {{trad+|", list.get(3).languageName + " " + list.get(3).languageSearch);
        // A second call's list is cleared, and the size check below proves the first list is a
        // separate object that callers can change on their own.
        main.fillUpCodeList().clear();
        assertEquals(18, list.size());
    }

    @Test
    public void localLanguageIsKeptOnceChosen() {
        ActivityMain main = TestApp.startMain();
        assertEquals("English en {{t+|", code(main.loadLocalLang()));
        TestApp.menu(main, R.id.action_local_lang);
        ItemDialog_onLocalLang local = TestApp.dialog(main, ItemDialog_onLocalLang.class);
        TestApp.tap(local.listViewCode, 0);
        TestApp.tapTwice(local, R.id.posButton);
        assertEquals("German de {{Ü|", code(main.loadLocalLang()));
    }

    @Test
    public void slotRules() {
        ActivityMain main = TestApp.startMain();
        // Initial state: slot 1 is in use and on screen as My language, with code and search both
        // "0", while slots 2 to 4 are unused and off screen.
        assertLang(main.loadLangItemDB(1), "My language", "0", "0", true);
        assertTrue(main.loadLangItemDB(1).languageOnScreen);
        for (int i = 2; i < 5; i++) {
            assertFalse(main.loadLangItemDB(i).languageStatus || main.loadLangItemDB(i).languageOnScreen);
        }

        // A typed name has no lookup code; deleting the on-screen language puts another on screen
        addWord(main, "apple", 1);
        addLang(main, "Latin");
        // A name typed into editNewLang, with no code-list row picked, stores "1" as both code and
        // search.
        assertLang(main.loadLangItemDB(2), "Latin", "1", "1", true);
        // Row 1 is Latin, which is on screen at this point, so slot 1 takes its place once it is
        // deleted.
        TestApp.click(deleteLang(main, 1), R.id.posButton);
        assertFalse(main.loadLangItemDB(2).languageStatus);
        assertTrue(main.loadLangItemDB(1).languageOnScreen);
        assertEquals("My language", main.getTitle().toString());
        assertEquals(Arrays.asList("apple"), words(main));

        // The last language in use is emptied, not removed
        TestApp.click(deleteLang(main, 0), R.id.posButton);
        assertEquals(0, words(main).size());
        // Emptying also resets the name and both codes to their initial values, beyond deleting
        // the words.
        assertLang(main.loadLangItemDB(1), "My language", "0", "0", true);
        assertTrue(main.loadLangItemDB(1).languageOnScreen);
        assertEquals(Arrays.asList("My language*"), buttons(main));

        // With all four slots in use, Add language says so
        addLang(main, "B");
        addLang(main, "C");
        addLang(main, "D");
        TestApp.menu(main, R.id.action_add_lang);
        // No dialog opens at all; the refusal shows only as a toast.
        assertNull(TestApp.dialog(main, ItemDialog_onModifyGlang.class));
        assertEquals(main.getString(R.string.Main_allLangUsed), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("My language", "B", "C", "D*"), buttons(main));
    }

    @Test
    public void codeListsFilterByNamePrefix() {
        ActivityMain main = TestApp.startMain();
        TestApp.menu(main, R.id.action_add_lang);
        ItemDialog_onModifyGlang add = TestApp.dialog(main, ItemDialog_onModifyGlang.class);
        add.eText.setText("FR");
        assertEquals(Arrays.asList("French"), rows(add.listViewCode));
        add.eText.setText("");
        assertEquals(18, rows(add.listViewCode).size());
        // Trailing newlines typed into the filter box are stripped, so the box holds just "sw".
        add.eText.setText("sw\n\n");
        assertEquals("sw", add.eText.getText().toString());
        TestApp.tap(add.listViewCode, 0);
        TestApp.click(add, R.id.posButton);
        assertLang(main.loadLangItemDB(2), "Swedish", "sv", "{{ö|", true);

        TestApp.menu(main, R.id.action_local_lang);
        ItemDialog_onLocalLang local = TestApp.dialog(main, ItemDialog_onLocalLang.class);
        local.eText.setText("tu");
        assertEquals(Arrays.asList("Turkish"), rows(local.listViewCode));
        local.eText.setText("");
        assertEquals(18, rows(local.listViewCode).size());
        local.eText.setText("tu\n\n");
        assertEquals("tu", local.eText.getText().toString());
        TestApp.tap(local.listViewCode, 0);
        TestApp.click(local, R.id.posButton);
        assertEquals("Turkish tr {{çeviri|", code(main.loadLocalLang()));
    }

    /**
     * Builds each row view fresh from the adapter, passing a null convertView, and reads its
     * rowTextView, so the rows are read without the ListView being laid out.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.rowTextView)).getText().toString());
        }
        return rows;
    }

    /**
     * Flattens the expandable list in adapter order across all letter groups, keeping only the
     * foreign word of each child.
     */
    static List<String> words(ActivityMain main) {
        List<String> words = new ArrayList<>();
        for (int g = 0; g < main.listAdapter.getGroupCount(); g++) {
            for (int c = 0; c < main.listAdapter.getChildrenCount(g); c++) {
                words.add(main.listAdapter.getChild(g, c).getForeignWord());
            }
        }
        return words;
    }

    /**
     * Bypasses the screens: the ItemBean gets empty definitions, memo 0 and the given slot id.
     */
    static void addWord(ActivityMain main, String word, int langID) {
        new DatabaseHelper(main).addItem(new ItemBean(word, "", "", "", 0, langID));
    }

    // Add language with a typed name
    static void addLang(ActivityMain main, String name) {
        TestApp.menu(main, R.id.action_add_lang);
        ItemDialog_onModifyGlang add = TestApp.dialog(main, ItemDialog_onModifyGlang.class);
        // Text in editNewLang, with no code-list row tapped, makes the new slot take the typed
        // name.
        add.editNewLang.setText(name);
        TestApp.click(add, R.id.posButton);
    }

    // Manage languages, a row, Delete: the DeleteLang dialog
    static ItemDialog_onDeleteLang deleteLang(ActivityMain main, int row) {
        TestApp.menu(main, R.id.action_edit_lang);
        TestApp.tap(TestApp.dialog(main, ItemDialog_onEditLang.class).listlang, row);
        // The select dialog's negative button leads on to deletion rather than closing the chain.
        TestApp.tapTwice(TestApp.dialog(main, ItemDialog_onSelectLang.class), R.id.negButton);
        return TestApp.dialog(main, ItemDialog_onDeleteLang.class);
    }

    // Button texts, the one with the on-screen row layout marked "*"
    static List<String> buttons(ActivityMain main) {
        List<String> texts = new ArrayList<>();
        // The on-screen button is told apart only by its text colour, black_wiz; any other colour
        // counts as off screen.
        int onScreenColor = ContextCompat.getColor(main, R.color.black_wiz);
        ListAdapter adapter = main.gridLang.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Button button = (Button) adapter.getView(i, null, main.gridLang).findViewById(R.id.grid_item_button);
            texts.add(button.getText() + (button.getCurrentTextColor() == onScreenColor ? "*" : ""));
        }
        return texts;
    }

    static void assertLang(ItemLang lang, String name, String code, String search, boolean inUse) {
        // Joins all four fields into one string, so a mismatch shows every field at once.
        assertEquals(name + " " + code + " " + search + " " + inUse,
                lang.languageName + " " + lang.languageCode + " " + lang.languageSearch + " " + lang.languageStatus);
    }

    static String code(ItemCode code) {
        // Same space-joined format as assertLang, without the in-use flag, for comparing an
        // ItemCode in one assertion.
        return code.languageName + " " + code.languageCode + " " + code.languageSearch;
    }
}
