/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads): only the members the app
 * calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    // A banner as wide as the screen and 50 dp high
    public static final AdSize SMART_BANNER = new AdSize();

    public int getHeightInPixels(Context context) {
        return Math.round(50 * context.getResources().getDisplayMetrics().density);
    }
}
