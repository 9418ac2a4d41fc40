/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty ad unit id delivers a plain ad, one with an empty id reports a load error;
 * results and show callbacks are posted to the main looper.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * A rewarded ad: showing it reports the reward earned, then that it was dismissed.
 */
public class RewardedAd {

    private FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
    };

    /**
     * Set by a test: that many of the next ads loaded can't be shown, and each show of one reports
     * so.
     */
    public static int unshowableLoadsForTest;

    private final boolean showable;

    private RewardedAd() {
        showable = unshowableLoadsForTest == 0;
        if (!showable) unshowableLoadsForTest--;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) callback.onAdFailedToLoad(new LoadAdError("No ad unit id"));
            else callback.onAdLoaded(new RewardedAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!showable) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError("The ad can't be shown"));
                return;
            }
            // Unlike the SDK, this shows nothing, reports everything at once and lets one ad show
            // again.
            fullScreenContentCallback.onAdShowedFullScreenContent();
            listener.onUserEarnedReward(new RewardItem() {
            });
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
