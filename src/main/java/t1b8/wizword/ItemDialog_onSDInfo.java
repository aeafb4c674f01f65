/*
 * Shows an information dialog with one message and a single OK button that only closes it.
 * onCreateView inflates the layout, sizes the row and text from the screen metrics
 * ActivityMain.instance supplies, and routes the button to onClick. A tap shows the outlined look
 * at once. A runnable posted 300 ms later restores the filled look and dismisses. Nothing is
 * reported to the host activity, so no listener is needed.
 */
package t1b8.wizword;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemDialog_onSDInfo extends DialogFragment implements View.OnClickListener {

    private TextView mtextView;
    private Button posButton;

    public ItemDialog_onSDInfo(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_dialog_display_info, container);

        int screenWidth = ActivityMain.instance.screenPixelSize()[0];

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutDeleteEntry);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Integer arithmetic with the multiplication first: a 1080-pixel width gives 3240/22 =
        // 147.
        params.height = 3*screenWidth/22;
        layout.setLayoutParams(params);

        mtextView = (TextView) view.findViewById(R.id.txt_conf);
        mtextView.setText(getString(R.string.ID_requireSD));
        // The scale factor is parsed from a string resource; the fitted size is truncated by
        // intValue and read by setTextSize as sp.
        mtextView.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_text_large)).intValue());

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_OK));
        posButton.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_button)).intValue());
        posButton.setOnClickListener(this);
        fitButtonStroke(posButton);

        // Gravity is set in place on the window's attribute object; onStart then widens the window
        // to MATCH_PARENT.
        getDialog().getWindow().getAttributes().gravity = Gravity.FILL_HORIZONTAL;
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.posButton:
                // The outlined look is feedback for the 300 ms delay; fitButtonStroke follows
                // because the newly set background drawable needs the stroke again.
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(posButton);
                // Bound to the UI thread's looper; repeated taps each post a runnable, and the
                // guard inside stops any that run after the dialog has closed.
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(posButton);
                        // Dismissing is the only effect of OK; no result leaves the dialog.
                        getDialog().dismiss();
                    }
                }, 300);
                break;
        }
    }

    /**
     * Runs each time the fragment starts; getDialog returns null when the fragment is not shown as
     * a dialog, hence the check.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Assign window properties to fill the parent
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Requires a GradientDrawable background, otherwise the cast throws ClassCastException.
     */
    public void fitButtonStroke(Button button){
        // Get background, set stroke
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(),R.color.blue_wiz));
    }

}
