/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty ad unit id delivers a plain ad, one with an empty id reports a load error;
 * results and show callbacks are posted to the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {

    /**
     * Completes at once (posted), reporting this stand-in as the only adapter.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        AdapterStatus status = new AdapterStatus() {
            @Override
            public String getDescription() {
                return "AdMob stand-in ready";
            }

            @Override
            public int getLatency() {
                return 0;
            }
        };
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(
                () -> Collections.singletonMap(MobileAds.class.getName(), status)));
    }
}
