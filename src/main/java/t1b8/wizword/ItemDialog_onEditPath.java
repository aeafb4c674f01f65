/*
 * Lets the user pick one file from a list passed in the arguments as a count "entries" plus
 * strings "fileWiz0" to "fileWizN-1". The list is built only after the first global layout,
 * because the text size is fitted to the root view's measured width. The list height is capped at
 * the number of rows that fill 40 percent of the display height. A tap hands the file's last path
 * segment to the host, which must implement EditDisplayInfo, and dismisses the dialog 300 ms
 * later. With no entries, a single placeholder row is shown and no click listener is set.
 */
package t1b8.wizword;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class ItemDialog_onEditPath extends DialogFragment implements View.OnClickListener {

    public ListView listPath;
    /**
     * This holds the same strings as arrayPathActive. It is used to fit the text size and to look
     * up the tapped path, while arrayPathActive backs the adapter.
     */
    public ArrayList<String> arrayPath   = new ArrayList<>();
    public ArrayList<String> arrayPathActive   = new ArrayList<>();
    public View selectedFromList;
    public TextView tv;
    /**
     * These three fields are updated by the scroll listener, and the click handler reads
     * currentFirstVisibleItem; it stays 0 until onScroll first fires.
     */
    public int currentFirstVisibleItem;
    public int currentVisibleItemCount;
    public int totalItem;

    private ItemDialog_onEditPath.EditDisplayInfo activity;

    public interface EditDisplayInfo {
        public void onClickWizWordPath(String selectedWithName);
    }

    public ItemDialog_onEditPath(){
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_dialog_edit_path, container);
        // A host without EditDisplayInfo throws ClassCastException here.
        activity =  (ItemDialog_onEditPath.EditDisplayInfo) getActivity();

        /**
         * TextView to store description for ListView
         */

        TextView txtTitle = (TextView) rootView.findViewById(R.id.language_items);
        txtTitle.setText(getString(R.string.ID_selectWizfile));
        txtTitle.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_large)).intValue());
        txtTitle.setGravity(Gravity.CENTER);

        /**
         * A list of WizList files is displayed in a ListView once the layout has its width
         */


        ViewTreeObserver vto        = rootView.getViewTreeObserver();
        // The listener removes itself on its first call, so displayListPath runs only once.
        // Otherwise every later layout pass would append all entries again and replace the
        // adapter.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // Before API 16 only the older name removeGlobalOnLayoutListener exists.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                displayListPath(rootView);

            }
        });

        return rootView;
    }


    public void displayListPath(View view){

        Bundle bundle           = this.getArguments();
        // getInt returns 0 for a missing key, which leads to the placeholder branch.
        Integer entries         = bundle.getInt("entries");
        // The width is non-zero here because this runs after layout.
        int frag_width          = view.getWidth();

        for (int i = 0; i < entries; i++) {
            // A key that is missing yields a null string in both lists.
            arrayPath.add(bundle.getString("fileWiz" + String.valueOf(i)));
            arrayPathActive.add(bundle.getString("fileWiz" + String.valueOf(i)));
        }

        listPath                    = (ListView) view.findViewById(R.id.myLanguagelist);

        if (arrayPath.size() != 0){

            MyListPathAdapter adapterPath
                    = new MyListPathAdapter(getActivity(), R.layout.row_edit_path, arrayPathActive, ActivityMain.instance.fitTextSizeToWidth(arrayPath, frag_width));

            listPath.setAdapter(adapterPath);
            // The visible height is capped at the row count that fills 40 percent of the display.
            setListViewHeightBasedOnItems(getNumberOfRows(40, listPath),listPath);

            /**
             * Clicking on a WizList passes its file name to the activity
             */
            listPath.setOnItemClickListener(new ItemDialog_onEditPath.listLangClick());
            listPath.setItemsCanFocus(false);
        }
        else {

            // The placeholder goes into both lists so the adapter and the width fitting see the
            // same single row.
            arrayPath.add(getString(R.string.ID_noWizfiles));
            arrayPathActive.add(getString(R.string.ID_noWizfiles));

            MyListPathAdapter adapterNoPath
                    = new MyListPathAdapter(getActivity(), R.layout.row_edit_path, arrayPathActive, ActivityMain.instance.fitTextSizeToWidth(arrayPath, frag_width));

            listPath.setAdapter(adapterNoPath);
            setListViewHeightBasedOnItems(getNumberOfRows(40, listPath),listPath);

        }

        // onScroll keeps the first visible index current for listLangClick.
        listPath.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentScrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                currentFirstVisibleItem = firstVisibleItem;
                currentVisibleItemCount = visibleItemCount;
                totalItem = totalItemCount;

            }

            private void isScrollCompleted(AbsListView view, int this_scrollState) {

                if (!view.canScrollVertically(1)) {

                    if (currentScrollState == SCROLL_STATE_IDLE) {

                    }
                }
            }
        });

    }


    /**
     * Counts how many rows of row 0's height, plus a divider each, fill percent of the display
     * height. Returns 0 when there is no adapter.
     */
    public int getNumberOfRows(Integer percent, ListView lv) {

        ListAdapter listAdapter = lv.getAdapter();
        int numberOfRows        = 0;

        if (listAdapter != null) {
            int totalHeight     = 0;
            // Integer arithmetic is used before widening: 40 * 1920 / 100 = 768.0.
            double heightSubFragment = percent * getDisplayHeight(getActivity()) / 100;
            while (totalHeight < heightSubFragment) {
                // Every row is measured as row 0, with an unspecified measure spec. With 96 px
                // rows, 2 px dividers and a 768 px target, seven rows reach 686, so an eighth row
                // is added, giving 8.
                View listItem = listAdapter.getView(0, null, lv);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight()+ lv.getDividerHeight();
                numberOfRows++;
            }
        }
        return numberOfRows;
    }

    /**
     * Sizes the list to its items when they fit, or to numberOfRows rows otherwise, and returns
     * false without changing anything when there is no adapter.
     */
    public Boolean setListViewHeightBasedOnItems(int numberOfRows, ListView lv) {

        ListAdapter listAdapter = lv.getAdapter();

        if (listAdapter != null) {

            int numberOfItems       = listAdapter.getCount();

            View listItem    = listAdapter.getView(0, null, lv);
            listItem.measure(0, 0);

            // This assumes every row is as tall as row 0.
            int totalItemsHeight = numberOfItems * listItem.getMeasuredHeight();

            // Get total height of all item dividers.
            int totalDividersHeight = lv.getDividerHeight() * (numberOfItems - 1);

            // Set list height.
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            // For example, with 3 items, 96 px rows, 2 px dividers and numberOfRows 8, the height
            // is 288 + 4 = 292. With 20 items it is 96*8 + 2*7 = 782.
            if (numberOfItems < numberOfRows){
                params.height   = totalItemsHeight + totalDividersHeight;
            }
            else{
                params.height   = listItem.getMeasuredHeight() * numberOfRows + lv.getDividerHeight() * (numberOfRows - 1);
            }
            lv.setLayoutParams(params);
            // The new layout params take effect on the next layout pass.
            lv.requestLayout();
            return true;

        } else {
            return false;
        }

    }

    /**
     * Returns the height in pixels that Display.getSize reports for the default display.
     */
    public static int getDisplayHeight(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        Point size          = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.y;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onClick(View v) {
    }

    public void ToastMsg(String str) {
        Toast.makeText(getContext(), str, Toast.LENGTH_SHORT).show();
    }

    public class listLangClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // currentFirstVisibleItem comes from the scroll listener: position 12 with item 9 at
            // the top gives child 3.
            int itemPosition        = position - currentFirstVisibleItem;
            selectedFromList        = listPath.getChildAt(itemPosition);
            tv                      = selectedFromList.findViewById(R.id.rowTextView);

            selectedFromList.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                        if (getDialog() == null || !getDialog().isShowing()) return;

                        // The path is taken from arrayPath, which has the same order as the
                        // adapter's list. getName keeps only the last segment, so "a/b/list.txt"
                        // gives "list.txt".
                        File file = new File(arrayPath.get(position));

                        /**
                         * Pass the selected file name to the activity and close the dialog
                         */
                        activity.onClickWizWordPath(file.getName());
                    ItemDialog_onEditPath.this.dismiss();
                }
            }, 300);

        }

    }

}
