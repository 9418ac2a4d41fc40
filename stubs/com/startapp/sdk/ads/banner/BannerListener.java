/*
 * Stand-in for the Start.io (StartApp) SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * Ads load only after StartAppSDK.init with a non-empty app id; results and show callbacks are
 * posted to the main looper.
 */
package com.startapp.sdk.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View banner);

    void onFailedToReceiveAd(View banner);

    void onImpression(View banner);

    void onClick(View banner);
}
