/*
 * Oval drawable with an outline of the given stroke width and color, and a large corner radius.
 */
package t1b8.wizword;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class DrawableRound extends GradientDrawable {

    public DrawableRound(Context context, int pStrokeWidth, int pStrokeColor) {
        this.setStroke(pStrokeWidth, pStrokeColor);
        this.setShape(GradientDrawable.OVAL);
        this.setCornerRadius(1000f);
    }
}
