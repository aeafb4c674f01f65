/*
 * Checks that ActivityMain starts with the Main_firstLang string as both its title and its
 * on-screen language. It also checks that each menu action starts the expected screen, found
 * through TestApp.next, and that each screen's header names that language.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void appStartsOnTheOnScreenLanguage() {
        ActivityMain main = TestApp.startMain();
        assertEquals(main.getString(R.string.Main_firstLang), main.getTitle().toString());
        assertEquals(main.getString(R.string.Main_firstLang), main.onScreenLang().languageName);
    }

    @Test
    public void newWordOpensFromTheActionBar() {
        ActivityMain main = TestApp.startMain();
        TestApp.menu(main, R.id.action_new);
        ActivityNewWord newWord = TestApp.next(main, ActivityNewWord.class);
        // The New Word header builds its text from the on-screen language name.
        assertEquals("Add a My language word", ((TextView) newWord.findViewById(R.id.ttview_language)).getText().toString());
    }

    @Test
    public void dictionaryOpensFromTheMenu() {
        ActivityMain main = TestApp.startMain();
        TestApp.menu(main, R.id.action_dictionary);
        ActivityDictionary dictionary = TestApp.next(main, ActivityDictionary.class);
        assertEquals("My language", ((TextView) dictionary.findViewById(R.id.textView_invdict_lang)).getText().toString());
    }

    @Test
    public void randomTenOpensFromTheMenu() {
        ActivityMain main = TestApp.startMain();
        TestApp.menu(main, R.id.action_random);
        ActivityRandomTen randomTen = TestApp.next(main, ActivityRandomTen.class);
        // Without the paid purchase the counts show as "--" and the upgrade offer opens over the
        // screen.
        assertEquals("My language: --/[--]", ((TextView) randomTen.findViewById(R.id.rd10_ttview)).getText().toString());
        assertNotNull(TestApp.dialog(randomTen, ItemDialog_onUpgrade.class));
    }
}
