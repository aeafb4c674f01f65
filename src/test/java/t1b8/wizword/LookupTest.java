/*
 * Runs the online translation lookup of ActivityNewWord end to end against a local
 * WiktionaryServer that serves pages from files. Each test sets the on-screen language, and
 * sometimes the local language, on ActivityMain. It then opens a new-word screen, types a word and
 * presses the online button. Because the fetch finishes off the main thread, await polls the main
 * looper until the expected dialog appears. The translations offered, or the definition boxes
 * filled after picking, are then compared as strings.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

import wiktionary.WiktionaryServer;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    /**
     * Created fresh before each test and stopped after it; main is started only once the server's
     * address is in the system property.
     */
    private WiktionaryServer server;
    private ActivityMain main;

    @Before
    public void startStandIn() throws Exception {
        server = new WiktionaryServer(0, new File("stubs/wiktionary/pages"));
        // System properties are global to the JVM, so this is set before startMain and cleared in
        // stopStandIn to keep it from reaching other tests.
        System.setProperty("t1b8.wizword.wiktionary", server.site());
        main = TestApp.startMain();
    }

    @After
    public void stopStandIn() {
        System.clearProperty("t1b8.wizword.wiktionary");
        server.stop();
    }

    // The on-screen language as ModifyGlang would store it
    private void onScreen(String name, String code, String search) {
        // Slot 1 is the on-screen slot after a fresh start, so this rewrites it with the given
        // code and search string.
        main.onClickLangModified(new ItemCode(name, code, search, true), 1);
    }

    // A new-word screen from the main screen, the word typed and the online button pressed
    private ActivityNewWord lookUp(String word, String... definitions) {
        TestApp.menu(main, R.id.action_new);
        ActivityNewWord newWord = TestApp.next(main, ActivityNewWord.class);
        newWord.editText1.setText(word);
        // Definitions fill the boxes from the first one onwards, in the order fillUpEditEntries
        // returns them.
        for (int i = 0; i < definitions.length; i++) {
            newWord.fillUpEditEntries().get(i).setText(definitions[i]);
        }
        TestApp.click(newWord.onlineButton);
        return newWord;
    }

    // Waits for the lookup's background fetch and the dialog it opens
    private static <T extends DialogFragment> T await(ActivityNewWord newWord, Class<T> type) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, before failing. Each round first runs the
        // queued main-thread tasks, so a result posted back by the fetch can open its dialog.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T dialog = TestApp.dialog(newWord, type);
            if (dialog != null) {
                return dialog;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ArrayList<String> offered(ItemDialog_onEditTranslation dialog) {
        ArrayList<String> names = new ArrayList<>();
        for (ItemTranslate item : dialog.itemTranslateList) {
            names.add(item.itemName);
        }
        return names;
    }

    /**
     * The translation dialog and both code-list dialogs all keep their list under myCodelist, so
     * this one helper serves all three.
     */
    private static void pick(DialogFragment dialog, int position) {
        TestApp.tap((ListView) dialog.getDialog().findViewById(R.id.myCodelist), position);
    }

    /**
     * Renders every definition box as a list string; for example, three boxes holding two picks
     * give "[maison, domicile, ]".
     */
    private static String boxes(ActivityNewWord newWord) {
        ArrayList<String> texts = new ArrayList<>();
        for (EditText box : newWord.fillUpEditEntries()) {
            texts.add(box.getText().toString());
        }
        return texts.toString();
    }

    @Test
    public void chosenTranslationsFillTheDefinitionBoxes() throws Exception {
        onScreen("English", "en", "{{t+|");
        main.saveLocalLang(new ItemCode("French", "fr", "{{trad+|", true));
        ActivityNewWord newWord = lookUp("House");
        ItemDialog_onEditTranslation dialog = await(newWord, ItemDialog_onEditTranslation.class);
        assertEquals("[maison, domicile]", offered(dialog).toString());
        pick(dialog, 1);
        pick(dialog, 0);
        TestApp.tapTwice(dialog, R.id.posButton);
        assertEquals("[maison, domicile, ]", boxes(newWord));
    }

    @Test
    public void languageWithoutCodeAsksForItThenLooksUp() throws Exception {
        DatabaseHelper db = new DatabaseHelper(main);
        db.addItem(new ItemBean("maison", "", "", "", 0, 1));
        db.close();
        // onStart rebuilds the list so that the word written straight to the database can be
        // tapped.
        main.onStart();
        // the word opened for editing
        TestApp.tapFirstWord(main);
        TestApp.click(TestApp.dialog(main, ItemDialog_onEditEntry.class), R.id.posButton);
        ActivityNewWord newWord = TestApp.next(main, ActivityNewWord.class);
        TestApp.click(newWord.onlineButton);

        ItemDialog_onModifyGlang modifyGlang = await(newWord, ItemDialog_onModifyGlang.class);
        modifyGlang.eText.setText("Fren");
        pick(modifyGlang, 0);
        TestApp.click(modifyGlang, R.id.posButton);
        assertEquals("fr", main.onScreenLang().languageCode);
        assertEquals("Modify a French word", newWord.text1.getText().toString());
        assertEquals("[house, home]", offered(await(newWord, ItemDialog_onEditTranslation.class)).toString());
    }

    @Test
    public void otherLocalLanguageLooksUpAgain() throws Exception {
        onScreen("French", "fr", "{{trad+|");
        ActivityNewWord newWord = lookUp("maison");
        TestApp.click(await(newWord, ItemDialog_onEditTranslation.class), R.id.negButton);
        ItemDialog_onLocalLang localLang = await(newWord, ItemDialog_onLocalLang.class);
        localLang.eText.setText("Span");
        pick(localLang, 0);
        TestApp.click(localLang, R.id.posButton);
        assertEquals("es", main.loadLocalLang().languageCode);
        assertEquals("[casa]", offered(await(newWord, ItemDialog_onEditTranslation.class)).toString());
    }

    @Test
    public void eachLanguageHasItsOwnExtractionRule() throws Exception {
        String[][] cases = {
                // language, code, search prefix, word, translations into English
                {"Spanish", "es", "{{trad|", "casa", "[house, home]"},
                {"Russian", "ru", "{{перев-блок|", "дом", "[house, home]"},
                {"Polish", "pl", "* ", "dom", "[house, home]"},
                {"Chinese", "zh", "# ", "房子", "[house, building, room]"}};
        for (String[] lang : cases) {
            onScreen(lang[0], lang[1], lang[2]);
            ActivityNewWord newWord = lookUp(lang[3]);
            // The language name is the assertion message, so a failure tells which case broke.
            assertEquals(lang[0], lang[4], offered(await(newWord, ItemDialog_onEditTranslation.class)).toString());
        }
    }

    @Test
    public void germanRetriesWithACapitalAndAMissingPageOffersNothing() throws Exception {
        onScreen("German", "de", "{{Ü|");
        ActivityNewWord german = lookUp("haus");
        assertEquals("[house, home]", offered(await(german, ItemDialog_onEditTranslation.class)).toString());

        onScreen("English", "en", "{{t+|");
        ItemDialog_onEditTranslation dialog = await(lookUp("qwertz"), ItemDialog_onEditTranslation.class);
        assertEquals("[" + main.getString(R.string.ID_EditTrans_nodefinitions) + "]", offered(dialog).toString());
        assertTrue(dialog.blockClick);
    }

    @Test
    public void fewerChoicesThanBoxesWithNoEmptyBoxOverwriteInOrder() throws Exception {
        onScreen("English", "en", "{{t+|");
        main.saveLocalLang(new ItemCode("French", "fr", "{{trad+|", true));
        ActivityNewWord newWord = lookUp("house", "a", "b", "c");
        ItemDialog_onEditTranslation dialog = await(newWord, ItemDialog_onEditTranslation.class);
        pick(dialog, 1);
        TestApp.click(dialog, R.id.posButton);
        assertEquals("[domicile, b, c]", boxes(newWord));
    }
}
