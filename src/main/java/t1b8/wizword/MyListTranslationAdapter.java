/*
 * Lists ItemTranslate entries by name. A check image is shown for entries whose itemStatus is
 * true, and backgrounds alternate between two translucent colors by position. Every call to
 * getView inflates a fresh row and ignores convertView. getChild, getCount and getView use
 * positions in the list passed to the constructor.
 */
package t1b8.wizword;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;

public class MyListTranslationAdapter extends ArrayAdapter<ItemTranslate> {
    // variable
    Context context;
    int layoutResourceId;
    int textSize;


    private int[] colors = new int[] { 0x80FEFFEB, 0x800000FF };

    ArrayList<ItemTranslate> myList = new ArrayList<ItemTranslate>();


    // Constructor
    public MyListTranslationAdapter(Context context, int layoutResourceId, ArrayList<ItemTranslate> data, int textSize) {
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.myList = data;
        this.textSize = textSize;
    }

    public ItemTranslate getChild (int childPosition) {
        return myList.get(childPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        View row = inflater.inflate(layoutResourceId, parent, false);
        ViewHolder holder = new ViewHolder();
        // Find View Eleemnt ---------
        holder.txtLineA = (TextView) row.findViewById(R.id.rowTextView);
        holder.imCheck = (ImageView) row.findViewById(R.id.rowCheckView);
        // -------------
        row.setTag(holder);

        // Position 0 gets colors[0], position 1 gets colors[1], and position 2 wraps back to
        // colors[0].
        int colorPos = position % colors.length;
        row.setBackgroundColor(colors[colorPos]);

        // set status --------------
        String itemName = myList.get(position).itemName.toString();
        // itemStatus must be non-null because it is unboxed for the if test below, and itemName
        // must be non-null because toString is called on it.
        Boolean status = myList.get(position).itemStatus;
        holder.txtLineA.setText(itemName);
        holder.txtLineA.setTextSize(textSize);

        // set checkbox
        if (status) {
            // The image is never hidden here, so an unchecked entry relies on the freshly inflated
            // row's own visibility for it.
            holder.imCheck.setVisibility(View.VISIBLE);
        }
        return row;
    }

    @Override
    public int getCount(){
        return myList.size();
    };

    @Override
    public long getItemId(int position){
        return position;
    }

    static class ViewHolder{
        TextView txtLineA;
        ImageView imCheck;

    }

    /**
     * NFD splits "é" into "e" plus a combining acute accent, and the regex removes that mark,
     * leaving "e". Plain ASCII text comes back unchanged.
     */
    public static String stripAccents(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

}
