/*
 * Stand-in for the Start.io (StartApp) SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * Ads load only after StartAppSDK.init with a non-empty app id; results and show callbacks are
 * posted to the main looper.
 */
package com.startapp.sdk.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.startapp.sdk.adsbase.StartAppSDK;

/**
 * A banner that loads itself once it is attached to a window, and then shows a plain text.
 */
public class Banner extends TextView {

    private BannerListener bannerListener;

    public Banner(Activity activity) {
        super(activity);
        setGravity(Gravity.CENTER);
    }

    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        new Handler(Looper.getMainLooper()).post(() -> {
            // With no listener, nothing shows; the SDK still loads the banner.
            if (bannerListener == null) return;
            if (!StartAppSDK.isReady()) {
                bannerListener.onFailedToReceiveAd(this);
                return;
            }
            setBackgroundColor(Color.rgb(232, 245, 233));
            setTextColor(Color.BLACK);
            setText("Start.io banner");
            bannerListener.onReceiveAd(this);
        });
    }
}
