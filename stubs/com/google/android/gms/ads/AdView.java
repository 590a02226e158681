/*
 * Stand-in for Google Mobile Ads' banner AdView: an empty view that a layout can hold.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows nothing. */
    public void loadAd(AdRequest adRequest) {
    }
}
