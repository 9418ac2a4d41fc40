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
 * A rewarded video: showing a loaded one reports it completed, then closed. It can be loaded
 * again after it was shown.
 */
public class RewardedVideoAd implements Ad {

    private final String placementId;
    private RewardedVideoAdListener adListener;
    private boolean adLoaded;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() {
        return new RewardedVideoAdLoadConfigBuilder();
    }

    public void loadAd(RewardedVideoAdLoadConfigBuilder config) {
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
            adListener.onRewardedVideoCompleted();
            adListener.onRewardedVideoClosed();
        });
    }

    public class RewardedVideoAdLoadConfigBuilder {
        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            adListener = listener;
            return this;
        }

        public RewardedVideoAdLoadConfigBuilder build() {
            return this;
        }
    }
}
