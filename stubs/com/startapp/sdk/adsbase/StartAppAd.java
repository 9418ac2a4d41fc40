/*
 * Stand-in for the Start.io (StartApp) SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * Ads load only after StartAppSDK.init with a non-empty app id; results and show callbacks are
 * posted to the main looper.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

/**
 * An interstitial: showing a loaded one reports it displayed, then hidden; with nothing loaded it
 * reports that it was not displayed.
 */
public class StartAppAd extends Ad {

    private boolean adLoaded;

    public StartAppAd(Context context) {
    }

    /**
     * The stand-in shows no splash ad, so there is nothing to turn off.
     */
    public static void disableSplash() {
    }

    public void loadAd(AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            adLoaded = StartAppSDK.isReady();
            errorMessage = adLoaded ? null : "Start.io is not initialized";
            if (adLoaded) listener.onReceiveAd(this);
            else listener.onFailedToReceiveAd(this);
        });
    }

    public void showAd(AdDisplayListener listener) {
        boolean shown = adLoaded;
        adLoaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown) {
                // Hidden right after shown; the SDK waits until the user closes the ad.
                listener.adDisplayed(this);
                listener.adHidden(this);
            } else {
                listener.adNotDisplayed(this);
            }
        });
    }
}
