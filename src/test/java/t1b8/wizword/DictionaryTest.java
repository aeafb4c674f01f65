/*
 * Robolectric tests of the dictionary search: words are written straight into the database, the
 * main screen is started, the dictionary is opened from its menu and the rows of its result list
 * are read back as strings. The asserts expect the search button to be enabled only for longer
 * text, matching to ignore case and accents, rows as "word [definitions]" and a no-match row.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * Language 1 is the slot that fillUpLangSlots puts on screen on first start, so words added to
     * it before startMain are the ones the dictionary searches.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void searchListsTheOnScreenWordsWhoseDefinitionsHoldTheText() {
        db.addItem(new ItemBean("hogar", "home", "household", "", 0, 1));
        db.addItem(new ItemBean("casa", "big house", "home", "", 0, 1));
        db.addItem(new ItemBean("perro", "dog", "", "", 0, 1));
        // Haus is in language 2, which is not on screen; its absence from the result shows that
        // only the on-screen language is searched.
        db.addItem(new ItemBean("Haus", "house", "", "", 0, 2));
        ActivityDictionary dictionary = open();
        dictionary.editText1.setText("ho");
        // Two letters leave the button disabled and four enable it.
        assertFalse(dictionary.bttSearch.isEnabled());
        dictionary.editText1.setText("HOUS");
        assertTrue(dictionary.bttSearch.isEnabled());
        TestApp.click(dictionary.bttSearch);
        // "HOUS" matches "big house" and "household" but not "home" or "dog"; definitions are
        // joined with "; ", and casa is expected before hogar.
        assertEquals(Arrays.asList("casa [big house; home]", "hogar [home; household]"), rows(dictionary));
    }

    @Test
    public void searchIgnoresAccentsAndShowsTheNoMatchRow() {
        db.addItem(new ItemBean("ventana", "Fenêtre", "", "", 0, 1));
        db.addItem(new ItemBean("kaffee", "black", "cafe", "", 0, 1));
        ActivityDictionary dictionary = open();
        // The test expects accents ignored in both directions: "fenetre" finds "Fenêtre" and
        // "CAFÉ" finds "cafe".
        assertEquals(Arrays.asList("ventana [Fenêtre]"), search(dictionary, "fenetre"));
        assertEquals(Arrays.asList("kaffee [black; cafe]"), search(dictionary, "CAFÉ"));
        assertEquals(Arrays.asList("No matches"), search(dictionary, "xyz"));
    }

    private static ActivityDictionary open() {
        // Starts the main screen, chooses the dictionary menu item and returns the
        // ActivityDictionary started from it.
        ActivityMain main = TestApp.startMain();
        TestApp.menu(main, R.id.action_dictionary);
        return TestApp.next(main, ActivityDictionary.class);
    }

    private static List<String> search(ActivityDictionary dictionary, String text) {
        dictionary.editText1.setText(text);
        TestApp.click(dictionary.bttSearch);
        return rows(dictionary);
    }

    private static List<String> rows(ActivityDictionary dictionary) {
        ListAdapter adapter = dictionary.listview.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }
}
