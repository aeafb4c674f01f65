/*
 * Binds ItemGrid entries to grid cells that each hold one button, and picks one of two layouts per
 * position from a parallel list of Boolean click flags. The text list and the flag list are read
 * with the same position, so the flag list needs at least as many entries as the grid data. Each
 * bind sets the button's text, a shared text size and a blue stroke, and gives the row a shared
 * minimum height.
 */
package t1b8.wizword;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import java.util.ArrayList;

public class MyGridAdapter extends ArrayAdapter<ItemGrid> {
      
    // variable
    Context context; 
    int layoutResourceId1;
    int layoutResourceId2;
    ArrayList<ItemGrid> dataText = new ArrayList<ItemGrid>();
    ArrayList<Boolean> dataClick = new ArrayList<Boolean>();
    int rowSize;
    int textSize;
      
    /**
     * layoutResourceId1 is also handed to the superclass. RowSize goes to setMinimumHeight, which
     * takes pixels. TextSize goes to setTextSize, which reads it as scaled pixels.
     */
    public MyGridAdapter(Context context, int layoutResourceId1, int layoutResourceId2, ArrayList<ItemGrid> data, ArrayList<Boolean> dataClick, int RowSize, int TextSize) {
        super(context, layoutResourceId1, layoutResourceId2, data);
        this.layoutResourceId1 = layoutResourceId1;
        this.layoutResourceId2 = layoutResourceId2;
        this.context = context;
        this.dataText = data;
        this.dataClick = dataClick;
        this.rowSize = RowSize;
        this.textSize = TextSize;
    }
  
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {  
        View row = convertView;
        RecordHolder holder = null;
         
        // A recycled convertView is used only when it was built with the layout of this
        // position's click flag.
        if(row == null || ((RecordHolder) row.getTag()).clicked != dataClick.get(position))
        {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId1, parent, false);
            // When the flag is set, the row inflated just above is discarded, so a clicked
            // position ends up with layoutResourceId2.
            if (dataClick.get(position)) {
                row = inflater.inflate(layoutResourceId2, parent, false);          
            }

            holder = new RecordHolder();
            holder.clicked = dataClick.get(position);
            holder.button = (Button) row.findViewById(R.id.grid_item_button);
            row.setTag(holder);
        }
        else
        {
            holder = (RecordHolder) row.getTag();
        }
         
        ItemGrid item = dataText.get(position);
        holder.button.setText(item.textButton);
        holder.button.setTextSize(textSize);

        // The button background in both layouts must be a GradientDrawable or this cast throws.
        // ActivityMain.instance must be set before any cell is bound.
        GradientDrawable backgroundGradient = (GradientDrawable)holder.button.getBackground();
        backgroundGradient.setStroke(ActivityMain.instance.fitStrokeWidthToScreenSize(), ContextCompat.getColor(getContext(), R.color.blue_wiz));
        row.setMinimumHeight(rowSize);

        return row;
    }
      
    /**
     * Kept in the row's tag so that findViewById runs once per inflation. clicked records which of
     * the two layouts built the row.
     */
    static class RecordHolder
    {
        Button button;
        boolean clicked;
    }
}
