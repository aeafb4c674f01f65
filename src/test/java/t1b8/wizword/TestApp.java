package t1b8.wizword;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.Collections;

/** Drives the app as a user does, from its start. */
public class TestApp {

    // Starts the app; the main tutorial is marked as seen unless a test wants it
    public static ActivityMain startMain(boolean showTutorial) {
        if (!showTutorial) {
            prefs("isWizFirst").edit().putBoolean("isWizFirst", true).commit();
        }
        return Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    public static ActivityMain startMain() {
        return startMain(false);
    }

    // The store's answer that the upgrade was bought: the billing stand-in never gives it
    public static void paidUpgrade(ActivityMain main) throws JSONException {
        Purchase purchase = new Purchase("{\"productId\":\"" + ActivityMain.UPGRADE_SKU + "\"}", "");
        main.onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(purchase));
    }

    // A preferences file of the app, named like the flag it holds
    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void menu(Activity activity, int id) {
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        idle();
    }

    // The screen that the activity started last, brought up as Android would
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("not started: " + screen.getSimpleName() + ", got " + intent);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller.get();
    }

    // Runs what is due on the main thread, the 300 ms button delays included
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    @SuppressWarnings("unchecked")
    public static <T extends DialogFragment> T dialog(AppCompatActivity activity, Class<T> type) {
        idle();
        T found = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                found = (T) fragment;
            }
        }
        return found;
    }

    public static void click(DialogFragment dialog, int id) {
        dialog.getDialog().findViewById(id).performClick();
        idle();
    }

    // Taps a row of a list: the dialogs find the row's view by its position on screen
    public static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        idle();
    }

    // Taps the first word of the main list (flat position 1, under its letter)
    public static void tapFirstWord(ActivityMain main) {
        main.listMain.performItemClick(null, 1, 0);
        idle();
    }

    public static void click(View view) {
        view.performClick();
        idle();
    }

    // Two quick taps on a dialog's button: the second comes within the first's 300 ms delay
    public static void tapTwice(DialogFragment dialog, int id) {
        View button = dialog.getDialog().findViewById(id);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(button);
    }
}
