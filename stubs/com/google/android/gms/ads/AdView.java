/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty ad unit id delivers a plain ad, one with an empty id reports a load error;
 * results and show callbacks are posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner: once loaded it shows a plain text naming its ad unit.
 */
public class AdView extends TextView {

    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        setMinHeight(adSize.getHeightInPixels(getContext()));
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * The real AdView throws IllegalStateException if size or unit id is unset; this doesn't.
     */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) adListener.onAdFailedToLoad(new LoadAdError("No ad unit id"));
                return;
            }
            setBackgroundColor(Color.rgb(255, 243, 224));
            setTextColor(Color.BLACK);
            setText("AdMob banner " + adUnitId);
            if (adListener != null) adListener.onAdLoaded();
        });
    }
}
