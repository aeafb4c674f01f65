/*
 * Rectangle drawable with a stroke of the given width and color, and corners rounded by the app's
 * button_corner_radius dimension.
 */
package t1b8.wizword;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class DrawableCorneredRect extends GradientDrawable {

    public DrawableCorneredRect(Context context, int pStrokeWidth,
                                int pStrokeColor) {
        this.setStroke(pStrokeWidth, pStrokeColor);
        this.setShape(GradientDrawable.RECTANGLE);
        this.setCornerRadius(context.getResources().getDimension(
                R.dimen.button_corner_radius));
    }
}
