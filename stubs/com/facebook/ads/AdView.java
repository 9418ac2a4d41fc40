/*
 * Stand-in for the Meta Audience Network SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty placement id delivers a plain ad, one with an empty id reports an error;
 * results and show callbacks are posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner: once loaded it shows a plain text naming its placement.
 */
public class AdView extends TextView implements Ad {

    private final String placementId;
    private AdListener adListener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        setGravity(Gravity.CENTER);
        setMinHeight(Math.round(adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfigBuilder config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (TextUtils.isEmpty(placementId)) {
                adListener.onError(this, new AdError("No placement id"));
                return;
            }
            setBackgroundColor(Color.rgb(227, 242, 253));
            setTextColor(Color.BLACK);
            setText("Audience Network banner " + placementId);
            adListener.onAdLoaded(this);
        });
    }

    public class AdViewLoadConfigBuilder {
        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdViewLoadConfigBuilder build() {
            return this;
        }
    }
}
