/*
 * Checks ActivityMain's word list and action bar. Words are written straight to the database
 * before the screen starts, the list is read back group by group as "LETTER: words", and the
 * search box is driven by setting its text. Tapping a word opens the edit-entry dialog. Its
 * buttons lead either to ActivityNewWord in edit mode, checked through the started Intent and its
 * extras, or to the delete dialog. Menu items are checked the same way, through the activities
 * they start.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Each extra is keyed by this prefix plus a field name, for example EXTRA + "def1".
     */
    private static final String EXTRA = "t1b8.wizword.ActivityMain.";

    // Words of language 1, and one of a second language in use
    private static void addWords(String... words) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String word : words) {
            db.addItem(new ItemBean(word, "def of " + word, "", "", 0, 1));
        }
        // Zebra under slot 2 must never appear, showing the list holds only the on-screen
        // language.
        db.addItem(new ItemBean("Zebra", "other language", "", "", 0, 2));
        db.close();
    }

    // What the list shows: "LETTER: word word" per group
    private static ArrayList<String> shown(ActivityMain main) {
        ArrayList<String> groups = new ArrayList<>();
        for (int g = 0; g < main.listAdapter.getGroupCount(); g++) {
            StringBuilder group = new StringBuilder(((LetterCluster) main.listAdapter.getGroup(g)).getLetter() + ":");
            for (int c = 0; c < main.listAdapter.getChildrenCount(g); c++) {
                group.append(" ").append(main.listAdapter.getChild(g, c).getForeignWord());
            }
            groups.add(group.toString());
            // Every group must be expanded, or reading the list fails the test.
            assertTrue(main.listMain.isGroupExpanded(g));
        }
        return groups;
    }

    private static void search(ActivityMain main, String text) {
        ((EditText) main.findViewById(R.id.txtSearchMain)).setText(text);
    }

    @Test
    public void listShowsTheOnScreenLanguageGroupedByFirstLetter() {
        addWords("casa", "Árbol", "cama", "agua");
        ActivityMain main = TestApp.startMain();
        assertEquals("[A: agua Árbol, C: cama casa]", shown(main).toString());
    }

    @Test
    public void searchBoxFiltersTheList() {
        addWords("casa", "Árbol", "cama", "agua");
        ActivityMain main = TestApp.startMain();
        search(main, "cas");
        assertEquals("[C: casa]", shown(main).toString());
        search(main, "");
        assertEquals("[A: agua Árbol, C: cama casa]", shown(main).toString());
    }

    @Test
    public void filterIgnoresAccentsAndEmptiesTheListWithoutMatch() {
        addWords("Árbol", "arena", "ébano");
        ActivityMain main = TestApp.startMain();
        search(main, "ar");
        assertEquals("[A: Árbol arena]", shown(main).toString());
        search(main, "Árb");
        assertEquals("[A: Árbol]", shown(main).toString());
        search(main, "éb");
        assertEquals("[E: ébano]", shown(main).toString());
        search(main, "x");
        assertEquals("[]", shown(main).toString());
    }

    @Test
    public void tappedWordOpensEditEntryAndEditOpensNewWordInEditMode() {
        addWords("casa");
        ActivityMain main = TestApp.startMain();
        TestApp.tapFirstWord(main);
        ItemDialog_onEditEntry editEntry = TestApp.dialog(main, ItemDialog_onEditEntry.class);
        assertEquals("casa", editEntry.getArguments().getString("item"));
        TestApp.click(editEntry, R.id.posButton);

        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNewWord.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(EXTRA + "isEdit", false));
        assertEquals("casa", intent.getStringExtra(EXTRA + "ForeignWord"));
        assertEquals("def of casa", intent.getStringExtra(EXTRA + "def1"));
        assertEquals("", intent.getStringExtra(EXTRA + "def3"));
        assertEquals(String.valueOf(main.selectedItem.getID()), intent.getStringExtra(EXTRA + "wordID"));
        assertEquals("0", intent.getStringExtra(EXTRA + "memo"));
    }

    @Test
    public void deleteAsksThenDeletesTheTappedWord() {
        addWords("casa", "cama");
        ActivityMain main = TestApp.startMain();
        TestApp.tapFirstWord(main);
        TestApp.click(TestApp.dialog(main, ItemDialog_onEditEntry.class), R.id.negButton);
        ItemDialog_onDeleteEntry deleteEntry = TestApp.dialog(main, ItemDialog_onDeleteEntry.class);
        assertEquals("cama", deleteEntry.getArguments().getString("item"));
        TestApp.click(deleteEntry, R.id.negButton);
        assertEquals("[C: cama casa]", shown(main).toString());

        TestApp.tapFirstWord(main);
        TestApp.tapTwice(TestApp.dialog(main, ItemDialog_onEditEntry.class), R.id.negButton);
        TestApp.tapTwice(TestApp.dialog(main, ItemDialog_onDeleteEntry.class), R.id.posButton);
        assertEquals("[C: casa]", shown(main).toString());
        // The count covers every language: casa plus Zebra gives 2.
        assertEquals(2, new DatabaseHelper(main).getItemCount());
    }

    @Test
    public void actionBarShowsTheLanguageAndOpensEachScreen() {
        ActivityMain main = TestApp.startMain();
        assertEquals(main.getString(R.string.Main_firstLang), main.getSupportActionBar().getTitle().toString());

        TestApp.menu(main, R.id.action_new);
        Intent newWord = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityNewWord.class.getName(), newWord.getComponent().getClassName());
        assertFalse(newWord.getBooleanExtra(EXTRA + "isEdit", false));

        for (Class<?> screen : new Class<?>[] {ActivityDictionary.class, ActivityRandomTen.class}) {
            TestApp.menu(main, screen == ActivityDictionary.class ? R.id.action_dictionary : R.id.action_random);
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(1, intent.getIntExtra(EXTRA + "onScreenLangID", 0));
            assertEquals(main.getString(R.string.Main_firstLang), intent.getStringExtra(EXTRA + "onScreenLangName"));
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void listIsRebuiltWhenTheScreenComesBack() {
        ActivityMain main = TestApp.startMain();
        addWords("casa");
        main.onStart();
        assertEquals("[C: casa]", shown(main).toString());
    }
}
