/*
 * Tests the Random Ten screen by driving the app through TestApp. Each test stores words with a
 * DatabaseHelper, starts ActivityMain, and opens ActivityRandomTen from the menu. For a paid run
 * it first applies a paid purchase through TestApp.paidUpgrade. The header reads "My language:
 * marked/[total]", where marked is the number of words with memo 1. Rows are compared as sets, so
 * their order never matters.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RandomTenTest {

    /**
     * Opened on the same application context the activities use, so the rows it adds are what the
     * screens read. ItemBean takes the word, three definitions, the memo mark and the language id,
     * in that order.
     */
    private final DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());

    @Test
    public void freeVersionShowsPlaceholdersAndTheOfferAndNotNowGoesBack() {
        db.addItem(new ItemBean("casa", "house", "", "", 0, 1));
        ActivityMain main = TestApp.startMain();
        ActivityRandomTen randomTen = open(main);
        // In the free version every row is the empty string, so the set of all the rows collapses
        // to one element.
        assertEquals(new HashSet<>(Arrays.asList("")), rows(randomTen));
        // Ten rows are shown even though only one word is stored.
        assertEquals(10, randomTen.listview.getAdapter().getCount());
        assertEquals("My language: --/[--]", randomTen.ttView.getText().toString());
        // No tutorial shows here, though isR10First was never set: the upgrade offer takes its
        // place.
        assertNull(TestApp.dialog(randomTen, ItemDialog_onFirstR10.class));
        ItemDialog_onUpgrade offer = TestApp.dialog(randomTen, ItemDialog_onUpgrade.class);
        ListView perks = (ListView) offer.getDialog().findViewById(R.id.myAdvertisementlist);
        assertTrue(perks.getAdapter() instanceof MyListUpGradeAdapter);
        TestApp.click(offer, R.id.cancelUpgrade);
        Intent back = shadowOf(randomTen).getNextStartedActivity();
        assertEquals(ActivityMain.class.getName(), back.getComponent().getClassName());
        // The default of true means a missing extra would fail this check, so the screen must send
        // false explicitly.
        assertFalse(back.getBooleanExtra(ActivityRandomTen.onGooglePlayService, true));
        assertFalse(main.loadIsUpgraded());
    }

    @Test
    public void paidVersionTicksPlaysAndShowsTheNextWords() throws Exception {
        Set<String> words = new HashSet<>();
        for (int i = 0; i < 10; i++) {
            words.add(add("w" + i, 0));
        }
        // An already marked word counts in the header (1 of 11) but is kept out of the rows.
        add("known", 1);
        ActivityRandomTen randomTen = openPaid(true);
        assertEquals("My language: 1/[11]", randomTen.ttView.getText().toString());
        assertEquals(words, rows(randomTen));
        // Ticks rows 0 and 2. Their words are read back from the adapter afterwards, because the
        // rows can come in any order.
        tap(randomTen, 0);
        tap(randomTen, 2);
        words.remove(randomTen.adapter.getItem(0));
        words.remove(randomTen.adapter.getItem(2));
        // Next marks the two ticked words: 1 + 2 = 3 marked, and the eight unmarked words left
        // become the new rows.
        TestApp.click(randomTen.buttonNext10);
        assertEquals("My language: 3/[11]", randomTen.ttView.getText().toString());
        assertEquals(3, db.getMemoCount(1));
        assertEquals(words, rows(randomTen));
    }

    @Test
    public void playWithNothingTickedMarksNothing() throws Exception {
        add("casa", 0);
        ActivityRandomTen randomTen = openPaid(true);
        // A second tap on the same row unticks it, so Next has nothing to mark.
        tap(randomTen, 0);
        tap(randomTen, 0);
        TestApp.click(randomTen.buttonNext10);
        assertEquals(0, db.getMemoCount(1));
        assertEquals(new HashSet<>(Arrays.asList("casa")), rows(randomTen));
    }

    @Test
    public void longPressShowsTheDefinitions() throws Exception {
        db.addItem(new ItemBean("casa", "house", "home", "", 0, 1));
        ActivityRandomTen randomTen = openPaid(true);
        // The listener is called directly with a null view and row 0, as a long press would call
        // it.
        randomTen.listview.getOnItemLongClickListener().onItemLongClick(randomTen.listview, null, 0, 0);
        // The row becomes the word followed by its non-empty definitions in brackets, joined by ";
        // ". The empty third definition is left out.
        assertEquals("casa [house; home]", randomTen.listview.getAdapter().getItem(0));
    }

    @Test
    public void resetAsksAndClearsTheMarks() throws Exception {
        add("casa", 1);
        add("perro", 1);
        add("gato", 0);
        ActivityRandomTen randomTen = openPaid(true);
        TestApp.click(randomTen.buttonReset);
        // The negative answer keeps both marks.
        TestApp.click(TestApp.dialog(randomTen, ItemDialog_onResetR10.class), R.id.negButton);
        assertEquals(2, db.getMemoCount(1));
        TestApp.click(randomTen.buttonReset);
        // The second tap lands inside the first tap's 300 ms delay, and the marks are cleared just
        // once.
        TestApp.tapTwice(TestApp.dialog(randomTen, ItemDialog_onResetR10.class), R.id.posButton);
        assertEquals(0, db.getMemoCount(1));
        assertEquals("My language: 0/[3]", randomTen.ttView.getText().toString());
        // With no marks left, all three words come back as rows.
        assertEquals(new HashSet<>(Arrays.asList("casa", "perro", "gato")), rows(randomTen));
    }

    @Test
    public void tutorialShowsOnceAndRemembersDoNotShow() throws Exception {
        // The flag is not preset here, so the Random Ten tutorial shows on top of the paid screen.
        ActivityRandomTen randomTen = openPaid(false);
        ItemDialog_onFirstR10 tutorial = TestApp.dialog(randomTen, ItemDialog_onFirstR10.class);
        ((ListView) tutorial.getDialog().findViewById(R.id.myTutolist)).performItemClick(null, 0, 0);
        TestApp.tapTwice(tutorial, R.id.posButton);
        // Ticking row 0 of the tutorial list before closing it stores isR10First as true.
        assertTrue(TestApp.prefs("isR10First").getBoolean("isR10First", false));
        assertNull(TestApp.dialog(randomTen, ItemDialog_onFirstR10.class));
    }

    private String add(String word, int memo) {
        db.addItem(new ItemBean(word, "def of " + word, "", "", memo, 1));
        return word;
    }

    /**
     * TestApp.next fails unless the menu action started ActivityRandomTen.
     */
    private static ActivityRandomTen open(ActivityMain main) {
        TestApp.menu(main, R.id.action_random);
        return TestApp.next(main, ActivityRandomTen.class);
    }

    /**
     * Presetting isR10First keeps the tutorial dialog from covering the screen in tests that don't
     * want it.
     */
    private static ActivityRandomTen openPaid(boolean tutorialSeen) throws Exception {
        if (tutorialSeen) {
            TestApp.prefs("isR10First").edit().putBoolean("isR10First", true).commit();
        }
        ActivityMain main = TestApp.startMain();
        TestApp.paidUpgrade(main);
        return open(main);
    }

    /**
     * The tap passes a null view and uses the row as both position and id, unlike TestApp.tap.
     */
    private static void tap(ActivityRandomTen randomTen, int row) {
        randomTen.listview.performItemClick(null, row, row);
    }

    /**
     * A set ignores row order and duplicates. The free-version test relies on the ten empty rows
     * counting as one.
     */
    private static Set<String> rows(ActivityRandomTen randomTen) {
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < randomTen.listview.getAdapter().getCount(); i++) {
            rows.add((String) randomTen.listview.getAdapter().getItem(i));
        }
        return rows;
    }
}
