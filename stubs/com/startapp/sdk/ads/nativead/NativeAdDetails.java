/*
 * Stand-in for the Start.io (StartApp) SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * Ads load only after StartAppSDK.init with a non-empty app id; results and show callbacks are
 * posted to the main looper.
 */
package com.startapp.sdk.ads.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

/**
 * One native ad: a title, a description and, when bitmaps are downloaded, two plain images.
 */
public class NativeAdDetails {

    private final Bitmap imageBitmap;
    private final Bitmap secondaryImageBitmap;

    NativeAdDetails(boolean withBitmaps) {
        imageBitmap = withBitmaps ? square(Color.rgb(200, 230, 201)) : null;
        secondaryImageBitmap = withBitmaps ? square(Color.rgb(255, 193, 7)) : null;
    }

    private static Bitmap square(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public Bitmap getSecondaryImageBitmap() {
        return secondaryImageBitmap;
    }

    /**
     * Fixed for every ad; the SDK gives each ad's own title.
     */
    public String getTitle() {
        return "Start.io native ad";
    }

    public String getDescription() {
        return "An ad from the Start.io stand-in.";
    }

    public boolean isApp() {
        return true;
    }

    /**
     * The stand-in opens nothing on a click, so it keeps no view.
     */
    public void registerViewForInteraction(View view) {
    }
}
