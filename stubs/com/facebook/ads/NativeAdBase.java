/*
 * Stand-in for the Meta Audience Network SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty placement id delivers a plain ad, one with an empty id reports an error;
 * results and show callbacks are posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * A native ad whose text assets are made from its placement id.
 */
public abstract class NativeAdBase implements Ad {

    protected final String placementId;
    protected NativeAdListener adListener;

    protected NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeAdLoadConfigBuilder config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener == null) return;
            if (TextUtils.isEmpty(placementId)) adListener.onError(this, new AdError("No placement id"));
            else adListener.onAdLoaded(this);
        });
    }

    /**
     * The stand-in's media is plain colour, so it is ready as soon as it is asked for.
     */
    public void downloadMedia() {
        new Handler(Looper.getMainLooper()).post(() -> adListener.onMediaDownloaded(this));
    }

    public String getAdvertiserName() {
        return "Audience Network advertiser";
    }

    public String getAdBodyText() {
        return "An ad of placement " + placementId + ".";
    }

    public String getAdSocialContext() {
        return "Audience Network native ad";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public enum MediaCacheFlag {
        NONE, ALL
    }

    public class NativeAdLoadConfigBuilder {
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The stand-in caches nothing, so every flag behaves as NONE.
         */
        public NativeAdLoadConfigBuilder withMediaCacheFlag(MediaCacheFlag flag) {
            return this;
        }

        public NativeAdLoadConfigBuilder build() {
            return this;
        }
    }
}
