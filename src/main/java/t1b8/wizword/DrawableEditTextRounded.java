/*
 * Rounded rectangle drawable with a stroke of the given width and color, and corners sized by the
 * button_corner_radius dimension resource.
 */
package t1b8.wizword;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class DrawableEditTextRounded extends GradientDrawable {

    public DrawableEditTextRounded(Context context, int pStrokeWidth,
                                   int pStrokeColor) {
        this.setStroke(pStrokeWidth, pStrokeColor);
        this.setShape(GradientDrawable.RECTANGLE);
        this.setCornerRadius(context.getResources().getDimension(
                R.dimen.button_corner_radius));
    }
}
