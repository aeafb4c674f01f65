/*
 * Shows a full-screen, transparent tutorial overlay with four sample word entries, an arrow and
 * caption beside them, a single "do not show" checkbox row and an OK button. onCreateView sizes
 * each spacer and view from the screen's pixel size, dpi and toolbar height, and from two heights
 * passed in the arguments. The checkbox state lives in gotIt and is mirrored into checkList for
 * the adapter. Tapping OK waits 300 ms, passes gotIt to the hosting activity through
 * EditR10TutoListener, then dismisses.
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
import android.widget.AbsListView;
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

public class ItemDialog_onFirstR10 extends DialogFragment implements  View.OnClickListener {
    /**
     * The hosting activity, cast in onCreateView; the host must implement EditR10TutoListener or
     * that cast throws ClassCastException.
     */
    private EditR10TutoListener activity;
    public Button posButton;
    public ListView listView;
    public ListView listTuto;
    /**
     * onCreateView assigns this twice, so after setup it holds listTuto's adapter, which is the
     * one CheckBoxClick refreshes.
     */
    public ArrayAdapter<String> adapter;
    /**
     * Backs listTuto with one label, the "do not show" text added in onCreateView.
     */
    public ArrayList<String> tutoListArray =  new ArrayList<>();
    /**
     * Index 0 mirrors gotIt so the adapter can draw the checkbox state.
     */
    public ArrayList<Boolean> checkList =  new ArrayList<>();
    public Boolean gotIt;
    /**
     * Screen density read in onCreateView; px multiplies by it, so it must be set before any px
     * call.
     */
    public int dpi;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_dialog_tutor10, container);
        activity = (EditR10TutoListener) getActivity();

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_OK));
        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),getResources().getInteger(R.integer.dial_font_button)).intValue());
        posButton.setOnClickListener(this);
        fitButtonStroke(posButton);

        listView = (ListView) view.findViewById(R.id.myrandomlist);
        listView.setDividerHeight(1);
        String donotShowText = getString(R.string.ID_donotshow);
        tutoListArray.add(donotShowText);

        // The caller must supply arguments carrying "textHeight" and "layoutHeight"; Bundle.getInt
        // returns 0 for a missing key, which would shrink every spacer and row height derived from
        // them.
        Bundle bundle = this.getArguments();
        int textHeight = bundle.getInt("textHeight");
        int layoutHeight = bundle.getInt("layoutHeight");


        String word1, word2, word3, word4;
        word1 = getString(R.string.tuto_wiz_entry1);
        word2 = getString(R.string.tuto_wiz_entry2);
        word3 = getString(R.string.tuto_wiz_entry3);
        word4 = getString(R.string.tuto_wiz_entry4);


        ArrayList<String> randomItemList = new ArrayList<>();
        randomItemList.add(word1);
        randomItemList.add(word2);
        randomItemList.add(word3);
        randomItemList.add(word4);

        ArrayList<Boolean> memoList = new ArrayList<>();
        // Four false flags, one per sample entry, so every sample row is drawn unchecked.
        for (int i = 0; i < 4; i++)
            memoList.add(i,false);

        int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
        int screenWidth = screenPixelSize[0];
        int screenHeight =  screenPixelSize[1];
        // Must come before the first px call below, which reads this value.
        dpi =  ActivityMain.instance.screenDpi();
        //toolbar
        Double toolbarHeight = ActivityMain.instance.getToolbarHeight();

        //checkbox height
        Double checkBoxHeight = (double) ActivityMain.instance.getTextHeight(getContext(), donotShowText, ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_small)), screenWidth, null, 0);

        //dimensions of fingers
        Double leftCBMargin = screenWidth / 10 + px(10);
        Double leftMargin = px(35);
        Double leftSmallMargin = px(10);
        // The product and division inside the parentheses are integer arithmetic, so the ratio
        // truncates before doubling: arrow_width 50, screenWidth 1080 and ref_width 720 give 54000
        // / 720 = 75, then 150.0.
        Double arrow2Width = 2.0 * (getResources().getInteger(R.integer.arrow_width) * screenWidth / getResources().getInteger(R.integer.ref_width));
        // Height of one text entry: the fitted text size plus 14 dp, converted to pixels; the
        // arrow and the caption box are each two entries tall.
        Double entryHeight = px(ActivityMain.instance.fitTextSizeToScreenSize(2.5, 12).intValue() + 14);
        Double arrow2Height = 2.0 * entryHeight;
        Double tutoTextWidth = screenWidth * 0.6;
        Double buttonHeight = 3.0 * screenWidth / 22.0;
        Double buttonHeightHalf = buttonHeight / 2.0;

        // One tenth of the passed layout height minus the divider, used as each sample row's
        // height: layoutHeight 1000 with the 1 px divider set above gives 100 - 1 = 99.
        Double proc = (double) (layoutHeight / 10 - listView.getDividerHeight());

        // The vertical space left after two toolbar heights, the passed text height, the checkbox
        // row, two button heights, four and a half list rows with dividers and three entry
        // heights; spacer g3 takes this height so the pieces fill the screen height.
        Double middleGap = screenHeight - (2.0 * toolbarHeight) - textHeight - checkBoxHeight - (2.0*buttonHeight) - (4.5 * (proc + listView.getDividerHeight())) - (3.0 * entryHeight);

        LinearLayout layoutFing = (LinearLayout) view.findViewById(R.id.layout_tuto_R10);
        ViewGroup.LayoutParams paramsFing = layoutFing.getLayoutParams();
        paramsFing.width = screenWidth;
        layoutFing.setLayoutParams(paramsFing);

        RelativeLayout g0 = (RelativeLayout) view.findViewById(R.id.tutoR10_gap0);
        ViewGroup.LayoutParams paramg0 = g0.getLayoutParams();
        paramg0.height = toolbarHeight.intValue();
        g0.setLayoutParams(paramg0);

        RelativeLayout g0b = (RelativeLayout) view.findViewById(R.id.tutoR10_gap0b);
        ViewGroup.LayoutParams paramg0b = g0b.getLayoutParams();
        paramg0b.height = textHeight;
        g0b.setLayoutParams(paramg0b);
        // One row per sample entry: 4 × 99 = 396 with the numbers above.
        Double frameHeight = randomItemList.size() * proc;

        final LinearLayout frameRandom=  (LinearLayout) view.findViewById(R.id.FrameRandom);
        ViewGroup.LayoutParams paramsFrame= frameRandom.getLayoutParams();
        paramsFrame.height = frameHeight.intValue();



        // The sample list uses proc as its row height, so its rows match the frameHeight
        // computation.
        adapter = new MyListR10Adapter(getContext(), R.layout.row_check_random_tuto, randomItemList, memoList, proc.intValue(), ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_2)), getResources().getInteger(R.integer.dial_font_text_random)), ActivityMain.instance.getCheckScale());
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(false);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // No item click listener is set on this list and moves are swallowed below, so the sample
        // entries are display only.
        listView.setClickable(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes only ACTION_MOVE, which stops the list from scrolling
                // while taps and other events still reach it.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });


        RelativeLayout g1 = (RelativeLayout) view.findViewById(R.id.tutoR10_gap1);
        ViewGroup.LayoutParams paramg1 = g1.getLayoutParams();
        paramg1.width = leftMargin.intValue()+leftSmallMargin.intValue();
        g1.setLayoutParams(paramg1);

        RelativeLayout ra1 = (RelativeLayout) view.findViewById(R.id.tutoR10_arrow1);
        ImageView iv1 = new ImageView(getContext());
        RelativeLayout.LayoutParams paramsa1 = new  RelativeLayout.LayoutParams(arrow2Width.intValue(), arrow2Height.intValue());
        paramsa1.leftMargin = 0;
        paramsa1.bottomMargin = entryHeight.intValue();
        iv1.setBackgroundResource(R.drawable.icon_arrow_white_left_up);
        ra1.addView(iv1,paramsa1);

        RelativeLayout g2 = (RelativeLayout) view.findViewById(R.id.tutoR10_gap2);
        ViewGroup.LayoutParams paramg2 = g2.getLayoutParams();
        paramg2.height = entryHeight.intValue();
        g2.setLayoutParams(paramg2);

        RelativeLayout rt1 = (RelativeLayout) view.findViewById(R.id.tutoR10__text1);
        TextView tv1 = new TextView(getContext());
        RelativeLayout.LayoutParams paramst1 = new  RelativeLayout.LayoutParams(tutoTextWidth.intValue(), entryHeight.intValue()*2);
        paramst1.leftMargin = 0;
        tv1.setText(getString(R.string.tuto_r10_text));
        tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
        tv1.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)),getResources().getInteger(R.integer.dial_font_text_v_small)).intValue());
        tv1.setGravity(Gravity.CENTER_VERTICAL);
        tv1.setBackgroundResource(R.drawable.whiteline);
        rt1.addView(tv1,paramst1);

        RelativeLayout g3 = (RelativeLayout) view.findViewById(R.id.tutoR10_gap3);
        ViewGroup.LayoutParams paramg3 = g3.getLayoutParams();
        paramg3.height = middleGap.intValue();
        g3.setLayoutParams(paramg3);


        LinearLayout layoutButt = (LinearLayout) view.findViewById(R.id.layoutGoTuto);
        ViewGroup.LayoutParams paramsButt = layoutButt.getLayoutParams();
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

        RelativeLayout gCB = (RelativeLayout) view.findViewById(R.id.tutoR10_gapCBox);
        ViewGroup.LayoutParams paramsCB = gCB.getLayoutParams();
        paramsCB.width = leftCBMargin.intValue();
        gCB.setLayoutParams(paramsCB);

        RelativeLayout g4 = (RelativeLayout) view.findViewById(R.id.tutoR10_gap4);
        ViewGroup.LayoutParams paramg4 = g4.getLayoutParams();
        paramg4.height = toolbarHeight.intValue();
        g4.setLayoutParams(paramg4);


        gotIt = false; // always false at start, so the checkbox begins unchecked
        checkList.add(gotIt);

        listTuto = (ListView) view.findViewById(R.id.myTutolist);
        // Replaces the adapter field, so notifyDataSetChanged in CheckBoxClick acts on this list,
        // not on the sample list.
        adapter = new MyListR10Adapter(getActivity(), R.layout.row_check_add_tuto, tutoListArray, checkList, 0, ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_small)), ActivityMain.instance.getCheckScale());
        listTuto.setAdapter(adapter);
        listTuto.setItemsCanFocus(false);
        listTuto.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // Any row tap toggles gotIt; this list holds only the one checkbox row.
        listTuto.setOnItemClickListener(new ItemDialog_onFirstR10.CheckBoxClick());
        listTuto.setVerticalScrollBarEnabled(false);
        listTuto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });


        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.FILL_HORIZONTAL;
        wmlp.gravity = Gravity.FILL_VERTICAL;
        // Each assignment replaces the previous gravity, so only Gravity.TOP remains.
        wmlp.gravity = Gravity.TOP;
        // A transparent window background lets the screen behind show around the overlay's own
        // views.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window here, once it exists, to fill the screen, as the pixel measures
        // computed in onCreateView assume.
        getDialog().getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.posButton:
                // Shows the pressed look first; fitButtonStroke follows every background change
                // because the stroke is set on the drawable object, which a new background
                // replaces.
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);
                posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));
                fitButtonStroke(posButton);
                // delay so the pressed colours stay visible before dismissing
                final Handler handler2 = new Handler();
                // new Handler() binds to the looper of the thread handling the click, so the
                // restore-and-close step runs there after 300 ms.
                handler2.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                                             if (getDialog() == null || !getDialog().isShowing()) return;
                                             posButton.setBackgroundResource(R.drawable.button_blue_litewiz);
                                             posButton.setTextColor(ContextCompat.getColor(getContext(), R.color.white_white));
                                             fitButtonStroke(posButton);
                                             // Reports the checkbox state before dismissing; true
                                             // means the "do not show" row was checked.
                                             activity.onTutoDone(gotIt);
                                             getDialog().dismiss();
                                         }
                                     },
                        300);
                break;
            default:
                break;
        }
    }

    public interface EditR10TutoListener {
        /**
         * Receives gotIt when OK is pressed: true if the user checked the "do not show" row, false
         * otherwise.
         */
        void onTutoDone(Boolean done);
    }

    /**
     * Integer arithmetic runs before the widening to double, so the result is truncated: dpi 240
     * and 10 dp give 2400 / 160 = 15, while dpi 200 gives 2000 / 160 = 12, not 12.5.
     */
    public  double px(int dp) {
        return dpi * dp / 160;
    }
    public void ToastMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void fitButtonStroke(Button button){
        // The button's background must be a GradientDrawable, such as a shape drawable, or this
        // cast throws ClassCastException.
        GradientDrawable backgroundGradient = (GradientDrawable)  button.getBackground();
        // Width comes from the screen-fitted stroke size; the colour is always blue_wiz.
        backgroundGradient.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(), ContextCompat.getColor(getContext(), R.color.blue_wiz));
    }

    public class CheckBoxClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Toggles regardless of position, as the list has a single row; checkList index 0 is
            // kept equal to gotIt in both branches.
            if (gotIt) {
                gotIt = false;
                checkList.set(0, gotIt);
            }
            else {
                gotIt = true;
                checkList.set(0, gotIt);
            }
            // Redraws through the adapter field, which onCreateView last set to listTuto's
            // adapter, so the checkbox shows the new state.
            adapter.notifyDataSetChanged();
        }
    }
}
