/*
 * Strings are shown one per row: ArrayAdapter inflates each row and sets its text, and this class
 * only adds the text size; MyListDictionaryAdapter and MyListUpGradeAdapter build on it.
 */
package t1b8.wizword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One string per row, shown in the row layout's TextView rowTextView at textSize sp.
 */
public class MyListPathAdapter extends ArrayAdapter<String> {

    int textSize;

    public MyListPathAdapter(Context context, int layoutResourceId, ArrayList<String> data, int textSize) {
        // rowTextView names the TextView that ArrayAdapter fills, so every layout passed in must
        // contain that ID.
        super(context, layoutResourceId, R.id.rowTextView, data);
        this.textSize = textSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent reuses convertView when it can, so the size is set again on every call.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.rowTextView)).setTextSize(textSize);
        return row;
    }
}
