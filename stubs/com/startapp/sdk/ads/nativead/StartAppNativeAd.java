/*
 * Stand-in for the Start.io (StartApp) SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * Ads load only after StartAppSDK.init with a non-empty app id; results and show callbacks are
 * posted to the main looper.
 */
package com.startapp.sdk.ads.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    private final ArrayList<NativeAdDetails> nativeAds = new ArrayList<>();

    public StartAppNativeAd(Context context) {
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return nativeAds;
    }

    public void loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            nativeAds.clear();
            if (!StartAppSDK.isReady()) {
                errorMessage = "Start.io is not initialized";
                listener.onFailedToReceiveAd(this);
                return;
            }
            // Always exactly one ad; the SDK can return several.
            nativeAds.add(new NativeAdDetails(preferences.autoBitmapDownload));
            listener.onReceiveAd(this);
        });
    }
}
