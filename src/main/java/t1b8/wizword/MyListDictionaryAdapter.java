package t1b8.wizword;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the dictionary search, "word [definitions]", one string per row.
 */
public class MyListDictionaryAdapter extends MyListPathAdapter {

    public MyListDictionaryAdapter(Context context, int layoutResourceId, ArrayList<String> data, int textSize) {
        super(context, layoutResourceId, data, textSize);
    }
}
