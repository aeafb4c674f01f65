/*
 * Shows a tutorial overlay dialog that stacks an instruction line, a downward arrow, a boxed
 * tutorial message and three definition lines into placeholder layouts from the inflated resource.
 * onCreateView sizes every row and gap from the screen's pixel size, the ad height passed in the
 * arguments and the toolbar height, and gets text sizes and the button stroke width from
 * ActivityMain.instance helpers. Tapping the OK button gives it a pressed look. After 300 ms it
 * restores the look, reports true to the hosting activity through onTutopart1Done and dismisses
 * the dialog. The host activity must implement EditTutopart1Listener, and the arguments must be
 * set before the view is created.
 */
package t1b8.wizword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ItemDialog_onFirstAddp1 extends DialogFragment
        implements View.OnClickListener {

    /**
     * Set in onCreateView by casting the host activity, and read only in the delayed click
     * callback.
     */
    private EditTutopart1Listener activity;
    /**
     * The hosting activity implements this to learn that the user confirmed the first tutorial
     * step; the shown code only ever passes true.
     */
    public interface EditTutopart1Listener {
        void onTutopart1Done(Boolean retval);
    }

    public ArrayAdapter<String> adapter;
    public Button posButton;
    /**
     * Stays false until the delayed click callback sets it, just before it is handed to the
     * listener.
     */
    public Boolean gotIt = false;
    /**
     * Screen density read in onCreateView; px() depends on it, so it must be set before px is
     * first called for leftMargin.
     */
    public int dpi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dialog_tutoadd_p1, container);
        // Throws ClassCastException if the host activity does not implement EditTutopart1Listener.
        activity = (EditTutopart1Listener)getActivity();

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_OK));

        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button)).intValue());

        posButton.setOnClickListener(this);
        // The button's background must be a GradientDrawable, or the cast inside fitButtonStroke
        // throws.
        fitButtonStroke(posButton);
        ///////////////////////////////////////////////////////////////////////////////////////////

        int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
        int screenWidth = screenPixelSize[0];
        int screenHeight = screenPixelSize[1];
        dpi = ActivityMain.instance.screenDpi();

        Bundle bundle = this.getArguments();

        // Bundle.getInt yields 0 when the key is absent, which lays the dialog out as if there
        // were no ad; adding 0.0 turns the int into a Double.
        Double adHeightPx = 0.0 + bundle.getInt("adHeightPx");
        Double toolBarHeightPx = ActivityMain.instance.getToolbarHeight();

        // Vertical space left for content once the ad and toolbar are taken away.
        Double hEff = screenHeight - adHeightPx - toolBarHeightPx;
        // Integer division happens before the conversion. For a 1920 px high screen the row height
        // is 160, hBetween is 80 and editviewGap is 16.
        Double editviewHeight = 0.0+(screenHeight/12);
        Double hBetween = 0.0+(screenHeight/24);
        Double editviewGap = editviewHeight / 10;
        // Centres the block of six rows, one hBetween and five gaps in the effective height, then
        // shifts it below the ad and toolbar. With height 1920, ad 150 and toolbar 168: hEff is
        // 1602, the block is 960+80+80=1120, and (1602-1120)/2 + 150 + 168 + 80 gives 639.
        Double topMargin = (hEff - 6*editviewHeight - hBetween - 5*editviewGap)/2 + adHeightPx +
                toolBarHeightPx + hBetween;
        // Moves the block up by about a quarter of a row; in the example, 639 - 38.4 = 600.6.
        topMargin = topMargin - 0.24*editviewHeight;


        // With no active network the ad height is also subtracted, giving 450.6 in the example.
        if(!isConnected()) {
            topMargin = topMargin - adHeightPx;
        }

        // For a width of 1080 at 480 dpi this is 108 + 30 = 138 px.
        Double leftMargin = screenWidth/10 + px(10);

        // Scales the arrow by screen width against a reference width. The product and quotient are
        // computed in int before 0.0 is added, so the result is already truncated.
        Double arrowWidth = 0.0 +getResources().getInteger(R.integer.arrow_width)*screenWidth
                / getResources().getInteger(R.integer.ref_width);
        Double arrowWidthHalf = arrowWidth / 2;

        Double bottomMargin = hBetween/2;

        // The boxed tutorial text takes 64.7% of the screen width.
        Double tutoTextWidth = 0.647 * screenWidth;

        LinearLayout layoutButt = (LinearLayout) view.findViewById(R.id.layoutGoTuto);
        ViewGroup.LayoutParams paramsButt = layoutButt.getLayoutParams();
        // The button strip height follows the screen width; for 1080 px it is 3*1080/22 = 147.
        paramsButt.height =  3 * screenWidth/22;
        layoutButt.setLayoutParams(paramsButt);

        LinearLayout layoutFing = (LinearLayout) view.findViewById(R.id.layout_tuto_add);
        ViewGroup.LayoutParams paramsFing = layoutFing.getLayoutParams();
        paramsFing.width = screenWidth;
        layoutFing.setLayoutParams(paramsFing);

        RelativeLayout g0 = (RelativeLayout) view.findViewById(R.id.tuto1_gap0);
        ViewGroup.LayoutParams paramg0 = g0.getLayoutParams();
        // The first gap carries the computed top margin, which pushes the whole stack down to its
        // centred position.
        paramg0.height = topMargin.intValue();
        g0.setLayoutParams(paramg0);

        // START TEXT
        RelativeLayout rt0 = (RelativeLayout) view.findViewById(R.id.tuto1_fw);
        TextView tv0 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst0 = new RelativeLayout.LayoutParams(
                screenWidth, editviewHeight.intValue());
        paramst0.leftMargin = leftMargin.intValue();
        tv0.setText(getString(R.string.tuto_add_word));
        tv0.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));

        tv0.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tv0.setGravity(Gravity.CENTER_VERTICAL);
        // Each row is a new view added to an empty placeholder layout, so the XML only fixes the
        // order of rows and gaps.
        rt0.addView(tv0, paramst0);
        // END TEXT ---------------------------------------

        RelativeLayout g1 = (RelativeLayout) view.findViewById(R.id.tuto1_gap1);
        ViewGroup.LayoutParams paramg1 = g1.getLayoutParams();
        // Zero gap, so the arrow starts right under the instruction line.
        paramg1.height = 0;
        g1.setLayoutParams(paramg1);

        // START ARROW ////////////////////////////////////////////////////////////////////////////
        RelativeLayout rt1 = (RelativeLayout) view.findViewById(R.id.tuto1_arrow);
        ImageView iv1 = new ImageView(getContext());
        RelativeLayout.LayoutParams paramst1 = new RelativeLayout.LayoutParams(
                arrowWidth.intValue(), editviewHeight.intValue() + 2 * editviewGap.intValue());
        // Offset by half the arrow width beyond the text's left margin, so it sits in from where
        // the instruction line starts.
        paramst1.leftMargin = leftMargin.intValue() + arrowWidthHalf.intValue();
        paramst1.topMargin = 0;
        paramst1.bottomMargin = editviewGap.intValue();
        iv1.setBackgroundResource(R.drawable.icon_arrow_white_dn);
        rt1.addView(iv1, paramst1);
        // END ARROW ////////////////////////////////////////////////////////////////////////////


        // START TUTO TEXT /////////////////////////////////////////////////////////////////////////
        RelativeLayout rt2 = (RelativeLayout) view.findViewById(R.id.tuto1_text);
        TextView tv2 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst2 = new RelativeLayout.LayoutParams(
                tutoTextWidth.intValue(), editviewHeight.intValue() + 2 * editviewGap.intValue());
        // Only half the arrow width is used here, not leftMargin, so the box is positioned within
        // its own placeholder independently of the text rows.
        paramst2.leftMargin = arrowWidthHalf.intValue();
        paramst2.topMargin = 0;
        tv2.setText(getString(R.string.tuto_add1_text));
        tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv2.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tv2.setGravity(Gravity.CENTER);
        // The whiteline drawable draws the box around the tutorial message.
        tv2.setBackgroundResource(R.drawable.whiteline);
        rt2.addView(tv2, paramst2);
        // END TUTO TEXT ///////////////////////////////////////////////////////////////////////////
        RelativeLayout g2 = (RelativeLayout) view.findViewById(R.id.tuto1_gap2);
        ViewGroup.LayoutParams paramg2 = g2.getLayoutParams();
        paramg2.height = 0;
        g2.setLayoutParams(paramg2);


        // START DEF ////////////////////////////////////////////////////////////////////////////
        RelativeLayout rt3 = (RelativeLayout) view.findViewById(R.id.tuto1_def1);
        TextView tv3 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst3 = new RelativeLayout.LayoutParams(
                screenWidth, editviewHeight.intValue());
        paramst3.leftMargin = leftMargin.intValue();
        paramst3.topMargin = 0;
        tv3.setText(getString(R.string.tuto_add_def1));
        tv3.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv3.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tv3.setGravity(Gravity.CENTER_VERTICAL);
        rt3.addView(tv3, paramst3);
        // END DEF ////////////////////////////////////////////////////////////////////////////////
        RelativeLayout g3 = (RelativeLayout) view.findViewById(R.id.tuto1_gap3);
        ViewGroup.LayoutParams paramg3 = g3.getLayoutParams();
        // The three definition rows are separated by one editviewGap each, matching the five gaps
        // counted in topMargin.
        paramg3.height = editviewGap.intValue();
        g3.setLayoutParams(paramg3);

        // START DEF ////////////////////////////////////////////////////////////////////////////
        RelativeLayout rt4 = (RelativeLayout) view.findViewById(R.id.tuto1_def2);
        TextView tv4 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst4 = new RelativeLayout.LayoutParams(
                screenWidth, editviewHeight.intValue());
        paramst4.leftMargin = leftMargin.intValue();
        paramst4.topMargin = 0;
        tv4.setText(getString(R.string.tuto_add_def2));
        tv4.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv4.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tv4.setGravity(Gravity.CENTER_VERTICAL);
        rt4.addView(tv4, paramst4);
        // END DEF ////////////////////////////////////////////////////////////////////////////////
        RelativeLayout g4 = (RelativeLayout) view.findViewById(R.id.tuto1_gap4);
        ViewGroup.LayoutParams paramg4 = g4.getLayoutParams();
        paramg4.height = editviewGap.intValue();
        g4.setLayoutParams(paramg4);

        // START DEF ////////////////////////////////////////////////////////////////////////////
        RelativeLayout rt5 = (RelativeLayout) view.findViewById(R.id.tuto1_def3);
        TextView tv5 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst5 = new RelativeLayout.LayoutParams(
                screenWidth, editviewHeight.intValue());
        paramst5.leftMargin = leftMargin.intValue();
        paramst5.topMargin = 0;
        tv5.setText(getString(R.string.tuto_add_def3));
        tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv5.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tv5.setGravity(Gravity.CENTER_VERTICAL);
        rt5.addView(tv5, paramst5);
        // END DEF ////////////////////////////////////////////////////////////////////////////////
        RelativeLayout g5 = (RelativeLayout) view.findViewById(R.id.tuto1_gap5);
        ViewGroup.LayoutParams paramg5 = g5.getLayoutParams();
        // Half of hBetween closes the stack beneath the last definition row.
        paramg5.height = bottomMargin.intValue();
        g5.setLayoutParams(paramg5);


        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();

        // Each assignment replaces the previous one, so the window keeps Gravity.TOP; this pins
        // the dialog to the top, where topMargin is measured from.
        wmlp.gravity = Gravity.FILL_HORIZONTAL;
        wmlp.gravity = Gravity.FILL_VERTICAL;
        wmlp.gravity = Gravity.TOP;

        // A transparent window background lets the screen underneath show around the overlay rows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    // Setting up the dialog
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onClick(final View v) {
        Handler handler;
        // Only the OK button is routed here; other ids fall through with no effect.
        switch (v.getId()) {
            case R.id.posButton:
                // Gives immediate pressed feedback before the delayed confirmation.
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                // A new background replaces the drawable, so the scaled stroke has to be applied
                // again.
                fitButtonStroke(posButton);
                handler = new Handler();
                // The 300 ms delay keeps the pressed look visible before the dialog closes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                        fitButtonStroke(posButton);
                        gotIt = true;
                        // The listener is called before the dismiss, while the dialog is still
                        // attached.
                        activity.onTutopart1Done(gotIt);
                        getDialog().dismiss();
                    }
                }, 300);

                break;
        }
    }

    // Converting dp into pixels for the screen density
    public double px(int pxdpi) {
        // Converts dp to pixels with 160 dpi as the baseline: 10 dp at 480 dpi gives 10*480/160.0
        // = 30.0. The multiplication is done in int before the division.
        return (pxdpi * dpi) / 160.0;
    }

    //Displaying Toast Messages
    public void ToastMsg(String toastmsg) {
        // Shows the message with the long toast duration in the fragment's context.
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(getContext(), toastmsg,  duration);
        toast.show();
    }

    public boolean isConnected(){
        ConnectivityManager connMgr =(ConnectivityManager)getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo(); //get the active network info object
        // No active network yields null here and counts as disconnected.
        return (networkInfo != null && networkInfo.isConnected());
    }

    // Function that fits stroke width to screen size
    public void fitButtonStroke(Button button) {
        GradientDrawable iconGradient = (GradientDrawable) button.getBackground();
        // Stroke width comes from ActivityMain's scaling helper and the colour is fixed to
        // blue_wiz, so each button background looks the same after re-styling.
        iconGradient.setStroke(
                ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(), R.color.blue_wiz));
    }

}
