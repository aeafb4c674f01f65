/*
 * Shows a one-message dialog: the "dataWiz" argument in blue, then the "pathWiz" argument in black
 * after a "stored in" phrase, with a single OK button below. onCreateView builds everything from
 * the fragment arguments, so the caller must set both keys before showing it. Sizes come from
 * ActivityMain.instance, which must already exist. Tapping OK switches the button to a lighter
 * style and dismisses the dialog 300 ms later. onStart then stretches the window to the full
 * screen width.
 */
package t1b8.wizword;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemDialog_onEditInfo extends DialogFragment implements View.OnClickListener {

    private Button posButton;
    private TextView mtextView;


    public ItemDialog_onEditInfo(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_dialog_display_info, container);

        // Index 0 of screenPixelSize() is used as the screen width in pixels.
        int screenWidth = ActivityMain.instance.screenPixelSize()[0];

        /** Set the height of the entry layout relative to the screen width **/

        LinearLayout layout     = rootView.findViewById(R.id.layoutDeleteEntry);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Integer division truncates: a 1080 px wide screen gives 3240/22 = 147 px.
        params.height   = (screenWidth * 3)/22;
        layout.setLayoutParams(params);

        mtextView       = rootView.findViewById(R.id.txt_conf);
        posButton       = rootView.findViewById(R.id.posButton);

        // There is no null check, so this needs arguments set through setArguments before the
        // dialog is shown.
        Bundle bundle    = this.getArguments();
        String wlPath    = bundle.getString("pathWiz");
        String wlName    = bundle.getString("dataWiz");

        /** Create a Spannable string to format the text per the following pattern :
         * 'dataWiz' (blue) followed by ' stored in <pathWiz>"' (black)
         * **/

        Spannable textDisplay    = new SpannableString(wlName);
        // The span covers the whole name, and EXCLUSIVE_EXCLUSIVE keeps the blue from spreading
        // onto the text appended next.
        textDisplay.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.blue_wiz)), 0, textDisplay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mtextView.setText(textDisplay);
        mtextView.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_large)).intValue());

        // The leading space separates this part from the name, and the closing quote follows the
        // path.
        Spannable textDisplay_localDirectoryPath    = new SpannableString(" "+getString(R.string.ID_storedIn)+ " " + wlPath + "\"");
        textDisplay_localDirectoryPath.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.black_wiz)), 0, textDisplay_localDirectoryPath.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // append adds the black run after the blue one, so each part keeps its own colour.
        mtextView.append(textDisplay_localDirectoryPath);

        posButton.setText(getString(R.string.ID_OK));
        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_button)).intValue());
        posButton.setOnClickListener(this);
        // The button background must be a GradientDrawable, because fitButtonStroke casts it.
        fitButtonStroke(posButton);

        // getDialog() is non-null only when the fragment is shown as a dialog.
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;

        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.posButton:
                /**
                 * Grey out the button for 0.3 sec before closing dialog
                 */

                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(posButton);

                // The Handler posts to the looper of the thread running onClick, here the UI
                // thread, so the delayed code may touch views.
                Handler posHandler = new Handler();
                posHandler.postDelayed(new Runnable() {
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        // The normal look is restored before dismissing.
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(posButton);
                        getDialog().dismiss();
                    } }, 300);
                break;
        }
    }

    public void onStart() {
        super.onStart();

        // safety check
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // This runs in onStart because the dialog window exists by then; a full-width,
            // wrap-height layout overrides the default dialog size.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Gives the button background a blue stroke whose width is scaled to the screen; a background
     * that is not a GradientDrawable throws ClassCastException.
     */
    public void fitButtonStroke(Button mButton) {
        GradientDrawable gradientDrawableButtonL    = (GradientDrawable) mButton.getBackground();
        gradientDrawableButtonL.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(), R.color.blue_wiz));
    }


}
