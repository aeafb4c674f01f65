/*
 * Shows a confirmation dialog with a message and Cancel and OK buttons, and on OK asks the host
 * activity to run onClickResetRdmDb through ResetR10Listener. onCreateView inflates the layout,
 * sizes the row and all text from screen metrics supplied by ActivityMain.instance, and routes
 * both buttons to onClick. A tap first switches the button to its outlined look. A runnable posted
 * 300 ms later restores the filled look, notifies the host on OK only, and dismisses.
 * fitButtonStroke is reapplied after every background change so the newly set drawable carries the
 * screen-scaled blue stroke.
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

public class ItemDialog_onResetR10 extends DialogFragment implements View.OnClickListener {

    private TextView mtextView;
    private Button negButton, posButton;


    /**
     * Host activity, set in onCreateView and read only by the OK runnable.
     */
    private ResetR10Listener activity;

    public ItemDialog_onResetR10(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_dialog_delete_entry, container);

        // The host must implement ResetR10Listener; any other activity makes this cast throw
        // ClassCastException.
        activity = (ResetR10Listener) getActivity();

        int screenWidth = ActivityMain.instance.screenPixelSize()[0];

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutDeleteEntry);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Multiplying before the integer division keeps more precision: a 720-pixel width gives
        // 2160/22 = 98, whereas 720/22*3 would give 96.
        params.height = 3*screenWidth/22;
        layout.setLayoutParams(params);

        mtextView = (TextView) view.findViewById(R.id.txt_conf);
        mtextView.setText(getString(R.string.ID_resetR10));
        // The scale factor is parsed from a string resource, so a non-numeric value throws
        // NumberFormatException; the fitted size is truncated by intValue and passed to
        // setTextSize, which reads it as sp.
        mtextView.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_text_large)).intValue());

        negButton = (Button) view.findViewById(R.id.negButton);
        negButton.setText(getString(R.string.ID_Cancel));
        negButton.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_button)).intValue());
        negButton.setOnClickListener(this);
        fitButtonStroke(negButton);

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_OK));
        posButton.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_button)).intValue());
        posButton.setOnClickListener(this);
        fitButtonStroke(posButton);

        // Changes the gravity field of the window's existing attribute object in place, without a
        // setAttributes call.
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
                // The outlined background and black text give visible feedback for the 300 ms
                // before the action runs.
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(posButton);
                // A no-argument Handler binds to the current thread's looper, here the UI thread,
                // so the runnable may touch views; every tap posts its own runnable.
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(posButton);
                        // Only OK reaches the host, and the call happens before the dialog is
                        // dismissed.
                        activity.onClickResetRdmDb();
                        getDialog().dismiss();
                    }
                }, 300);
                break;

            case R.id.negButton:
                // Cancel follows the same look-and-delay sequence but only dismisses, without
                // informing the host.
                negButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(negButton);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        negButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(negButton);
                        getDialog().dismiss();
                    }
                }, 300);
                break;
        }
    }

    /**
     * Sets full width and content height on every start, after super.onStart has shown the dialog;
     * the null check covers a fragment used without a dialog.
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
     * Implemented by the host activity; its single method is called only after OK, 300 ms after
     * the tap.
     */
    public interface ResetR10Listener {
        void onClickResetRdmDb();
    }

    /**
     * The button's background must be a GradientDrawable or the cast throws ClassCastException;
     * the width comes from ActivityMain.instance and the colour is blue_wiz.
     */
    public void fitButtonStroke(Button button){
        // Get background, set stroke
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(),R.color.blue_wiz));
    }

}
