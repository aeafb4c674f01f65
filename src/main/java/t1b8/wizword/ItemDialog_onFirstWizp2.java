/*
 * Builds a full-screen, see-through tutorial overlay in a dialog and reports one checkbox choice
 * back to the host activity. onCreateView takes the screen size, toolbar height and dpi from
 * ActivityMain.instance and derives margins, row heights and column widths from them. It adds text
 * and arrow views to the containers of the inflated layout, sizes the spacer views so the stacked
 * pieces fill the screen height, and sets up a one-row list whose clicks flip gotIt. The OK button
 * shows a pressed look for 300 ms, then passes gotIt to the host through EditWizTutoListenerp2 and
 * dismisses the dialog. onCreateView must run before px, onClick or CheckBoxClick, because it sets
 * dpi, gotIt, posButton and adapter.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Implements View.OnClickListener only for posButton; onClick ignores any other view id.
 */
public class ItemDialog_onFirstWizp2 extends DialogFragment
        implements View.OnClickListener {

    /**
     * The host activity, cast in onCreateView; it receives the final checkbox state.
     */
    private EditWizTutoListenerp2 activity;
    public Button posButton;
    /**
     * Holds the one row label; checkList holds that row's checked state at the same index.
     */
    public ArrayList<String> tutoListArray = new ArrayList<>();
    public ListView listTuto;
    public ArrayList<Boolean> checkList = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    /**
     * Null until onCreateView sets it to false; CheckBoxClick flips it and onClick reports it.
     */
    public Boolean gotIt;
    /**
     * Screen dpi, set in onCreateView; px reads it, so px returns 0 if called before then.
     */
    public int dpi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dialog_tutowiz_p2, container);

        // Throws ClassCastException if the host activity does not implement EditWizTutoListenerp2.
        activity = (EditWizTutoListenerp2) getActivity();

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_OK));
        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_button)).intValue());
        posButton.setOnClickListener(this);
        // Must follow setText and the listener setup only in that it needs the inflated button; it
        // recolours the stroke of the button's GradientDrawable background.
        fitButtonStroke(posButton);


        final String doNotShowText = getString(R.string.ID_donotshow);
        final int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
        final int screenWidth = screenPixelSize[0];
        final int screenHeight = screenPixelSize[1];
        // Set here, before the first px call below, since px depends on it.
        dpi = ActivityMain.instance.screenDpi();

        final Double toolbarHeight = ActivityMain.instance.getToolbarHeight();

        int[] action_oflow_pos = {0, 0};
        action_oflow_pos[0] = 0;
        action_oflow_pos[1] = 0;
        // This is the x/y point that the entry widths below are measured against. For example,
        // screenWidth 1080 and toolbarHeight 168 give x = 1080 - 84 = 996 and y = 168.
        Double x = screenWidth - (0.5 * toolbarHeight);
        Double y = toolbarHeight;
        action_oflow_pos[0] = x.intValue();
        action_oflow_pos[1] = y.intValue();

        // The measured height of the "do not show" label at the small dialog font, across the full
        // screen width; middleGap subtracts it for the list row.
        final Double checkBoxHeight = (double) ActivityMain.instance.getTextHeight(getContext(), doNotShowText,
                ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_small)), screenWidth, null, 0);

        // The multiplication and division are on ints, so the result is truncated before it
        // becomes a Double.
        final Double arrowWidth = (double) (getResources().getInteger(R.integer.arrow_width) * screenWidth / getResources().getInteger(R.integer.ref_width));
        // Integer division: 1080 / 11 gives 98, not 98.18.
        final Double leftMargin = (double) (screenWidth / 11);
        // For screenWidth 1080 this is 1080 * 0.4 / 24.999999999999996, about 17.28.
        final Double leftSmallMargin = screenWidth * 0.4 / 24.999999999999996;
        // The row height is the fitted list font plus 15, turned into pixels, plus the divider
        // height. For example, a fitted size of 16 at dpi 420 gives px(31) = 13020 / 160 = 81,
        // then the divider is added.
        final Double entryRowHeight = px(ActivityMain.instance.fitTextSizeToScreenSize(3.0, getResources().getInteger(R.integer.dial_font_mainlist)) + 15) + ActivityMain.instance.fitDividerHeightToScreenSize().intValue();
        // Same as a row but with 12 added instead of 15 and with no divider, so the group line is
        // slightly shorter than an entry row.
        final Double entryGroupHeight = px(ActivityMain.instance.fitTextSizeToScreenSize(3.0, getResources().getInteger(R.integer.dial_font_mainlist)) + 12);
        final Double topMargin = toolbarHeight;

        // For screenWidth 1080 this is 3240 / 22, about 147.27.
        final Double buttonHeight = 3.0 * screenWidth / 22.0;
        final Double buttonHeightHalf = buttonHeight / 2;
        final Double arrow1Width = 2 * arrowWidth;
        // The first arrow spans three entry rows plus the group line; the second spans two rows.
        final Double arrow1Height = (3 * entryRowHeight + entryGroupHeight);
        final Double arrow2Width = 2 * arrowWidth;
        final Double arrow2Height = 2 * entryRowHeight;
        final Double tuto2Text6Width = screenWidth * 0.35;


        // Each width runs from its left margin to half an arrow width short of x, so the text
        // stops where the arrow's middle begins.
        final Double entryWidth0 = action_oflow_pos[0] - leftMargin - arrow1Width / 2;
        final Double entryWidth12 = action_oflow_pos[0] - leftSmallMargin - arrow1Width / 2;
        // Narrower than entryWidth12 by tuto2Text6Width, the width later given to the tv6 and tv7
        // boxes.
        final Double entryWidth34 = action_oflow_pos[0] - leftSmallMargin - tuto2Text6Width - arrow1Width / 2;
        // This is the height left over after the fixed pieces stacked below. If a height set
        // further down changes, change this sum with it, or the layout no longer adds up to
        // screenHeight.
        final Double middleGap = screenHeight - 2 * topMargin - checkBoxHeight.intValue() - (2 * buttonHeight) - (7.7 * entryRowHeight) - entryGroupHeight;


        // screenWidth / 10 is integer division, done before px(10) is added.
        final Double leftCBMargin = screenWidth / 10 + px(10);

        // The width of the term column. For screenWidth 1080 it is about 367.2 - 17.28 = 349.92.
        final Double entryWidth1a = screenWidth * 8.5 / 24.999999999999996 - leftSmallMargin;
        // The definition column gets what is left after the term column, so leftSmallMargin +
        // entryWidth1a + entryWidth12b equals action_oflow_pos[0] - arrow1Width / 2.
        final Double entryWidth12b = entryWidth12 - entryWidth1a;
        final Double entryWidth34b = entryWidth34 - entryWidth1a;


        // Half of leftSmallMargin, used as the gap between a term cell and its definition cell.
        final Double leftvSmallMargin = leftSmallMargin / 2;


        String newEntry4;

        LinearLayout layoutFing = (LinearLayout) view.findViewById(R.id.layout_tuto2_wiz);
        ViewGroup.LayoutParams paramsFing = layoutFing.getLayoutParams();
        // Pins the root layout to the full pixel width of the screen.
        paramsFing.width = screenWidth;
        layoutFing.setLayoutParams(paramsFing);

        /* Tutorial text */

        RelativeLayout g0 = (RelativeLayout) view.findViewById(R.id.tutowiz2_gap0);
        ViewGroup.LayoutParams paramg0 = g0.getLayoutParams();
        // One of the two topMargin spacers; g4 below is the other, and together they are the 2 *
        // topMargin in middleGap.
        paramg0.height = topMargin.intValue();
        g0.setLayoutParams(paramg0);

        RelativeLayout rt1 = (RelativeLayout) view.findViewById(R.id.tutowiz2_text1);
        TextView tv1 = new TextView(getContext());
        // The group line uses entryGroupHeight instead of entryRowHeight, matching the single
        // entryGroupHeight term in middleGap and arrow1Height.
        RelativeLayout.LayoutParams paramst1 = new RelativeLayout.LayoutParams(entryWidth0.intValue(), entryGroupHeight.intValue());
        paramst1.leftMargin = leftMargin.intValue();
        paramst1.addRule(RelativeLayout.ALIGN_LEFT);
        tv1.setText("A");
        tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv1.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        tv1.setGravity(Gravity.CENTER_VERTICAL);
        rt1.addView(tv1, paramst1);


        RelativeLayout rt2 = (RelativeLayout) view.findViewById(R.id.tutowiz2_text2);
        TextView tv2 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst2 = new RelativeLayout.LayoutParams(entryWidth1a.intValue(), entryRowHeight.intValue());
        paramst2.leftMargin = leftSmallMargin.intValue();
        tv2.setText(getString(R.string.tuto_wiz_entry1));
        tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv2.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        tv2.setGravity(Gravity.CENTER_VERTICAL);
        rt2.addView(tv2, paramst2);

        RelativeLayout rt2b = (RelativeLayout) view.findViewById(R.id.tutowiz2_text2_def);
        TextView tv2b = new TextView(getContext());
        // The definition cell's width is reduced by the same leftvSmallMargin it uses as its left
        // margin, so margin plus width stays at entryWidth12b.
        RelativeLayout.LayoutParams paramst2b = new RelativeLayout.LayoutParams(entryWidth12b.intValue() - leftvSmallMargin.intValue(), entryRowHeight.intValue());
        paramst2b.leftMargin = leftvSmallMargin.intValue();
        tv2b.setText(getString(R.string.tuto_wiz_entry1_def));
        tv2b.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv2b.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        tv2b.setGravity(Gravity.CENTER_VERTICAL);
        rt2b.addView(tv2b, paramst2b);


        RelativeLayout rt3 = (RelativeLayout) view.findViewById(R.id.tutowiz2_text3);
        TextView tv3 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst3 = new RelativeLayout.LayoutParams(entryWidth1a.intValue(), entryRowHeight.intValue());
        paramst3.leftMargin = leftSmallMargin.intValue();
        tv3.setText(getString(R.string.tuto_wiz_entry2));
        tv3.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv3.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        tv3.setGravity(Gravity.CENTER_VERTICAL);
        rt3.addView(tv3, paramst3);

        RelativeLayout rt3b = (RelativeLayout) view.findViewById(R.id.tutowiz2_text3_def);
        TextView tv3b = new TextView(getContext());
        RelativeLayout.LayoutParams paramst3b = new RelativeLayout.LayoutParams(entryWidth12b.intValue() - leftvSmallMargin.intValue(), entryRowHeight.intValue());
        paramst3b.leftMargin = leftvSmallMargin.intValue();
        tv3b.setText(getString(R.string.tuto_wiz_entry2_def));
        tv3b.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv3b.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        tv3b.setGravity(Gravity.CENTER_VERTICAL);
        rt3b.addView(tv3b, paramst3b);


        RelativeLayout rt4 = (RelativeLayout) view.findViewById(R.id.tutowiz2_text4);
        TextView tv4 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst4 = new RelativeLayout.LayoutParams(entryWidth1a.intValue(), entryRowHeight.intValue());
        paramst4.leftMargin = leftSmallMargin.intValue();
        tv4.setText(getString(R.string.tuto_wiz_entry3));
        tv4.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv4.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        tv4.setGravity(Gravity.CENTER_VERTICAL);
        rt4.addView(tv4, paramst4);

        RelativeLayout rt4b = (RelativeLayout) view.findViewById(R.id.tutowiz2_text4_def);
        TextView tv4b = new TextView(getContext());
        // Rows three and four use the narrower entryWidth34b width for their definition cells.
        RelativeLayout.LayoutParams paramst4b = new RelativeLayout.LayoutParams(entryWidth34b.intValue() - leftvSmallMargin.intValue(), entryRowHeight.intValue());
        paramst4b.leftMargin = leftvSmallMargin.intValue();
        tv4b.setText(getString(R.string.tuto_wiz_entry3_def));
        tv4b.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv4b.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        tv4b.setGravity(Gravity.CENTER_VERTICAL);
        rt4b.addView(tv4b, paramst4b);

        RelativeLayout rt5 = (RelativeLayout) view.findViewById(R.id.tutowiz2_text5);
        TextView tv5 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst5 = new RelativeLayout.LayoutParams(entryWidth1a.intValue(), entryRowHeight.intValue());
        paramst5.leftMargin = leftSmallMargin.intValue();
        tv5.setText(getString(R.string.tuto_wiz_entry4));
        tv5.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv5.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        // Keeps the fourth term on one line so it stays within a single entryRowHeight.
        tv5.setSingleLine(true);
        tv5.setGravity(Gravity.CENTER_VERTICAL);
        rt5.addView(tv5, paramst5);

        // shorten the definition text until its estimated width fits the cell
        newEntry4 = getString(R.string.tuto_wiz_entry4_def);
        // Each pass drops one character, and the estimate shrinks by textSize * 0.59 * density
        // each time. With size 14 and density 2.625 that is about 21.68 per character, so a cell
        // 350 wide keeps 16 characters (346.92). The cell width must not be negative: the empty
        // string estimates to 0, so the loop would go on and substring would throw.
        while ((entryWidth34b.intValue() - leftvSmallMargin.intValue()) < stringWidth(newEntry4, ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)))) {
            newEntry4 = newEntry4.substring(0, newEntry4.length() - 1);
        }

        RelativeLayout rt5b = (RelativeLayout) view.findViewById(R.id.tutowiz2_text5_def);
        TextView tv5b = new TextView(getContext());
        RelativeLayout.LayoutParams paramst5b = new RelativeLayout.LayoutParams(entryWidth34b.intValue() - leftvSmallMargin.intValue(), entryRowHeight.intValue());
        paramst5b.leftMargin = leftvSmallMargin.intValue();
        tv5b.setText(newEntry4);
        tv5b.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv5b.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_mainlist)).intValue());
        tv5b.setGravity(Gravity.CENTER_VERTICAL);
        rt5b.addView(tv5b, paramst5b);


        RelativeLayout rt6 = (RelativeLayout) view.findViewById(R.id.tutowiz2_text6);
        TextView tv6 = new TextView(getContext());
        // The box is two entry rows tall and uses the very small font, with the whiteline drawable
        // as its frame.
        RelativeLayout.LayoutParams paramst6 = new RelativeLayout.LayoutParams(tuto2Text6Width.intValue(), entryRowHeight.intValue() * 2);
        paramst6.leftMargin = 0;
        tv6.setText(getString(R.string.tuto_wiz2_text1));
        tv6.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv6.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tv6.setGravity(Gravity.CENTER);
        tv6.setBackgroundResource(R.drawable.whiteline);
        rt6.addView(tv6, paramst6);

        RelativeLayout ra1 = (RelativeLayout) view.findViewById(R.id.tutowiz2_arrow1);
        ImageView iv1 = new ImageView(getContext());
        RelativeLayout.LayoutParams paramsa1 = new RelativeLayout.LayoutParams(arrow1Width.intValue(), arrow1Height.intValue());
        paramsa1.leftMargin = 0;
        // The bottom margin of one row lifts the arrow's lower end one row above its container's
        // bottom edge.
        paramsa1.bottomMargin = entryRowHeight.intValue();
        iv1.setBackgroundResource(R.drawable.icon_arrow_white_right_up);
        ra1.addView(iv1, paramsa1);

        RelativeLayout g2 = (RelativeLayout) view.findViewById(R.id.tutowiz2_gap2);
        ViewGroup.LayoutParams paramg2 = g2.getLayoutParams();
        // A horizontal spacer of leftSmallMargin between the two arrows' containers.
        paramg2.width = leftSmallMargin.intValue();
        g2.setLayoutParams(paramg2);

        RelativeLayout ra2 = (RelativeLayout) view.findViewById(R.id.tutowiz2_arrow2);
        ImageView iv2 = new ImageView(getContext());
        RelativeLayout.LayoutParams paramsa2 = new RelativeLayout.LayoutParams(arrow2Width.intValue(), arrow2Height.intValue());
        paramsa2.leftMargin = 0;
        paramsa2.bottomMargin = entryRowHeight.intValue();
        iv2.setBackgroundResource(R.drawable.icon_arrow_white_left_up);
        ra2.addView(iv2, paramsa2);


        RelativeLayout g7 = (RelativeLayout) view.findViewById(R.id.tutowiz2_gap7);
        ViewGroup.LayoutParams paramg7 = g7.getLayoutParams();
        // A vertical spacer of one row, which middleGap counts among its 7.7 row heights.
        paramg7.height = entryRowHeight.intValue();
        g7.setLayoutParams(paramg7);

        RelativeLayout rt7 = (RelativeLayout) view.findViewById(R.id.tutowiz2_text7);
        TextView tv7 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst7 = new RelativeLayout.LayoutParams(tuto2Text6Width.intValue(), entryRowHeight.intValue() * 2);
        paramst7.leftMargin = 0;
        tv7.setText(getString(R.string.tuto_wiz2_text2));
        tv7.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv7.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tv7.setGravity(Gravity.CENTER);
        tv7.setBackgroundResource(R.drawable.whiteline);
        rt7.addView(tv7, paramst7);


        LinearLayout layoutButt = (LinearLayout) view.findViewById(R.id.layoutGoTuto);
        ViewGroup.LayoutParams paramsButt = layoutButt.getLayoutParams();
        // This height and the two half-height spacers below add up to about 2 * buttonHeight, the
        // amount middleGap subtracts for them, though each value is truncated separately.
        paramsButt.height = buttonHeight.intValue();
        layoutButt.setLayoutParams(paramsButt);


        LinearLayout layoutButtUp = (LinearLayout) view.findViewById(R.id.layoutGoTutoUp);
        ViewGroup.LayoutParams paramsButtUp = layoutButtUp.getLayoutParams();
        paramsButtUp.height = buttonHeightHalf.intValue();
        layoutButtUp.setLayoutParams(paramsButtUp);

        LinearLayout layoutButtBelow = (LinearLayout) view.findViewById(R.id.layoutGoTutoDown);
        ViewGroup.LayoutParams paramsButtBelow = layoutButtBelow.getLayoutParams();
        paramsButtBelow.height = buttonHeightHalf.intValue();
        layoutButtBelow.setLayoutParams(paramsButtBelow);


        RelativeLayout gCB = (RelativeLayout) view.findViewById(R.id.tutoadd_gapCBox);
        ViewGroup.LayoutParams paramsCB = gCB.getLayoutParams();
        // The checkbox row is indented by screenWidth / 10 plus px(10).
        paramsCB.width = leftCBMargin.intValue();
        gCB.setLayoutParams(paramsCB);

        RelativeLayout g3 = (RelativeLayout) view.findViewById(R.id.tutowiz2_gap3);
        ViewGroup.LayoutParams paramg3 = g3.getLayoutParams();
        // Takes whatever height the other pieces leave. Its value is truncated only here, after
        // middleGap is computed in double.
        paramg3.height = middleGap.intValue();
        g3.setLayoutParams(paramg3);


        RelativeLayout g4 = (RelativeLayout) view.findViewById(R.id.tutowiz2_gap4);
        ViewGroup.LayoutParams paramg4 = g4.getLayoutParams();
        paramg4.height = topMargin.intValue();
        g4.setLayoutParams(paramg4);


        // Exactly one row, so index 0 of checkList is always the state that CheckBoxClick and
        // onClick use.
        tutoListArray.add(doNotShowText);
        gotIt = false;
        checkList.add(gotIt);

        listTuto = (ListView) view.findViewById(R.id.myTutolist);
        // The adapter gets the label and state lists, the small dialog font size and the check
        // scale; it must be assignable to ArrayAdapter<String> to fit the field.
        adapter = new MyListR10Adapter(getActivity(), R.layout.row_check_add_tuto, tutoListArray, checkList, 0, ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_small)), ActivityMain.instance.getCheckScale());

        listTuto.setAdapter(adapter);
        // With items unable to take focus, a tap on the row reaches the list's item-click listener
        // instead of a child view.
        listTuto.setItemsCanFocus(false);
        listTuto.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The listener ignores position and toggles index 0, which works because the list has a
        // single row.
        listTuto.setOnItemClickListener(new CheckBoxClick()); // onclick listener for rows
        listTuto.setVerticalScrollBarEnabled(false);

        // swallow move events so the list does not scroll
        listTuto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false for every other action lets taps through, so item clicks still
                // fire.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });


        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.FILL_HORIZONTAL;
        wmlp.gravity = Gravity.FILL_VERTICAL;
        // Each assignment replaces the one before, so the window's gravity ends as Gravity.TOP
        // alone.
        wmlp.gravity = Gravity.TOP;
        // A transparent window background lets the screen behind show through around the overlay
        // views.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Sets the window to full screen each time the dialog starts, after the dialog's window
        // exists.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void onClick(View v) {
        // Only posButton is handled; clicks from other views fall through without effect.
        switch (v.getId()) {

            case R.id.posButton:
                // Switches to the empty-button drawable as press feedback, and then reapplies the
                // stroke because the new background has not had its stroke width fitted yet.
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                fitButtonStroke(posButton);
                // A Handler created with no arguments posts to the current thread's looper, here
                // the UI thread where onClick runs, so the runnable can touch views.
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable() {
                    public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                        posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                        fitButtonStroke(posButton);
                        // The host learns the checkbox state before the dialog closes, and the
                        // dialog is dismissed only after that.
                        activity.onTuto2Done(gotIt);
                        getDialog().dismiss();
            }
                }, 300L);

                break;
        }
    }

    /**
     * The host activity must implement this to receive the state of the "do not show" row when OK
     * is pressed.
     */
    public interface EditWizTutoListenerp2 {
        void onTuto2Done(Boolean done);
    }

    /**
     * Toggles gotIt on each row click and keeps checkList[0] equal to it.
     */
    public class CheckBoxClick implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (gotIt) {
                    gotIt = false;
                    checkList.set(0, gotIt);

                } else {
                    gotIt = true;
                    checkList.set(0, gotIt);
                }
            // Makes the adapter redraw the row so its checkbox shows the new state from checkList.
            adapter.notifyDataSetChanged();
            }
        }

    /**
     * Shows msg as a long toast in this fragment's context.
     */
    public void ToastMsg(String msg){
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public double px (int pxdpi){
        // The multiplication and division use ints, so the result is truncated before widening:
        // dpi 420 and 10 give 4200 / 160 = 26, not 26.25.
        return dpi * pxdpi / 160;
    }

    public void fitButtonStroke(Button button) {
        // The button's background must be a GradientDrawable, or this cast throws
        // ClassCastException; it sets the stroke to the fitted width in blue_wiz.
        GradientDrawable backgroundGradient = (GradientDrawable) button.getBackground();
        backgroundGradient.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(),
                ContextCompat.getColor(getContext(), R.color.blue_wiz));
    }

    public double stringWidth(String textString, int textSize) {
        float scale = getResources().getDisplayMetrics().density;
        double correctionValue = 0.59; // average character width relative to the text size
        // An estimate from character count only, not a measurement: 20 characters at size 14 with
        // density 2.625 give 20 * 14 * 0.59 * 2.625 = 433.65.
        return textString.length() * textSize * correctionValue * scale;
    }

}
