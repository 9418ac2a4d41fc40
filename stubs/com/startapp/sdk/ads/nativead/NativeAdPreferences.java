/*
 * Stand-in for the Start.io (StartApp) SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * Ads load only after StartAppSDK.init with a non-empty app id; results and show callbacks are
 * posted to the main looper.
 */
package com.startapp.sdk.ads.nativead;

public class NativeAdPreferences {

    boolean autoBitmapDownload;

    public NativeAdPreferences setAutoBitmapDownload(boolean autoBitmapDownload) {
        this.autoBitmapDownload = autoBitmapDownload;
        return this;
    }

    /**
     * The stand-in's images are small plain squares whatever size is asked for.
     */
    public NativeAdPreferences setSecondaryImageSize(int size) {
        return this;
    }

    /**
     * The primary size is ignored as well.
     */
    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }
}
