/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty ad unit id delivers a plain ad, one with an empty id reports a load error;
 * results and show callbacks are posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /**
     * An anchored adaptive banner is about an eighth of the width high, between 50 and 90 dp.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(Math.max(50, Math.min(90, widthDp / 8)));
    }

    int getHeightInPixels(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
