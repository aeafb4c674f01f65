/*
 * Shows a full-screen, transparent tutorial overlay of white labels, definition texts, framed
 * hints and two arrow images. onCreateView inflates a layout and sizes each of its spacer and slot
 * containers in pixels, from the screen width, height, density and toolbar height supplied by
 * ActivityMain.instance. It then adds the views it builds into those slots. The host activity must
 * implement the nested listener interface. A tap on the OK button gives a brief pressed look, then
 * after 300 ms restores the button, calls onTuto1Done and dismisses; onStart stretches the window
 * over the whole screen.
 */
package t1b8.wizword;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Acts as its own click listener, so onClick dispatches on the view id; in the shown code only
 * posButton registers this listener.
 */
public class ItemDialog_onFirstWizp1 extends DialogFragment implements View.OnClickListener {

    // The activity that creates an instance of this dialog fragment
    // must implement this interface in order to receive the tutorial-done callback.
    public interface EditWizTutoListenerp1 {
        /**
         * Called from the delayed runnable in onClick, right before the dialog is dismissed.
         */
        void onTuto1Done();
    }

    // Use this instance of the interface to deliver action events
    private EditWizTutoListenerp1 activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Every id looked up below must exist in this layout: each findViewById result is used
        // directly, so a missing id throws a NullPointerException when its layout params are read.
        View view = inflater.inflate(R.layout.frag_dialog_tutowiz_p1, container);

