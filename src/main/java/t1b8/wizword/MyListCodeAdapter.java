/*
 * Shows ItemCode entries as a list of language names. Each row gets a check image when the entry's
 * checkStatus is true and a background that alternates between two translucent colors. filterData
 * narrows the entries to names that start with a query, comparing lower-case text with accents
 * stripped. It always rebuilds from the snapshot taken in the constructor, so successive queries
 * don't compound. getChild, getCount and getView read the filtered list, so positions refer to
 * what is currently shown.
 */
package t1b8.wizword;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.Normalizer;
import java.util.ArrayList;

public class MyListCodeAdapter extends ArrayAdapter<ItemCode> {

    // variable
    Context context;
    int layoutResourceId;
    int textSize;
    ArrayList<ItemCode> mydata = new ArrayList<ItemCode>();
    ArrayList<ItemCode> mydataOriginal = new ArrayList<ItemCode>();
    private int[] colors = new int[] { 0x80FEFFEB, 0x800000FF };

    // Constructor
    public MyListCodeAdapter(Context context, int layoutResourceId, ArrayList<ItemCode> data, int textSize) {
        // mydata is the same list handed to the superclass, so filterData changes it in place.
        // mydataOriginal is a separate shallow copy that holds every entry.
        super(context, layoutResourceId, data);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.mydata = data;
        this.textSize = textSize;
        this.mydataOriginal.addAll(mydata);
    }

    public ItemCode getChild (int childPosition) {
        return mydata.get(childPosition);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        // A new row is inflated on every call and convertView is ignored. The check image is only
        // ever made visible here, so an unchecked entry starts from the layout's own visibility
        // and can't inherit a check shown for an earlier item.
        View row = inflater.inflate(layoutResourceId, parent, false);
        ViewHolder holder = new ViewHolder();
        // Find View Eleemnt ---------
        holder.txtLineA = (TextView) row.findViewById(R.id.rowTextView);
        holder.imCheck = (ImageView) row.findViewById(R.id.rowCheckView);
        // -------------
        row.setTag(holder);

        // set status --------------
        String languageName = mydata.get(position).languageName;
        holder.txtLineA.setText(languageName);
        holder.txtLineA.setTextSize(textSize);

        Boolean status = mydata.get(position).checkStatus;
        // Even positions take colors[0] and odd ones colors[1]; for example, position 5 gives 5 %
        // 2 = 1.
        int colorPos = position % colors.length;
        row.setBackgroundColor(colors[colorPos]);
        // set checkbox
        if (status) {
            holder.imCheck.setVisibility(View.VISIBLE);
        }

        // ------------

        holder.txtLineA.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    final int position = v.getId();
                    final EditText text = (EditText) v;
                    mydata.set(position, mydata.get(position));
                }
            }
        });

        return row;

    }

    @Override
    public int getCount(){
        return mydata.size();
    };

    @Override
    public long getItemId(int position){
        return position;
    }

    static class ViewHolder{
        TextView txtLineA;
        ImageView imCheck;
    }

    public void filterData(String query){
        // For example, query "Ésp" becomes "esp" and keeps "Español", which is lowered and
        // stripped to "espanol". An empty query keeps every entry, because any string starts with
        // "".
        String queryLw = stripAccents(query).toLowerCase();

        mydata.clear();

        for(ItemCode word : mydataOriginal){
            if (stripAccents(word.languageName.toLowerCase()).startsWith(queryLw)){
                mydata.add(word);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * NFD splits an accented letter into its base letter plus combining marks, and the regex then
     * deletes those marks, so "ñ" becomes "n".
     */
    public static String stripAccents(String s) {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = s.replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        return s;
    }

}
