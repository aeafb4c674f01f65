/*
 * Builds on the string row adapter: the parent's getView sets the text and its size, and each row
 * then gets its check image scaled and a minimum height.
 */
package t1b8.wizword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The upgrade's advantages, each row a text and a check mark scaled by checkScale, at least
 * rowSize px high.
 */
public class MyListUpGradeAdapter extends MyListPathAdapter {

    int rowSize;
    double checkScale;

    public MyListUpGradeAdapter(Context context, int layoutResourceId, ArrayList<String> data, int rowSize, int textSize, double checkScale) {
        super(context, layoutResourceId, data, textSize);
        this.rowSize = rowSize;
        this.checkScale = checkScale;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ImageView check = (ImageView) row.findViewById(R.id.rowCheckView);
        // View scaling changes only how the image is drawn, not its layout size; a checkScale of
        // 2.0 draws it twice as large.
        check.setScaleX((float) checkScale);
        check.setScaleY((float) checkScale);
        // Rows may grow past rowSize with their content but never end up shorter than it.
        row.setMinimumHeight(rowSize);
        return row;
    }
}
