/*
 * Lists the active languages and returns the one the user taps to the host activity. onCreateView
 * loads slots 1 to 4 through ActivityMain.instance.loadLangItemDB and keeps those with
 * languageStatus set. The host must implement EditLangDialogListener. A tap tints the row and, 300
 * ms later, passes the matching ItemLang to the host and dismisses the dialog.
 */
package t1b8.wizword;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemDialog_onEditLang extends DialogFragment implements View.OnClickListener {

    /**
     * Set by casting getActivity(); a host without EditLangDialogListener throws
     * ClassCastException in onCreateView.
     */
    private EditLangDialogListener activity;
    public ListView listlang;
    /**
     * These two lists run in parallel: index i names the item at index i of itemlangList, and the
     * adapter shows this list, so a row position indexes both.
     */
    public ArrayList<String> langList   = new ArrayList<>();
    public ArrayList<ItemLang> itemlangList   = new ArrayList<>();
    public View selectedFromList;
    public TextView tv;

    public interface EditLangDialogListener {
        void onClickEditLang(ItemLang langItem);
    }


    public ItemDialog_onEditLang(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_dialog_edit_lang, container);
        activity =  (EditLangDialogListener) getActivity();

        /**
         * TextView to store description for ListView
         */
        TextView txtLangSelect = rootView.findViewById(R.id.language_items);

        txtLangSelect.setText(getString(R.string.ID_selectWizlist));
        txtLangSelect.setTextSize(ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_large)).intValue());
        txtLangSelect.setGravity(Gravity.CENTER);

        /**
         * A list of the active languages is being displayed in a ListView
         */
        for (int i = 1; i < 5; i++) {
            ItemLang itemLang    = ActivityMain.instance.loadLangItemDB(i);
            if (itemLang.languageStatus) {
                // Both lists are appended together so that their indices stay aligned.
                itemlangList.add(itemLang);
                langList.add(itemLang.languageName);
            }
        }

        listlang         = rootView.findViewById(R.id.myLanguagelist);
        MyListPathAdapter adapter = new MyListPathAdapter(getContext(), R.layout.row_edit_lang, langList, ActivityMain.instance.fitTextSizeToScreenSize(Double.parseDouble(getContext().getString(R.string.double_res_1)), getResources().getInteger(R.integer.dial_font_text_normal)));
        listlang.setAdapter(adapter);
        // With focusable children disabled, row taps reach the item click listener.
        listlang.setItemsCanFocus(false);
        listlang.setOnItemClickListener(new ItemDialog_onEditLang.listLangClick());

        return rootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onClick(View v) {
    }

    public class listLangClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The parameter is copied into a final local so the Runnable can capture it.
            final int langPosition  = position;

            // getChildAt indexes only the views on screen, so the first visible position is
            // subtracted: position 3 with position 1 at the top gives child 1.
            selectedFromList = listlang.getChildAt(position - listlang.getFirstVisiblePosition());
            tv    = selectedFromList.findViewById(R.id.rowTextView);

            // The row is recoloured at once as tap feedback, and the selection is delivered after
            // the delay.
            selectedFromList.setBackgroundResource(R.color.transparent);
            tv.setTextColor(ContextCompat.getColor(getContext(), R.color.black_wiz));

            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Closed meanwhile, by an earlier tap or by back: nothing is left to do.
                    if (getDialog() == null || !getDialog().isShowing()) return;

                    /**
                     * Pass the selected language to the activity and close the dialog
                     */
                    activity.onClickEditLang(itemlangList.get(langPosition));
                    ItemDialog_onEditLang.this.dismiss();
                }
            }, 300);

        }
    }

}
