/*
 * Stand-in for the Meta Audience Network SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty placement id delivers a plain ad, one with an empty id reports an error;
 * results and show callbacks are posted to the main looper.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * What an interstitial and a rewarded video share: a loaded ad can be shown once, then loaded
 * again.
 */
abstract class FullScreenAd<L extends AdListener> implements Ad {

    private final String placementId;
    protected L adListener;
    private boolean adLoaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoaded = !TextUtils.isEmpty(placementId);
            if (adListener == null) return;
            if (adLoaded) adListener.onAdLoaded(this);
            else adListener.onError(this, new AdError("No placement id"));
        });
    }

    public void show() {
        if (!adLoaded) return;
        adLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adListener != null) onShown();
        });
    }

    /**
     * Drops the loaded ad and the listener; the ad reports nothing more.
     */
    public void destroy() {
        adLoaded = false;
        adListener = null;
    }

    /**
     * Reports the showing to the listener.
     */
    abstract void onShown();
}
