/*
 * Stand-in for the Meta Audience Network SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty placement id delivers a plain ad, one with an empty id reports an error;
 * results and show callbacks are posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * The "AdChoices" mark of a native ad.
 */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        setText("AdChoices");
    }
}
