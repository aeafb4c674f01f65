/*
 * Shows a dialog that lists candidate translations of a word and lets the user tick up to three of
 * them. The word and the strings arrive in the fragment arguments under "translation_word" and
 * "translation_list". onCreateView sizes the layout from the screen, wraps each string in an
 * unticked ItemTranslate and binds these to MyListTranslationAdapter. Row taps go through
 * listLangClick, which toggles picks with addToTextBoxList and subtoTextBoxList; these keep
 * textBoxList (picked positions in pick order) and itemTranslateList (tick flags) in step. The
 * host activity must implement EditTranslateDialogListener: after a 300 ms delay the first button
 * hands back the ticked strings and the second asks for another language, and both then dismiss
 * the dialog.
 */
package t1b8.wizword;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ItemDialog_onEditTranslation extends DialogFragment implements View.OnClickListener {

    /**
     * Host activity, cast in onCreateView, so an activity that does not implement the interface
     * fails with a ClassCastException there; it receives the outcome of either button.
     */
    private EditTranslateDialogListener activity;
    /**
     * Replaced by the "translation_list" argument in onCreateView; when that list is empty it gets
     * a single placeholder entry so the list still shows one row.
     */
    public ArrayList<String> translationList = new ArrayList<String>();
    /**
     * Parallel to translationList: entry i mirrors string i and carries its tick flag. Toggling
     * swaps in a new ItemTranslate at the same index rather than changing the old one.
     */
    public ArrayList<ItemTranslate> itemTranslateList = new ArrayList<ItemTranslate>();
    public ListView listViewCode;
    /**
     * Row view of the last tapped item, looked up by visible child index rather than by adapter
     * position.
     */
    public View selectedFromList;
    /**
     * Kept current by the scroll listener; it turns an adapter position into a child index,
     * because ListView only has child views for rows on screen.
     */
    public int currentFirstVisibleItem;
    public TextView tv;
    public ImageView iv;
    /**
     * Adapter positions of the picked rows, oldest first, never more than three.
     */
    public ArrayList<Integer> textBoxList;
    private MyListTranslationAdapter translationAdapter;
    public TextView textAddTrans;
    public Button posButton;
    public Button negButton;
    public Button othButton;
    public TextView ttViewPower;
    /**
     * True when no translations arrived; the only row is then the placeholder and taps on it are
     * ignored.
     */
    public Boolean blockClick = false;


    public interface EditTranslateDialogListener {
        void onClickOkeTranslation(ArrayList<String> definitions);
        void onClickNewTransLanguage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_dialog_edit_translation, container);
        activity = (EditTranslateDialogListener) getActivity();

        // Index 0 is the width and index 1 the height, in pixels. Widths below are in 38ths of the
        // screen width, e.g. 760 px gives spacers of 760*4/38 = 80 px and button slots of 760*9/38
        // = 180 px; gap is height/120, so 1200 px gives 10 px.
        int[] screenPixelSize = ActivityMain.instance.screenPixelSize();
        int screenWidth = screenPixelSize[0];
        int screenHeight = screenPixelSize[1];
        int refWidth = 38;
        Double gap = (double) screenHeight/ 120;
        Double textHeight = (double) screenHeight/ 10;
        Bundle bundle = getArguments();

        String originalWord = bundle.getString("translation_word");
        translationList = bundle.getStringArrayList("translation_list");

        LinearLayout layout = (LinearLayout) view.findViewById(R.id.layoutActionButtons);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        // The button row's height is 3/22 of the screen width, using integer division, e.g. 1080
        // px gives 3240/22 = 147 px.
        params.height = screenWidth*3/22;
        layout.setLayoutParams(params);

        LinearLayout layoutButtView03 = (LinearLayout) view.findViewById(R.id.layoutButtonView03);
        ViewGroup.LayoutParams params03 = layoutButtView03.getLayoutParams();
        // Three spacers of 4/38 and two buttons of 9/38 take 30/38 of the width in total.
        params03.width = screenWidth*4/refWidth;
        layoutButtView03.setLayoutParams(params03);

        LinearLayout layoutButtNeg = (LinearLayout) view.findViewById(R.id.layoutButtonNeg);
        ViewGroup.LayoutParams paramsN = layoutButtNeg.getLayoutParams();
        paramsN.width = screenWidth*9/refWidth;
        layoutButtNeg.setLayoutParams(paramsN);

        LinearLayout layoutButtView04 = (LinearLayout) view.findViewById(R.id.layoutButtonView04);
        ViewGroup.LayoutParams params04 = layoutButtView04.getLayoutParams();
        params04.width = screenWidth*4/refWidth;
        layoutButtView04.setLayoutParams(params04);

        LinearLayout layoutButtOke = (LinearLayout) view.findViewById(R.id.layoutButtonOke);
        ViewGroup.LayoutParams paramsO = layoutButtNeg.getLayoutParams();
        paramsO.width = screenWidth*9/refWidth;
        layoutButtOke.setLayoutParams(paramsO);

        LinearLayout layoutButtView05 = (LinearLayout) view.findViewById(R.id.layoutButtonView05);
        ViewGroup.LayoutParams params05 = layoutButtView05.getLayoutParams();
        params05.width = screenWidth*4/refWidth;
        layoutButtView05.setLayoutParams(params05);

        // Each of the five gap strips gets the same height, with the fraction dropped by intValue.
        LinearLayout llGap00 = (LinearLayout) view.findViewById(R.id.editTrans_gap0);
        ViewGroup.LayoutParams paramsGap00 = llGap00.getLayoutParams();
        paramsGap00.height = gap.intValue();
        llGap00.setLayoutParams(paramsGap00);

        LinearLayout llGap01 = (LinearLayout) view.findViewById(R.id.editTrans_gap1);
        ViewGroup.LayoutParams paramsGap01 = llGap01.getLayoutParams();
        paramsGap01.height = gap.intValue();
        llGap01.setLayoutParams(paramsGap01);

        LinearLayout llGap02 = (LinearLayout) view.findViewById(R.id.editTrans_gap2);
        ViewGroup.LayoutParams paramsGap02 = llGap02.getLayoutParams();
        paramsGap02.height = gap.intValue();
        llGap02.setLayoutParams(paramsGap02);

        LinearLayout llGap03 = (LinearLayout) view.findViewById(R.id.editTrans_gap3);
        ViewGroup.LayoutParams paramsGap03 = llGap03.getLayoutParams();
        paramsGap03.height = gap.intValue();
        llGap03.setLayoutParams(paramsGap03);

        LinearLayout llGap04 = (LinearLayout) view.findViewById(R.id.editTrans_gap4);
        ViewGroup.LayoutParams paramsGap04 = llGap04.getLayoutParams();
        paramsGap04.height = gap.intValue();
        llGap04.setLayoutParams(paramsGap04);


        LinearLayout llAddTrans = (LinearLayout) view.findViewById(R.id.layout_txtAddTrans);
        ViewGroup.LayoutParams paramsAddTrans = llAddTrans.getLayoutParams();
        paramsAddTrans.height = textHeight.intValue();
        llGap04.setLayoutParams(paramsGap04);

        listViewCode = (ListView) view.findViewById(R.id.myCodelist);
        // The language name in the returned ItemCode completes the title, which reads prompt,
        // quoted word, connecting word, language.
        ItemCode itemCode = ActivityMain.instance.loadLocalLang();
        TextView textTitle = (TextView) view.findViewById(R.id.language_items);
        textTitle.setText(getString(R.string.ID_EditTrans_title)+ " \""+ originalWord +"\" "+ getString(R.string.ID_EditTrans_in) + " "+ itemCode.languageName);
        // fitTextSizeToScreenSize scales a font size from resources by a factor parsed from a
        // string resource; its Double result is truncated to whole units.
        textTitle.setTextSize(ActivityMain.instance
                .fitTextSizeToScreenSize(
                        Double.parseDouble(getContext().getString(R.string.double_res_1)),
                        getResources().getInteger(R.integer.dial_font_text_normal))
                .intValue());
        textTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        ttViewPower = (TextView) view.findViewById(R.id.ttViewPower);
        // The attribution line is built from four appended spans: a black label, a space, an HTML
        // string in pale blue and a trailing space. LinkMovementMethod then makes any link inside
        // that HTML respond to taps.
        Spannable textDisplay1 = new SpannableString(getString(R.string.ID_EditTrans_power));
        textDisplay1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.black_wiz)), 0, textDisplay1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ttViewPower.append(textDisplay1);
        Spannable textDisplay2 = new SpannableString(" ");
        ttViewPower.append(textDisplay2);
        Spannable textDisplay3 = new SpannableString( Html.fromHtml( getString(R.string.mWikt) ) );
        textDisplay3.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),R.color.blue_pale)), 0, textDisplay3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ttViewPower.append(textDisplay3);
        Spannable textDisplay4 = new SpannableString(" ");
        ttViewPower.append(textDisplay4);
        ttViewPower.setMovementMethod(LinkMovementMethod.getInstance());

        ttViewPower.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_text_x_small))
                .intValue());
        // Starts empty, so no picks carry over when the view is created again.
        textBoxList = new ArrayList<Integer>();

        TextView txtAlt = (TextView) view.findViewById(R.id.txtAltLang);
        txtAlt.setText(R.string.ID_EditTrans_altlang);
        txtAlt.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_v_small))
                .intValue());

        textAddTrans = (TextView) view.findViewById(R.id.txtAddTrans);
        textAddTrans.setText("");
        textAddTrans.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small))
                .intValue());

        posButton = (Button) view.findViewById(R.id.posButton);
        posButton.setText(getString(R.string.ID_Cancel));
        posButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small))
                .intValue());
        posButton.setOnClickListener(this);
        fitButtonStroke(posButton);

        negButton = (Button) view.findViewById(R.id.negButton);
        negButton.setText(getString(R.string.ID_EditTrans_button_altlang));
        negButton.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(
                Double.parseDouble(getContext().getString(R.string.double_res_1)),
                getResources().getInteger(R.integer.dial_font_button_small)-1)
                .intValue());
        negButton.setOnClickListener(this);
        fitButtonStroke(negButton);

        // With no translations the placeholder becomes the only row and the prompt stays blank;
        // otherwise the pick prompt is shown.
        if (translationList.size()<1) {
            translationList.add(getString(R.string.ID_EditTrans_nodefinitions));
            blockClick = true;
        } else {
            textAddTrans.setText(R.string.ID_EditTrans_pick);
        }
        // One unticked item per string, so positions in itemTranslateList match those in
        // translationList.
        for (int i=0; i<translationList.size(); i++) {
            ItemTranslate item = new ItemTranslate();
            item.setItemName(translationList.get(i));
            item.setItemStatus(false);
            itemTranslateList.add(item);
        }
        // The two branches differ only in font size: x_small for the placeholder row, v_small for
        // real entries.
        if (blockClick) {
            translationAdapter = new MyListTranslationAdapter(
                    getActivity(),
                    R.layout.row_check_trsl_no,
                    itemTranslateList,
                    ActivityMain.instance.fitTextSizeToScreenSize(
                            Double.parseDouble(getContext().getString(R.string.double_res_1)),
                            getResources().getInteger(R.integer.dial_font_text_x_small)));
        } else {
            translationAdapter = new MyListTranslationAdapter(
                    getActivity(),
                    R.layout.row_check_trsl_no,
                    itemTranslateList,
                    ActivityMain.instance.fitTextSizeToScreenSize(
                            Double.parseDouble(getContext().getString(R.string.double_res_1)),
                            getResources().getInteger(R.integer.dial_font_text_v_small)));
        }
        listViewCode.setAdapter(translationAdapter);

        // The list is cut to the number of rows that fill 20% of the display height, so longer
        // lists scroll inside the dialog.
        setListViewHeightBasedOnItems(getNumberOfRows(20, listViewCode), listViewCode);

        listViewCode.setOnItemClickListener(new listLangClick());
        // With row children not focusable, taps reach the list's item click listener.
        listViewCode.setItemsCanFocus(false);
        listViewCode.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentScrollState;

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                // Only the first visible position is needed, for the child lookup in
                // listLangClick.
                currentFirstVisibleItem = firstVisibleItem;
            }

            private void isScrollCompleted(final AbsListView view, final int scrollState) {
                if (true) {
                    if(!view.canScrollVertically(1)) {
                        if (this.currentScrollState == SCROLL_STATE_IDLE) {
                        }
                    }
                }
            }
        });
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.gravity = Gravity.FILL_HORIZONTAL;
        wmlp.gravity = Gravity.FILL_VERTICAL;
        wmlp.gravity = Gravity.CENTER_VERTICAL;

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog can return null when the fragment is not shown as a dialog. The window is
        // widened to the full screen width here, once the dialog is shown.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Unticks the row by swapping in a new unticked item, then rebuilds textBoxList without that
     * position. equals compares Integer values, so [4, 1, 7] minus 1 becomes [4, 7] with the order
     * kept.
     */
    public void subtoTextBoxList(Integer position) {
        ItemTranslate item = new ItemTranslate();
        item.setItemName(translationList.get(position));
        item.setItemStatus(false);
        itemTranslateList.set(position,item);
        ArrayList<Integer> kept = new ArrayList<Integer>();
        for (int i=0; i<textBoxList.size(); i++) {
            if (!textBoxList.get(i).equals(position)) {
                kept.add(textBoxList.get(i));
            }
        }
        textBoxList.clear();
        textBoxList.addAll(kept);
    }

    // Keeps at most three picks; a fourth replaces the oldest one.
    public void addToTextBoxList(Integer position) {
        // Example of the full case: with textBoxList [2, 5, 8], picking 6 unticks row 2, shifts
        // the list to [5, 8], ticks row 6 and ends with [5, 8, 6].
        if (textBoxList.size()<3) {
            ItemTranslate item = new ItemTranslate();
            item.setItemName(translationList.get(position));
            item.setItemStatus(true);
            itemTranslateList.set(position,item);
            textBoxList.add(position);
        } else {

            ItemTranslate item0 = new ItemTranslate();
            item0.setItemName(translationList.get(textBoxList.get(0)));
            item0.setItemStatus(false);
            itemTranslateList.set(textBoxList.get(0),item0);
            textBoxList.set(0,textBoxList.get(1));
            textBoxList.set(1,textBoxList.get(2));

            ItemTranslate item = new ItemTranslate();
            item.setItemName(translationList.get(position));
            item.setItemStatus(true);
            itemTranslateList.set(position,item);
            textBoxList.set(2,position);

        }
    }

    /**
     * Order follows list positions, not pick order: picking row 5 and then row 2 returns [string
     * 2, string 5]. With the placeholder or no picks, nothing is ticked, so the result is empty.
     */
    public ArrayList<String> getDefinitionList() {
        ArrayList<String> defList = new ArrayList<String>();
        for (int i=0 ; i<itemTranslateList.size(); i++) {
            if (itemTranslateList.get(i).itemStatus) {
                defList.add(itemTranslateList.get(i).itemName);
            }
        }
        return defList;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.posButton :
                // The button takes its pressed look at once and gets its normal look back when the
                // delayed task runs. fitButtonStroke is applied again after each
                // setBackgroundResource because that call installs a fresh background drawable
                // without the scaled stroke.
                posButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);posButton.setTextColor(ContextCompat.getColor(getContext(),R.color.black_wiz));
                fitButtonStroke(posButton);
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable () {
                    public void run () {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        posButton.setBackgroundResource(R.drawable.button_blue_litewiz);posButton.setTextColor(ContextCompat.getColor(getContext(),R.color.white_dark));
                        fitButtonStroke(posButton);
                        // This call is made even when nothing is ticked (the button then reads
                        // Cancel), in which case the listener gets an empty list.
                        activity.onClickOkeTranslation(getDefinitionList());

                        getDialog().dismiss();
                    }
                }, 300);
                break;
            case R.id.negButton :
                negButton.setBackgroundResource(R.drawable.button_blue_litewiz_empty);negButton.setTextColor(ContextCompat.getColor(getContext(),R.color.black_wiz));
                fitButtonStroke(negButton);
                Handler handler2 = new Handler();
                handler2.postDelayed(new Runnable () {
                    public void run () {
                        if (getDialog() == null || !getDialog().isShowing()) return;
                        negButton.setBackgroundResource(R.drawable.button_blue_litewiz);negButton.setTextColor(ContextCompat.getColor(getContext(),R.color.white_dark));
                        fitButtonStroke(negButton);
                        // This path does not pass any picks to the host.
                        activity.onClickNewTransLanguage();
                        getDialog().dismiss();
                    }
                }, 300);
                break;
        }
    }
    /**
     * Reads the default display's size in pixels through the WindowManager system service; only
     * the height is returned.
     */
    public static int getDisplayHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }

    /**
     * Counts how many rows fit in percent of the display height by adding row 0's measured height
     * plus one divider until the total reaches that height. percent*height/100 is integer
     * arithmetic. Example: a 1000 px display at 20% gives 200; rows of 45 px with 1 px dividers
     * add up 46, 92, 138, 184, 230, so the result is 5. Returns 0 when there is no adapter.
     */
    public int getNumberOfRows(Integer percent, ListView listView) {
        int count = 0;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter!=null) {
            int totalItemsHeight = 0;
            int itemPos = 0;
            double heightSubFragment = percent * getDisplayHeight(getActivity()) / 100;
            while (totalItemsHeight < heightSubFragment) {
                View item = listAdapter.getView(itemPos, null, listView);
                item.measure(0,0);
                totalItemsHeight += item.getMeasuredHeight() + listView.getDividerHeight();
                count++;
            }
        }
        return count;
    }
    /**
     * Sets the height to n rows of row 0's measured height plus n-1 dividers, where n is the
     * smaller of the item count and numberOfRows. Example: 3 items, limit 5, 45 px rows, 1 px
     * divider gives 3*45 + 2 = 137 px. Returns false and leaves the list as it is when there is no
     * adapter.
     */
    public Boolean setListViewHeightBasedOnItems(int numberOfRows, ListView listView) {
        Boolean b;
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter!=null) {
            int itemHeight;
            int dividerHeight;
            int numberOfItems = listAdapter.getCount();
            View item = listAdapter.getView(0, null, listView);
            item.measure(0,0);
            itemHeight = item.getMeasuredHeight();
            dividerHeight = listView.getDividerHeight();
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            if (numberOfItems < numberOfRows) {
                params.height = numberOfItems*itemHeight + (numberOfItems-1)*dividerHeight;
            } else {
                params.height = numberOfRows*itemHeight + (numberOfRows-1)*dividerHeight;
            }
            listView.setLayoutParams(params);
            listView.requestLayout();
            b = true;
        } else {
            b = false;
        }
        return b;
    }
    public void ToastMsg(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }
    /**
     * The cast requires the button's background to be a GradientDrawable (a shape drawable). The
     * stroke width is scaled to the screen and drawn in blue_wiz.
     */
    public void fitButtonStroke(Button button) {
        GradientDrawable backgroundGradient = (GradientDrawable) button.getBackground();
        backgroundGradient
                .setStroke(
                        ActivityMain.instance.fitStrokeWidthToScreenSize().intValue(),
                        ContextCompat.getColor(getContext(),R.color.blue_wiz));
    }
    /**
     * arg2 is the tapped row's adapter position; arg0, arg1 and arg3 are not used.
     */
    public class listLangClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            int position = arg2;
            // The adapter position minus the first visible position gives the index among the
            // ListView's on-screen children.
            selectedFromList = listViewCode.getChildAt(arg2 - currentFirstVisibleItem);
            tv = (TextView) selectedFromList.findViewById(R.id.rowTextView);
            iv = (ImageView) selectedFromList.findViewById(R.id.rowCheckView);
            if (!blockClick) {
                // The row's current tick flag decides the action: a ticked row is unpicked, an
                // unticked row is picked (possibly pushing out the oldest pick).
                if (translationAdapter.getChild(position).itemStatus) {
                    subtoTextBoxList(position);
                } else {
                    addToTextBoxList(position);
                }
                translationAdapter.notifyDataSetChanged();
                // The first button reads OK while at least one row is picked and Cancel otherwise;
                // it sends getDefinitionList either way.
                if (textBoxList.size()>0) {
                    posButton.setText(R.string.ID_OK);
                } else {
                    posButton.setText(R.string.ID_Cancel);
                }

                // Lists the picks newest first, each followed by ";". Example: picks [2, 5] named
                // "a" and "b" give prompt + " b; a;", and the last character is then dropped.
                String textBox = getString(R.string.ID_EditTrans_pick);
                for (int i=0; i<textBoxList.size(); i++) {
                    textBox += " " + translationAdapter.getChild (textBoxList.get(textBoxList.size()-1-i)).itemName + ";";
                }

                // With no picks the text is exactly the prompt, so the length test shows the
                // prompt alone instead of cutting its last character.
                if (textBox.length() <= getString(R.string.ID_EditTrans_pick).length()) {
                    textAddTrans.setText(getString(R.string.ID_EditTrans_pick));
                } else {
                    textAddTrans.setText(textBox.substring(0,textBox.length()-1));
                }
            }
        }
    }
}
