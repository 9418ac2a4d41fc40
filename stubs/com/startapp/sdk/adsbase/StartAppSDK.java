/*
 * Stand-in for the Start.io (StartApp) SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * Ads load only after StartAppSDK.init with a non-empty app id; results and show callbacks are
 * posted to the main looper.
 */
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.text.TextUtils;

public class StartAppSDK {

    private static String appId;

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
        // returnAdsEnabled is ignored here.
        StartAppSDK.appId = appId;
    }

    /**
     * Whether init was given an app id, so that ads can load.
     */
    public static boolean isReady() {
        return !TextUtils.isEmpty(appId);
    }
}