        // Reassigned whenever the view is created; a host activity that does not implement the
        // listener makes this cast throw ClassCastException.
        activity = (EditWizTutoListenerp1) getActivity();

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_OK));
        // The text size comes from a double parsed out of a string resource plus an integer font
        // resource; a non-numeric string resource makes parseDouble throw NumberFormatException.
        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_button)).intValue());
        posButton.setOnClickListener(this);
        // Must follow the layout inflation, because the stroke is set on whatever background the
        // button currently has, and that background must be a GradientDrawable.
        fitButtonStroke(posButton);


        int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
        int pixelwidth = screenPixelSize[0];
        int pixelheight = screenPixelSize[1];
        // dpi must be set here, before any px() call below, since px scales by it and returns 0
        // while dpi is still 0.
        dpi=ActivityMain.instance.screenDpi();
        Double toolbarHeight;
        toolbarHeight = ActivityMain.instance.getToolbarHeight();

        // Horizontal reference point for the entry widths: for a 1080 px wide screen and a 168 px
        // toolbar, x = 1080 - 1.5*168 = 828 and y = 168. Only index 0 is read afterwards.
        int[] action_new_pos = {0,0};
        Double x = pixelwidth -  1.5*toolbarHeight;
        Double y = toolbarHeight ;
        action_new_pos[0] = x.intValue();
        action_new_pos[1] = y.intValue();

        // A row is px(text size + 15) plus the divider height, and a group header is px(text size
        // + 12); with dpi 480 and text size 18, px(33) = 480*33/160 = 99 px before the divider is
        // added.
        Double entryRowHeight = px(ActivityMain.instance.fitTextSizeToScreenSize(3., getResources().getInteger(R.integer.dial_font_mainlist)).intValue()+15) + ActivityMain.instance.fitDividerHeightToScreenSize().intValue();
        Double entryGroupHeight = px(ActivityMain.instance.fitTextSizeToScreenSize(3., getResources().getInteger(R.integer.dial_font_mainlist)).intValue()+12);
        Double topMargin = toolbarHeight;

        // Integer division before widening: 1080/11 gives 98, not 98.18. leftSmallMargin comes to
        // about 17.28 px on that screen.
        Double leftMargin = (double) (pixelwidth/11);
        Double leftSmallMargin = pixelwidth * 0.4 / 24.999999999999996;
        // Scales a reference arrow width to this screen with int arithmetic, so the result is
        // truncated before it becomes a double.
        Double arrowWidth = (double) (getResources().getInteger(R.integer.arrow_width) * pixelwidth / getResources().getInteger(R.integer.ref_width));
        Double arrow1Width = 2*arrowWidth;
        Double arrow1Height = 3*entryRowHeight + entryGroupHeight;
        Double tutoText1Width = pixelwidth* 0.35;
        // Widths measured from the left margin to half an arrow1 width before x. Rows 3 and 4 also
        // give up tutoText1Width for the hint box beside them: with x 828 and arrowWidth 60,
        // entryWidth12 is about 750.7 and entryWidth34 about 372.7.
        Double entryWidth0 = action_new_pos[0] - leftMargin - arrow1Width/2.;
        Double entryWidth12 = action_new_pos[0] - leftSmallMargin - arrow1Width / 2;
        Double entryWidth34 = action_new_pos[0] - leftSmallMargin - tutoText1Width - arrow1Width/2;

        Double buttonHeight = 3.*pixelwidth/22;
        Double buttonHeightHalf = buttonHeight/2;
        Double gapButtonHoriz = pixelwidth*14./22;
        // The vertical space left after two top margins, 6.7 row heights, one group header and two
        // button heights.
        Double middleGap = pixelheight - 2*topMargin - (entryRowHeight*6.7 + entryGroupHeight) - 2*buttonHeight; // gap 1 between last row and text
        Double gap3Width = (double) (pixelwidth/15);
        // gap2, the arrow2 slot (two arrow widths) and gap3 together take 8/22 of the screen
        // width.
        Double gap2Width = pixelwidth * 8/22 - 2*arrowWidth - gap3Width;
        Double tutoText2Width = pixelwidth- 2*arrowWidth - gap3Width - leftSmallMargin;
        Double gap5Width = (double) 0;

        // Label column width; the b widths are what remains of each row for the definition text.
        // On the example screen: 1a is about 349.9, 12b about 400.8, 34b about 22.8 and
        // leftvSmallMargin about 8.64.
        Double entryWidth1a = pixelwidth* 8.5 / 24.999999999999996 - leftSmallMargin;
        Double entryWidth12b = entryWidth12 - entryWidth1a;
        Double entryWidth34b = entryWidth34 - entryWidth1a;
        Double leftvSmallMargin = leftSmallMargin/2;

        LinearLayout layoutFing = (LinearLayout) view.findViewById(R.id.layout_tuto1_wiz);
        ViewGroup.LayoutParams paramsFing = layoutFing.getLayoutParams();
        // The overlay container is pinned to the full pixel width, so every width computed above
        // is measured against the same edge.
        paramsFing.width = pixelwidth;
        layoutFing.setLayoutParams(paramsFing);

        RelativeLayout Rg0 = (RelativeLayout) view.findViewById(R.id.tutowiz1_gap0);
        ViewGroup.LayoutParams paramg0 = Rg0.getLayoutParams();
        // The top spacer equals the toolbar height, so the overlay content starts just below the
        // toolbar.
        paramg0.height = topMargin.intValue();
        Rg0.setLayoutParams(paramg0);

        RelativeLayout RLt0 = (RelativeLayout) view.findViewById(R.id.tutowiz1_text1);

        // Its text is a literal, not a string resource; the box is entryWidth0 by one group
        // height, indented by leftMargin.
        TextView tv0 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst0 = new RelativeLayout.LayoutParams(entryWidth0.intValue(), entryGroupHeight.intValue());
        paramst0.leftMargin=leftMargin.intValue();
        paramst0.addRule(RelativeLayout.ALIGN_LEFT);
        tv0.setText("A");
        tv0.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv0.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue() );
        tv0.setGravity(Gravity.CENTER_VERTICAL);
        RLt0.addView(tv0, paramst0);

        RelativeLayout RLt2 = (RelativeLayout) view.findViewById(R.id.tutowiz1_text2);

        TextView tv2 = new TextView(getContext());
        // For rows 1 and 2 the margin, label, small margin and definition add up to
        // leftSmallMargin + entryWidth12. The row's right edge therefore lands half an arrow1
        // width left of action_new_pos[0].
        RelativeLayout.LayoutParams paramst2 = new RelativeLayout.LayoutParams(entryWidth1a.intValue(), entryRowHeight.intValue());
        paramst2.leftMargin=leftSmallMargin.intValue();
        tv2.setText(getString(R.string.tuto_wiz_entry1));
        tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv2.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue() );
        tv2.setGravity(Gravity.CENTER_VERTICAL);
        RLt2.addView(tv2, paramst2);

        RelativeLayout RLt2b = (RelativeLayout) view.findViewById(R.id.tutowiz1_text2_def);

        TextView tv2b = new TextView(getContext());
        // The small left margin is taken out of the definition's own width, so the row keeps its
        // total width.
        RelativeLayout.LayoutParams paramst2b = new RelativeLayout.LayoutParams(entryWidth12b.intValue()-leftvSmallMargin.intValue(), entryRowHeight.intValue());
        paramst2b.leftMargin=leftvSmallMargin.intValue();
        tv2b.setText(getString(R.string.tuto_wiz_entry1_def));
        tv2b.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv2b.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue() );
        tv2b.setGravity(Gravity.CENTER_VERTICAL);
        RLt2b.addView(tv2b, paramst2b);

        RelativeLayout RLt3 = (RelativeLayout) view.findViewById(R.id.tutowiz1_text3);

        TextView tv3 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst3 = new RelativeLayout.LayoutParams(entryWidth1a.intValue(), entryRowHeight.intValue());
        paramst3.leftMargin=leftSmallMargin.intValue();
        tv3.setText(getString(R.string.tuto_wiz_entry2));
        tv3.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv3.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue() );
        tv3.setGravity(Gravity.CENTER_VERTICAL);
        RLt3.addView(tv3, paramst3);

        RelativeLayout RLt3b = (RelativeLayout) view.findViewById(R.id.tutowiz1_text3_def);

        TextView tv3b = new TextView(getContext());
        RelativeLayout.LayoutParams paramst3b = new RelativeLayout.LayoutParams(entryWidth12b.intValue()-leftvSmallMargin.intValue(), entryRowHeight.intValue());
        paramst3b.leftMargin=leftvSmallMargin.intValue();
        tv3b.setText(getString(R.string.tuto_wiz_entry2_def));
        tv3b.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv3b.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue() );
        tv3b.setGravity(Gravity.CENTER_VERTICAL);
        RLt3b.addView(tv3b, paramst3b);

        RelativeLayout RLt4 = (RelativeLayout) view.findViewById(R.id.tutowiz1_text4);

        TextView tv4 = new TextView(getContext());
        // Rows 3 and 4 use the same label width as rows 1 and 2; only their definition slots are
        // narrower, sized from entryWidth34b.
        RelativeLayout.LayoutParams paramst4 = new RelativeLayout.LayoutParams(entryWidth1a.intValue(), entryRowHeight.intValue());
        paramst4.leftMargin=leftSmallMargin.intValue();
        tv4.setText(getString(R.string.tuto_wiz_entry3));
        tv4.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv4.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue() );
        tv4.setGravity(Gravity.CENTER_VERTICAL);
        RLt4.addView(tv4, paramst4);

        RelativeLayout RLt5 = (RelativeLayout) view.findViewById(R.id.tutowiz1_text5);

        TextView tv5 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst5 = new RelativeLayout.LayoutParams(entryWidth1a.intValue(), entryRowHeight.intValue());
        paramst5.leftMargin=leftSmallMargin.intValue();
        tv5.setText(getString(R.string.tuto_wiz_entry4));
        tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv5.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue() );
        tv5.setGravity(Gravity.CENTER_VERTICAL);
        RLt5.addView(tv5, paramst5);

        RelativeLayout RLt4b = (RelativeLayout) view.findViewById(R.id.tutowiz1_text4_def);

        TextView tv4b = new TextView(getContext());
        RelativeLayout.LayoutParams paramst4b = new RelativeLayout.LayoutParams(entryWidth34b.intValue()-leftvSmallMargin.intValue(), entryRowHeight.intValue());
        paramst4b.leftMargin=leftvSmallMargin.intValue();
        // On the example screen, 22.8 - 8.64 is about 14.2, which is more than 10, so the text is
        // shown. Below that threshold the TextView is still added, but it stays empty and unstyled
        // and only holds the slot.
        if (entryWidth34b-leftvSmallMargin>10) {
            tv4b.setText(getString(R.string.tuto_wiz_entry3_def));
            tv4b.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
            tv4b.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
            tv4b.setGravity(Gravity.CENTER_VERTICAL);
        }
        RLt4b.addView(tv4b, paramst4b);

        RelativeLayout RLt5b = (RelativeLayout) view.findViewById(R.id.tutowiz1_text5_def);

        TextView tv5b = new TextView(getContext());
        RelativeLayout.LayoutParams paramst5b = new RelativeLayout.LayoutParams(entryWidth34b.intValue()-leftvSmallMargin.intValue(), entryRowHeight.intValue());
        paramst5b.leftMargin=leftvSmallMargin.intValue();
        if (entryWidth34b-leftvSmallMargin>10) {
            tv5b.setText(getString(R.string.tuto_wiz_entry4_def));
            tv5b.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
            tv5b.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
            tv5b.setGravity(Gravity.CENTER_VERTICAL);
        }
        RLt5b.addView(tv5b, paramst5b);

        RelativeLayout RLa1 = (RelativeLayout) view.findViewById(R.id.tutowiz1_arrow1);

        ImageView iv1 = new ImageView(getContext());
        // arrow1 is two arrow widths wide and spans three rows plus a group header, lifted by one
        // row through its bottom margin.
        RelativeLayout.LayoutParams paramsa1 = new RelativeLayout.LayoutParams(arrow1Width.intValue(), arrow1Height.intValue());
        paramsa1.leftMargin = 0;
        paramsa1.bottomMargin = entryRowHeight.intValue();
        iv1.setBackgroundResource(R.drawable.icon_arrow_white_right_up);
        RLa1.addView(iv1, paramsa1);

        RelativeLayout RLt6 = (RelativeLayout) view.findViewById(R.id.tutowiz1_text6);

        TextView tv6 = new TextView(getContext());
        // Hint box one: 35% of the screen width, two rows tall, centered small text on a
        // white-line background.
        RelativeLayout.LayoutParams paramst6 = new RelativeLayout.LayoutParams(tutoText1Width.intValue(), entryRowHeight.intValue()*2);
        paramst6.leftMargin=0;
        tv6.setText(getString(R.string.tuto_wiz1_text1));
        tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv6.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_v_small)).intValue() );
        tv6.setGravity(Gravity.CENTER);
        tv6.setBackgroundResource(R.drawable.whiteline);
        RLt6.addView(tv6, paramst6);

        RelativeLayout Rg1 = (RelativeLayout) view.findViewById(R.id.tutowiz1_gap1);
        ViewGroup.LayoutParams paramg1 = Rg1.getLayoutParams();
        // Applies the computed middle gap between the entry rows and the lower part of the
        // overlay.
        paramg1.height = middleGap.intValue();
        Rg1.setLayoutParams(paramg1);

        RelativeLayout Rg2 = (RelativeLayout) view.findViewById(R.id.tutowiz1_gap2);
        ViewGroup.LayoutParams paramg2 = Rg2.getLayoutParams();
        paramg2.width = gap2Width.intValue();
        Rg2.setLayoutParams(paramg2);

        RelativeLayout RLa2 = (RelativeLayout) view.findViewById(R.id.tutowiz1_arrow2);

        ImageView iv2 = new ImageView(getContext());
        // arrow2 is two arrow widths wide and as tall as two buttons plus a row, pushed down by
        // one row.
        RelativeLayout.LayoutParams paramsa2 = new RelativeLayout.LayoutParams(arrowWidth.intValue()*2, buttonHeight.intValue()*2+entryRowHeight.intValue());
        paramsa2.leftMargin = 0;
        paramsa2.topMargin = entryRowHeight.intValue();
        iv2.setBackgroundResource(R.drawable.icon_arrow_white_right_dn);
        RLa2.addView(iv2, paramsa2);

        RelativeLayout Rg3 = (RelativeLayout) view.findViewById(R.id.tutowiz1_gap3);
        ViewGroup.LayoutParams paramg3 = Rg3.getLayoutParams();
        paramg3.width = gap3Width.intValue();
        Rg3.setLayoutParams(paramg3);

        RelativeLayout Rg5 = (RelativeLayout) view.findViewById(R.id.tutowiz1_gap5);
        ViewGroup.LayoutParams paramg5 = Rg5.getLayoutParams();
        // gap5 is always zero width in this code.
        paramg5.width = gap5Width.intValue();
        Rg5.setLayoutParams(paramg5);

        RelativeLayout Rg6 = (RelativeLayout) view.findViewById(R.id.tutowiz1_gap6);
        ViewGroup.LayoutParams paramg6 = Rg6.getLayoutParams();
        // The bottom spacer mirrors the top one; it uses the same toolbar height that middleGap
        // subtracts twice.
        paramg6.height = topMargin.intValue();
        Rg6.setLayoutParams(paramg6);

        RelativeLayout RLt7 = (RelativeLayout) view.findViewById(R.id.tutowiz1_text7);

        TextView tv7 = new TextView(getContext());
        // Hint box two fills the width left after the arrow2 slot, gap3 and the small margin.
        RelativeLayout.LayoutParams paramst7 = new RelativeLayout.LayoutParams(tutoText2Width.intValue(), entryRowHeight.intValue()*2);
        paramst7.leftMargin=leftSmallMargin.intValue();
        tv7.setText(getString(R.string.tuto_wiz1_text2));
        tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv7.setTextSize( ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_v_small)).intValue() );
        tv7.setGravity(Gravity.CENTER);
        tv7.setBackgroundResource(R.drawable.whiteline);
        RLt7.addView(tv7, paramst7);

        LinearLayout layoutButt = (LinearLayout) view.findViewById(R.id.layoutGoTuto);
        ViewGroup.LayoutParams paramsButt = layoutButt.getLayoutParams();
        // The button band is 3/22 of the width tall and 14/22 wide: on a 1080 px screen that is
        // 147 by 687 px. The spacers above and below it are each half that height, 73 px.
        paramsButt.height = buttonHeight.intValue();
        paramsButt.width = gapButtonHoriz.intValue();
        layoutButt.setLayoutParams(paramsButt);

        LinearLayout layoutButtUp = (LinearLayout) view.findViewById(R.id.layoutGoTutoUp);
        ViewGroup.LayoutParams paramsButtUp = layoutButtUp.getLayoutParams();
        paramsButtUp.height = buttonHeightHalf.intValue();
        paramsButtUp.width = gapButtonHoriz.intValue();
        layoutButtUp.setLayoutParams(paramsButtUp);

        LinearLayout layoutButtBelow = (LinearLayout) view.findViewById(R.id.layoutGoTutoBelow);
        ViewGroup.LayoutParams paramsButtBelow = layoutButtBelow.getLayoutParams();
        paramsButtBelow.height = buttonHeightHalf.intValue();
        paramsButtBelow.width = gapButtonHoriz.intValue();
        layoutButtBelow.setLayoutParams(paramsButtBelow);

        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        // The gravity is overwritten twice, so only the last value, TOP, remains on these
        // attributes.
        wmlp.gravity = Gravity.FILL_HORIZONTAL;
        wmlp.gravity = Gravity.FILL_VERTICAL;
        wmlp.gravity = Gravity.TOP;

        // The transparent window background lets the screen underneath show around the labels and
        // arrows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }

    /**
     * Assigned in onCreateView; it must be set before onClick or the delayed runnable use it.
     */
    public Button posButton;
    public int dpi;

    /**
     * Converts a density-independent amount to pixels as dpi/160 per unit: dpi 320 and 20 give
     * 40.0.
     */
    public double px(int pxdpi){
        return dpi*pxdpi/160.;
    }


    public ArrayAdapter<String> adapter;

    public ItemDialog_onFirstWizp1() {
        // Empty constructor is required for DialogFragment
        // Make sure not to add arguments to the constructor
    }

    /**
     * Shows a long toast with the fragment's current context.
     */
    public void ToastMsg(String msg){
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }



    @Override
    public void onStart() {
        super.onStart();

        // Sizing the window here, after super.onStart(), makes it match the parent in both
        // directions. The pixel layout computed in onCreateView then fills the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }




    @Override
    public void onClick(View v) {
        // Only posButton is handled; any other id falls to the default branch and does nothing.
        switch (v.getId()) {
            case R.id.posButton: {
                // Pressed look: the background resource is swapped, so the stroke has to be set
                // again on the new drawable.
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                fitButtonStroke(posButton);

                // The Handler binds to the main thread's looper here, so the runnable runs on the
                // UI thread after 300 ms. Every tap posts its own runnable, and the runnable is
                // never cancelled.
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        // Restores the normal look before closing; it uses the same re-stroke step
                        // as the pressed look.
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                        fitButtonStroke(posButton);

                        // The activity is notified before the dismiss.
                        activity.onTuto1Done();
                        // Reached only while the dialog is still showing, so the callback and the
                        // dismiss happen at most once.
                        getDialog().dismiss();
                    }
                }, 300);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Casts the button's current background to GradientDrawable and sets a stroke whose width
     * comes from ActivityMain and whose color is blue_wiz. It is called after every background
     * change because a new background does not carry the stroke over.
     */
    public void fitButtonStroke(Button button) {
        GradientDrawable bgShape = (GradientDrawable)button.getBackground();
        bgShape.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(),
                ContextCompat.getColor(getContext(), R.color.blue_wiz));
    }


}
