/*
 * Shows an action dialog for one stored language, offering Delete, Modify and Cancel, and reports
 * the choice to the host activity through EditSelectedLanguageListener. onCreateView reads the
 * language id from the fragment arguments, loads the matching ItemLang via ActivityMain.instance,
 * and puts its name in the prompt. It also sizes the row and text from screen metrics. Every tap
 * switches the button to its outlined look. A runnable posted 300 ms later restores the filled
 * look, passes itemLang to onClickModifyLang or onClickDeleteLang for those two buttons, and
 * dismisses.
 */
package t1b8.wizword;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ItemDialog_onSelectLang extends DialogFragment implements View.OnClickListener{

    /**
     * Public, and filled in onCreateView from the "lang_id" argument; both listener callbacks
     * receive this object.
     */
    public ItemLang itemLang;

    private TextView mtextView;
    private Button negButton, posButton, ntrlButton;

    /**
     * Host activity as listener; a host not implementing EditSelectedLanguageListener makes the
     * cast in onCreateView throw ClassCastException.
     */
    private EditSelectedLanguageListener activity;

    public ItemDialog_onSelectLang(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_dialog_edit_entry, container);

        int screenWidth = ActivityMain.instance.screenPixelSize()[0];

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutFragEntryClick);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // Multiplying before the integer division: a 720-pixel width gives 2160/22 = 98, rather
        // than 96 from 720/22*3.
        params.height = 3*screenWidth/22;
        layout.setLayoutParams(params);

        activity = (EditSelectedLanguageListener) getActivity();

        // The fragment must be given arguments holding an int under "lang_id"; with no arguments
        // bundle, getInt is called on null and throws NullPointerException, and a missing key
        // yields 0.
        Bundle bundle = this.getArguments();
        itemLang = ActivityMain.instance.loadLangItemDB( bundle.getInt( "lang_id" ) );

        mtextView = (TextView) view.findViewById(R.id.txt_action);
        // For a language named French, the prompt reads the ID_actionWizlist text followed by a
        // space and "French"?.
        mtextView.setText(getString(R.string.ID_actionWizlist) + " \"" + itemLang.languageName + "\"?");
        mtextView.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_text_large)).intValue());

        negButton = (Button) view.findViewById(R.id.negButton);
        // The negative button is labelled Delete here and leads to onClickDeleteLang; the neutral
        // button is the plain Cancel.
        negButton.setText(getString(R.string.ID_Delete));
        negButton.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_button)).intValue());
        negButton.setOnClickListener(this);
        fitButtonStroke(negButton);

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_Modify));
        posButton.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_button)).intValue());
        posButton.setOnClickListener(this);
        fitButtonStroke(posButton);

        ntrlButton = (Button) view.findViewById(R.id.ntrlButton);
        ntrlButton.setText(getString(R.string.ID_Cancel));
        ntrlButton.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_button)).intValue());
        ntrlButton.setOnClickListener(this);
        fitButtonStroke(ntrlButton);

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
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(posButton);
                // A no-argument Handler posts to the UI thread's looper, so the delayed runnable
                // may touch the buttons.
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(posButton);
                        // The host receives the itemLang loaded at creation, and the call comes
                        // before dismissal.
                        activity.onClickModifyLang(itemLang);
                        getDialog().dismiss();
                    }
                }, 300);
                break;

            case R.id.negButton:
                negButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(negButton);
                Handler handler3 = new Handler();
                handler3.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This is the same guard as on the Modify path, so a Delete whose dialog
                        // closed during the 300 ms never reaches onClickDeleteLang.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        negButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        negButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(negButton);
                        activity.onClickDeleteLang(itemLang);
                        getDialog().dismiss();
                    }
                }, 300);
                break;

            case R.id.ntrlButton:
                // Cancel keeps the same feedback and delay but only dismisses, telling the host
                // nothing.
                ntrlButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                ntrlButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(ntrlButton);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        ntrlButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        ntrlButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_dark));
                        fitButtonStroke(ntrlButton);
                        getDialog().dismiss();
                    }
                }, 300);
                break;

        }
    }

    /**
     * Reapplied on every start, after super.onStart; the null check covers use of the fragment
     * without a dialog.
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
     * Host callbacks, each given the selected ItemLang; they run only from the delayed runnables,
     * never directly in onClick.
     */
    public interface EditSelectedLanguageListener {
        void onClickModifyLang(ItemLang itemLang);
        void onClickDeleteLang(ItemLang itemLang);
    }

    /**
     * Needs a GradientDrawable background, or the cast throws ClassCastException; the stroke width
     * is screen-scaled by ActivityMain.instance and the colour is blue_wiz.
     */
    public void fitButtonStroke(Button button){
        // Get background, set stroke
        GradientDrawable gradientDrawable = (GradientDrawable) button.getBackground();
        gradientDrawable.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(),R.color.blue_wiz));
    }

}
