/*
 * Tests the upgrade offer and the main tutorial. Going to the store ends in a failed-upgrade
 * toast, because the billing client answers ITEM_UNAVAILABLE to every purchase. The paid case is
 * instead fed straight to ActivityMain.onPurchasesUpdated by TestApp.paidUpgrade. The main
 * tutorial's two dialogs come back at each start until "do not show" is ticked, which sets the
 * isWizFirst flag.
 */
package t1b8.wizword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTutorialTest {

    // Random Ten from the main screen, its upgrade offer answered with the given button
    private static ActivityMain answerOffer(int button) {
        ActivityMain main = TestApp.startMain();
        TestApp.menu(main, R.id.action_random);
        ActivityRandomTen randomTen = TestApp.next(main, ActivityRandomTen.class);
        // Each button of the offer ends on ActivityMain, which TestApp.next checks was started.
        TestApp.tapTwice(TestApp.dialog(randomTen, ItemDialog_onUpgrade.class), button);
        return TestApp.next(randomTen, ActivityMain.class);
    }

    @Test
    public void upgradeAsksTheStoreWhichAnswersUnpaid() {
        ActivityMain main = answerOffer(R.id.goUpgrade);
        // The billing client answers ITEM_UNAVAILABLE, so the main screen reports that the upgrade
        // failed and stays unpaid.
        assertEquals(main.getString(R.string.Main_upgradeFailed), ShadowToast.getTextOfLatestToast());
        assertFalse(main.loadIsUpgraded());
    }

    @Test
    public void notNowOpensTheMainScreenWithoutAsking() {
        ActivityMain main = answerOffer(R.id.cancelUpgrade);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(main.loadIsUpgraded());
    }

    @Test
    public void paidAnswerUpgradesAndRandomTenShowsWords() throws Exception {
        // The word is stored and the connection closed before the app starts, so the screen reads
        // it from the database.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.addItem(new ItemBean("casa", "house", "", "", 0, 1));
        db.close();
        ActivityMain main = TestApp.startMain();
        TestApp.paidUpgrade(main);
        assertEquals(main.getString(R.string.Main_upgraded), ShadowToast.getTextOfLatestToast());
        assertTrue(main.loadIsUpgraded());

        TestApp.menu(main, R.id.action_random);
        ActivityRandomTen randomTen = TestApp.next(main, ActivityRandomTen.class);
        // A paid screen lists only the stored words, here just one, with no placeholders.
        assertEquals("[casa]", randomTen.randomItemList.toString());
        assertNull(TestApp.dialog(randomTen, ItemDialog_onUpgrade.class));
    }

    // The tutorial's two parts; "do not show" ticked or not when the second is closed
    private static void followTutorial(boolean doNotShow) {
        ActivityMain main = TestApp.startMain(true);
        // The second tap comes within the first's 300 ms delay, and only the second part of the
        // tutorial follows.
        TestApp.tapTwice(TestApp.dialog(main, ItemDialog_onFirstWizp1.class), R.id.posButton);
        assertNull(TestApp.dialog(main, ItemDialog_onFirstWizp1.class));
        ItemDialog_onFirstWizp2 part2 = TestApp.dialog(main, ItemDialog_onFirstWizp2.class);
        if (doNotShow) {
            ListView doNotShowList = (ListView) part2.getDialog().findViewById(R.id.myTutolist);
            // Row 0 of the list is the "do not show" choice. Ticking it before closing stores the
            // flag.
            doNotShowList.performItemClick(null, 0, 0);
        }
        TestApp.tapTwice(part2, R.id.posButton);
        assertNull(TestApp.dialog(main, ItemDialog_onFirstWizp2.class));
    }

    @Test
    public void tutorialComesBackUntilDoNotShowIsTicked() {
        followTutorial(false);
        followTutorial(true);
        // startMain(true) does not preset isWizFirst, so the missing tutorial comes from the flag
        // the second run stored.
        ActivityMain main = TestApp.startMain(true);
        assertNull(TestApp.dialog(main, ItemDialog_onFirstWizp1.class));
        assertTrue(main.loadFlag("isWizFirst"));
    }
}
