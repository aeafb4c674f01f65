/*
 * Asks whether to upgrade, showing a title, three feature lines in a list, and "not now" and
 * "upgrade" buttons. onCreateView sizes the gaps and the button row from the screen, fits both
 * button labels to one shared text size, and builds a MyListUpGradeAdapter with a height measured
 * from one string. The dialog is not cancelable, so it closes through onClick. After a 300 ms
 * pressed look, onClick dismisses the dialog and reports to the host activity through
 * EditUpgradeListener; an upgrade tap with no connection is reported as a cancel.
 */
package t1b8.wizword;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ItemDialog_onUpgrade extends DialogFragment implements View.OnClickListener{

    /**
     * onCreateView fills this with the second to fourth upgrade strings, and the first one becomes
     * the title.
     */
    public ArrayList<String> upgradeListArray = new ArrayList<>();
    /**
     * Index 0 is the cancel label and index 1 the upgrade label; both are measured together so the
     * two buttons share one font size.
     */
    public ArrayList<String> arrayTextButton = new ArrayList<>();
    public Button negButton, posButton;
    public ListView listUpgrade;
    private EditUpgradeListener activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dialog_upgrade, container);
        activity = (EditUpgradeListener)getActivity();
        // Back and outside taps cannot close the dialog, so closing goes through the two buttons
        // and their listener calls.
        setCancelable(false);
        int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
        int screenWidth = screenPixelSize[0];
        int screenHeight = screenPixelSize[1];

        // CALCULATE GAP SIZE
        Double gap = screenHeight / 50.0;

        LinearLayout llGap00 = (LinearLayout) view.findViewById(R.id.upgrade_gap0);
        ViewGroup.LayoutParams upGradeParams00 = llGap00.getLayoutParams();
        upGradeParams00.height = gap.intValue();
        llGap00.setLayoutParams(upGradeParams00);

        LinearLayout llGap01 = (LinearLayout) view.findViewById(R.id.upgrade_gap1);
        ViewGroup.LayoutParams upGradeParams01 = llGap01.getLayoutParams();
        upGradeParams01.height = gap.intValue();
        llGap01.setLayoutParams(upGradeParams01);

        LinearLayout llGap02= (LinearLayout) view.findViewById(R.id.upgrade_gap2);
        ViewGroup.LayoutParams upGradeParams02 = llGap02.getLayoutParams();
        upGradeParams02.height = gap.intValue();
        llGap02.setLayoutParams(upGradeParams02);

        LinearLayout llGap03 = (LinearLayout) view.findViewById(R.id.upgrade_gap3);
        ViewGroup.LayoutParams upGradeParams03 = llGap03.getLayoutParams();
        upGradeParams03.height = gap.intValue();
        llGap03.setLayoutParams(upGradeParams03);

        LinearLayout layoutButtons = (LinearLayout) view.findViewById(R.id.layoutUpgradeButt);
        ViewGroup.LayoutParams paramsButt = layoutButtons.getLayoutParams();
        // The same row rule as the path dialog: 1080 * 3 / 22 = 147 pixels.
        paramsButt.height = screenWidth * 3 / 22;
        layoutButtons.setLayoutParams(paramsButt);

        // ADDING BUTTON TEXT
        arrayTextButton.add(getString(R.string.ID_notNow));
        arrayTextButton.add(getString(R.string.ID_Upgrade));

        // The width allowed per label is nine thirty-thirds of the screen, 1080 * 9 / 33 = 294
        // pixels, and the one size returned is used for both buttons.
        int buttonTextFont = ActivityMain.instance.fitTextSizeToWidth (arrayTextButton, screenWidth * 9 / 33);

        negButton = (Button) view.findViewById(R.id.cancelUpgrade);
        negButton.setText(arrayTextButton.get(0));
        negButton.setTextSize(buttonTextFont);
        negButton.setOnClickListener(this);
        fitButtonStroke(negButton);

        // UPGRADE BUTTON TEXT
        posButton = (Button) view.findViewById(R.id.goUpgrade);
        posButton.setText(arrayTextButton.get(1));
        posButton.setTextSize(buttonTextFont);
        posButton.setOnClickListener(this);
        fitButtonStroke(posButton);

        String string01 = getString(R.string.ID_Upgrade_str01);
        String string02 = getString(R.string.ID_Upgrade_str02);
        String string03 = getString(R.string.ID_Upgrade_str03);
        String string04 = getString(R.string.ID_Upgrade_str04);

        upgradeListArray.add(string02);
        upgradeListArray.add(string03);
        upgradeListArray.add(string04);

        // PREPARING TEXTVIEW (TITLE EXPLANATION)
        TextView text = (TextView) view.findViewById(R.id.advert);

        // ADDING TITLE TEXT
        text.setText(string01);
        text.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_normal)).intValue());
        text.setGravity(Gravity.CENTER);

        // Rows are measured against 85 percent of the screen width, 918 pixels on a 1080-wide
        // screen after intValue truncates.
        Double avScreenWidth = 0.85 * screenWidth;
        // Height of string03 at the small dialog font within that width, rounded to an Integer and
        // passed to the adapter as proc; only string03 is measured.
        Integer proc = Math.round(ActivityMain.instance.getTextHeight(getContext(), string03,
                ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_small)).intValue(), avScreenWidth.intValue(), text.getTypeface(), 0));

        // UPGRADE LISTVIEW
        listUpgrade = (ListView)view.findViewById(R.id.myAdvertisementlist);
        listUpgrade.setDividerHeight(getDividerHeight());
        MyListUpGradeAdapter adapter = new MyListUpGradeAdapter(getActivity(), R.layout.row_check_upgrade, upgradeListArray,
                proc, ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_small)),
                ActivityMain.instance.getCheckScale());
        listUpgrade.setAdapter(adapter);
        listUpgrade.setItemsCanFocus(false);
        // DialogFragment creates its dialog before calling onCreateView, so getDialog() is
        // available here; its window is set to fill horizontally.
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.FILL_HORIZONTAL;
        return view;
    }

    /**
     * The host activity implements this, and each button tap that passes the isShowing guard calls
     * exactly one of these methods.
     */
    public interface EditUpgradeListener {
        void onAskUpgrade();
        void onCancelUpgrade();
    }

    public void ToastMsg (final String msg){
        Toast.makeText(this.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

   /**
    * Multiplies the value from screenInches() by the display density and truncates the result, so
    * 5.0 * 3.0 gives a 15-pixel divider.
    */
   public int getDividerHeight(){
     float scale = getResources().getDisplayMetrics().density;
     Double screenInch = ActivityMain.instance.screenInches();
     Double divider = screenInch * scale;
     return divider.intValue();
   }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unlike the path dialog, each runnable here dismisses first and calls the activity
     * afterwards.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelUpgrade:
                negButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                negButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_wiz));
                fitButtonStroke(negButton);

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;

                        negButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                        fitButtonStroke(negButton);
                        getDialog().dismiss();
                        activity.onCancelUpgrade();
                    }
                }, 300);
                break;


            case R.id.goUpgrade:
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(this.getContext(), R.color.black_wiz));
                fitButtonStroke(posButton);

                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A second tap made before the first runnable ran finds the dialog gone
                        // and returns, so the activity is not asked twice.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                        fitButtonStroke(posButton);
                        getDialog().dismiss();
                        // Connectivity is checked only after the delay, when the action runs; with
                        // no connection a toast is shown and the tap counts as a cancel.
                        if (!ActivityMain.instance.isConnected()) {
                            ToastMsg(getString(R.string.WizWord_noInternet));
                            activity.onCancelUpgrade();
                        }
                        else{ activity.onAskUpgrade();
                        }

                    }
                }, 300);
                break;

            default:
                break;
        }
    }

    // Fitting button stroke to screen size
    public void fitButtonStroke(Button button) {
        // Needs a GradientDrawable background or the cast throws; it is called again after each
        // setBackgroundResource because that installs a new drawable.
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(this.getContext(), R.color.blue_wiz));
    }


}
