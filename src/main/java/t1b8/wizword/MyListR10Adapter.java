/*
 * Shows a list of strings, each beside a check box whose state comes from a parallel Boolean list.
 * Every row shares one text size, one check box scale and one minimum height. Rows are recycled
 * through convertView, with a ViewHolder kept in the tag. When the text view loses focus, its text
 * is written back into the data list at that row's position, so edits land in the list the caller
 * passed in.
 */
package t1b8.wizword;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class MyListR10Adapter extends ArrayAdapter<String> {
    
    // variable
    Context context;
    int layoutResourceId;
    ArrayList<String> data = new ArrayList<>();
    ArrayList<Boolean> check = new ArrayList<>();
    int rowSize;
    int textSize;
    double checkScale;

    // Constructor
    public MyListR10Adapter(Context context, int layoutResourceId, ArrayList<String> data, ArrayList<Boolean> checkboxlist, int rowSize, int textSize, double checkScale) {
        // checkboxlist is read with the same position as data, so it needs at least as many
        // entries. checkScale is applied to both axes of the check box.
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.check = checkboxlist;
        this.rowSize = rowSize;
        this.textSize = textSize;
        this.checkScale = checkScale;
    }
  


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View row = convertView;
        ViewHolder holder;
        
        // Only a new row is inflated and searched. A recycled row carries its holder in the tag,
        // so findViewById is skipped.
        if(row == null)
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            // Find View Eleemnt ---------
            holder.txtLineA = (TextView) row.findViewById(R.id.randomTextView);
            holder.checkLineA = (CheckBox) row.findViewById(R.id.randomCheckView);
            // -------------

            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) row.getTag();
        }
        
        // get field value --------------
        String rowText = data.get(position);
        Boolean status = check.get(position);

        holder.txtLineA.setText(rowText);
        holder.txtLineA.setTextSize(textSize);
        // The checked state is set from the list on every bind, because a recycled check box still
        // shows the state of the item it last displayed.
        holder.checkLineA.setChecked(status);
        holder.checkLineA.setScaleX((float) checkScale);
        holder.checkLineA.setScaleY((float) checkScale);
        row.setMinimumHeight(rowSize);
        // ------------

        holder.txtLineA.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Each bind attaches a new listener that replaces the old one, so a recycled row
                // writes back to its current position. The text view must be an EditText or the
                // cast below throws.
                if (!hasFocus) {
                    final EditText Caption = (EditText) v;
                    data.set(position, Caption.getText().toString());
                }
            }
        });

        return row;
    }


    @Override
    public int getCount(){
        return data.size();
    };

    @Override
    public long getItemId(int position){
        return position;
    }
    
    static class ViewHolder{
        TextView txtLineA;
        CheckBox checkLineA;
    }
}
