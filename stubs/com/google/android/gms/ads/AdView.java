/*
 * Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), which no registry here
 * serves: only the members the app calls. The banner stays empty and no ad is ever fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    // No ad is fetched, so the unit is not kept
    public void setAdUnitId(String adUnitId) {
    }

    // Shows no ad: the banner keeps its place in the layout, empty
    public void loadAd(AdRequest adRequest) {
        setMinimumHeight(adSize.getHeightInPixels(getContext()));
    }
}
