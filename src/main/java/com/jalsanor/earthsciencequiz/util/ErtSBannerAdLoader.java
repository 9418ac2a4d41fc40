/*
 * Shows one banner ad inside a given container, falling back across three ad networks. It tries an
 * AdMob adaptive banner first, then a Facebook Audience Network banner, then a StartApp banner.
 * Building the loader starts the chain at once, and each failure handler removes its own ad view
 * and calls the next loader. On each success the container's first child is hidden, and on each
 * failure it is shown again.
 */
package com.jalsanor.earthsciencequiz.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;

public class ErtSBannerAdLoader {

    private static final String TAG="ErtSBannerAdLoader";

    private RelativeLayout bannerAdContainer;
    private Context context;

    /**
     * Private, so build is the only entry; the object stays alive only through the listeners it
     * registers.
     */
    private ErtSBannerAdLoader(Context context, RelativeLayout bannerAdContainer) {
        this.context = context;
        this.bannerAdContainer = bannerAdContainer;
        loadGoogleBannerAd();
    }

    /****
     * Build a Banner ads of particular ads network
     * @param context   Activity context.
     * @param adContainer   Banner Ads Container. Where banner ads will get displayed.
     */
    public static void build(Context context, RelativeLayout adContainer) {
        new ErtSBannerAdLoader(context, adContainer);
    }

    private  void loadGoogleBannerAd() {
        // With no AdMob banner id configured, nothing is shown and the fallbacks are not tried
        // either.
        if (ErtSAdsId.getSingleton().getGoogleAdMobBanner() == null) {
            return;
        }

        AdView avGoogleBanner = new AdView(context);
        avGoogleBanner.setAdUnitId(ErtSAdsId.getSingleton().getGoogleAdMobBanner());
        // The ad view is appended, so a view already in the container stays at index 0 and is the
        // one the listeners hide or show.
        bannerAdContainer.addView(avGoogleBanner);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The size is set before loadAd; getAdSize needs the context to be an Activity.
        avGoogleBanner.setAdSize(getAdSize());
        avGoogleBanner.loadAd(adRequest);
        avGoogleBanner.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                bannerAdContainer.getChildAt(0).setVisibility(View.INVISIBLE);
                Log.e(TAG, "onAdLoaded: ------" );
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "onAdFailedToLoad: ------code :: "+loadAdError);
                bannerAdContainer.getChildAt(0).setVisibility(View.VISIBLE);
                bannerAdContainer.removeView(avGoogleBanner);
                // Moves on to the Facebook banner only after the failed AdMob view has been
                // removed from the container.
                loadFacebookBannerAd();
            }

            @Override
            public void onAdOpened() {
                Log.e(TAG, "onAdOpened: ------" );
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ------" );
            }

            @Override
            public void onAdClosed() {
                Log.e(TAG, "onAdClosed: ------" );
            }
        });

    }

    /**
     * Converts the screen width from pixels to density-independent pixels and asks AdMob for an
     * anchored adaptive banner of that width. For example, 1080 pixels at density 2.75 gives a
     * width of 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Return the optimal size depends on the orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }

    private void loadFacebookBannerAd(){
        // Fixed 50 dp high banner using the Facebook id from ErtSAdsId.
        com.facebook.ads.AdView fbBanner=new com.facebook.ads.AdView(context, ErtSAdsId.getSingleton().getFbBanner(), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(fbBanner);

        com.facebook.ads.AdView.AdViewLoadConfigBuilder adViewLoadConfigBuilder=fbBanner.buildLoadAdConfig();
        adViewLoadConfigBuilder.withAdListener(new com.facebook.ads.AdListener(){
            @Override
            public void onError(Ad ad, AdError adError) {
                bannerAdContainer.getChildAt(0).setVisibility(View.VISIBLE);
                bannerAdContainer.removeView(fbBanner);
                // Last fallback, reached after the failed Facebook view is removed.
                loadStartAppBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerAdContainer.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });


        fbBanner.loadAd(adViewLoadConfigBuilder.build());
    }

    /**
     * End of the chain: if StartApp also fails, its view is removed, the first child is shown
     * again and nothing further is tried.
     */
    private void loadStartAppBanner(){
        // Also requires the context to be an Activity.
        Banner startAppBanner=new Banner((Activity) context);
        bannerAdContainer.addView(startAppBanner);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {
                bannerAdContainer.getChildAt(0).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailedToReceiveAd(View view) {
                bannerAdContainer.getChildAt(0).setVisibility(View.VISIBLE);
                bannerAdContainer.removeView(startAppBanner);
            }

            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {

            }
        });

    }

}//end of class
