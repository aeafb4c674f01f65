/*
 * Tests ActivityNewWord's add and update paths, its editing buttons and its first-use tutorial.
 * Screens are opened from the main menu through open, which can mark the tutorial as seen in the
 * isAddFirst preferences so its dialogs stay away. The four boxes are filled and the add button
 * pressed. The stored ItemBean is then read back through DatabaseHelper and flattened by row. The
 * return to the main screen is checked indirectly by assertBackToMain.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.NavUtils;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewWordTest {

    /**
     * Opened on the application context; JUnit creates a new instance for each test, so each test
     * gets its own helper.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void addStoresTheWordUnderTheOnScreenLanguageAndReturnsToMain() {
        ActivityMain main = TestApp.startMain();
        db.updateLang(new ItemLang("My language", true, 1, false, "0", "0"));
        db.updateLang(new ItemLang("Deutsch", true, 2, true, "0", "0"));
        ActivityNewWord newWord = open(main, true);
        assertEquals("Add a Deutsch word", newWord.text1.getText().toString());
        fill(newWord, " Haus ", "house", "home", "");
        TestApp.click(newWord.addButton);
        assertEquals(1, db.getAllLangItems(null, 2).size());
        assertEquals("Haus|house|home||0", row(db.getAllLangItems(null, 2).get(0)));
        assertTrue(db.getAllLangItems(null, 1).isEmpty());
        assertBackToMain(newWord);
    }

    @Test
    public void addClosesHolesInTheDefinitionsAndTurnsCommasIntoSpaces() {
        ActivityMain main = TestApp.startMain();
        add(main, "gato,cat", "", "", "b,c");
        add(main, "perro", "a\n\n", "", "c");
        assertEquals("gato cat|b c|||0", row(db.getAllLangItems(null, 1).get(0)));
        assertEquals("perro|a|c||0", row(db.getAllLangItems(null, 1).get(1)));
    }

    @Test
    public void addRefusesAnEmptyWordAndOneNotStartingWithALetter() {
        ActivityNewWord newWord = open(TestApp.startMain(), true);
        fill(newWord, "   ", "house", "", "");
        TestApp.click(newWord.addButton);
        assertEquals(newWord.getString(R.string.NewWord_entryEmpty), ShadowToast.getTextOfLatestToast());
        newWord.editText1.setText("1casa");
        TestApp.click(newWord.addButton);
        assertEquals(newWord.getString(R.string.NewWord_entryNoLetter), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllLangItems(null, 1).isEmpty());
        assertFalse(newWord.isFinishing());
    }

    @Test
    public void editShowsTheWordAndUpdateRewritesItUnderItsIdWithItsMemo() {
        db.addItem(new ItemBean("casa", "house", "", "", 1, 1));
        ActivityMain main = TestApp.startMain();
        TestApp.tapFirstWord(main);
        TestApp.click(TestApp.dialog(main, ItemDialog_onEditEntry.class), R.id.posButton);
        ActivityNewWord newWord = TestApp.next(main, ActivityNewWord.class);
        assertEquals("Modify a My language word", newWord.text1.getText().toString());
        assertEquals("Update", newWord.addButton.getText().toString());
        assertEquals("casa|house", newWord.editText1.getText() + "|" + newWord.editText2.getText());
        newWord.editText3.setText("home");
        TestApp.click(newWord.addButton);
        int id = db.getAllLangItems(null, 1).get(0).getID();
        assertEquals(1, db.getAllLangItems(null, 1).size());
        assertEquals("casa|house|home||1", row(db.getItem(id)));
        assertBackToMain(newWord);
    }

    @Test
    public void tildeBackNextAndEnterActOnTheFocusedBox() {
        ActivityNewWord newWord = open(TestApp.startMain(), true);
        newWord.editText1.setText("abc");
        newWord.editText1.setSelection(2);
        TestApp.click(newWord.tildaButton);
        assertEquals("(ab~c)", newWord.editText1.getText().toString());
        assertEquals(4, newWord.editText1.getSelectionStart());
        TestApp.click(newWord.backButton);
        assertTrue(newWord.editText1.hasFocus());
        TestApp.click(newWord.nextButton);
        assertTrue(newWord.editText2.hasFocus());
        enter(newWord.editText2);
        enter(newWord.editText3);
        assertTrue(newWord.editText4.hasFocus());
        enter(newWord.editText4);
        TestApp.click(newWord.nextButton);
        assertTrue(newWord.editText4.hasFocus());
        TestApp.click(newWord.backButton);
        assertTrue(newWord.editText3.hasFocus());
    }

    @Test
    public void tutorialShowsBothPartsAndRemembersDoNotShow() {
        ActivityNewWord newWord = open(TestApp.startMain(), false);
        TestApp.tapTwice(TestApp.dialog(newWord, ItemDialog_onFirstAddp1.class), R.id.posButton);
        ItemDialog_onFirstAddp2 part2 = TestApp.dialog(newWord, ItemDialog_onFirstAddp2.class);
        ((ListView) part2.getDialog().findViewById(R.id.myTutolist)).performItemClick(null, 0, 0);
        TestApp.tapTwice(part2, R.id.posButton);
        assertTrue(TestApp.prefs("isAddFirst").getBoolean("isAddFirst", false));
    }

    @Test
    public void tutorialComesBackWhenDoNotShowIsLeftUnticked() {
        ActivityMain main = TestApp.startMain();
        ActivityNewWord newWord = open(main, false);
        TestApp.click(TestApp.dialog(newWord, ItemDialog_onFirstAddp1.class), R.id.posButton);
        TestApp.click(TestApp.dialog(newWord, ItemDialog_onFirstAddp2.class), R.id.posButton);
        assertFalse(TestApp.prefs("isAddFirst").getBoolean("isAddFirst", false));
        TestApp.click(newWord.findViewById(R.id.btnNWBack));
        assertNotNull(TestApp.dialog(open(main, false), ItemDialog_onFirstAddp1.class));
    }

    private static ActivityNewWord open(ActivityMain main, boolean tutorialSeen) {
        if (tutorialSeen) {
            // commit writes synchronously, so the flag is stored before the menu click starts the
            // screen and the tutorial is skipped.
            TestApp.prefs("isAddFirst").edit().putBoolean("isAddFirst", true).commit();
        }
        TestApp.menu(main, R.id.action_new);
        return TestApp.next(main, ActivityNewWord.class);
    }

    private static void fill(ActivityNewWord newWord, String word, String def1, String def2, String def3) {
        newWord.editText1.setText(word);
        newWord.editText2.setText(def1);
        newWord.editText3.setText(def2);
        newWord.editText4.setText(def3);
    }

    private static void add(ActivityMain main, String word, String def1, String def2, String def3) {
        ActivityNewWord newWord = open(main, true);
        fill(newWord, word, def1, def2, def3);
        TestApp.click(newWord.addButton);
    }

    private static void enter(EditText box) {
        // Only a key-down event is sent, and it is enough to move focus in these tests.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private static String row(ItemBean item) {
        // Joins the word, the three definitions and the memo with "|", so empty definitions show
        // as "||".
        return item.getForeignWord() + "|" + item.getDef1() + "|" + item.getDef2() + "|" + item.getDef3() + "|" + item.getMemo();
    }

    // Robolectric's activity manager drops navigateUpTo: what shows is that the save path ran to
    // its end (boxes emptied just before NavUtils.navigateUpFromSameTask) towards the Up parent
    private static void assertBackToMain(ActivityNewWord newWord) {
        assertEquals("", newWord.editText1.getText().toString());
        // getParentActivityIntent reads the Up parent declared for the activity, which must be
        // ActivityMain.
        assertEquals(ActivityMain.class.getName(), NavUtils.getParentActivityIntent(newWord).getComponent().getClassName());
    }
}
