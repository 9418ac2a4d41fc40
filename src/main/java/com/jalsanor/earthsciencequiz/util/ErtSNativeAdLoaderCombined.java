/*
 * Shows one native ad inside a caller-supplied RelativeLayout by trying three ad networks in turn:
 * Facebook Audience Network first, Google AdMob when Facebook reports an error, and StartApp when
 * AdMob fails to load. Calling build starts the chain at once, and each network's failure callback
 * starts the next load. The container's child at index 0 serves as a placeholder: it is shown
 * while loading and after failures, and hidden whenever an ad view is added after it. Ad ids come
 * from the ErtSAdsId singleton, and extraMessage only tags log lines. If the Facebook id is null,
 * nothing is loaded and the other networks are never tried.
 */
package com.jalsanor.earthsciencequiz.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.startapp.sdk.ads.nativead.NativeAdDetails;
import com.startapp.sdk.ads.nativead.NativeAdPreferences;
import com.startapp.sdk.ads.nativead.StartAppNativeAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ErtSNativeAdLoaderCombined {
    private static final String TAG = ErtSNativeAdLoaderCombined.class.getSimpleName();
    /**
     * Application context taken in the constructor; it is used to create the ad objects and the
     * AdOptionsView.
     */
    private Context context;
    private LayoutInflater layoutInflater;
    private RelativeLayout nativeAdLayoutContainer;
    /**
     * One LayoutParams object is shared by every ad view this instance adds: full width, wrapped
     * height, centered in the container.
     */
    private RelativeLayout.LayoutParams layoutParams;
    private String extraMessage;


    /**
     * The container must already hold a child at index 0, because every load path calls
     * getChildAt(0) and dereferences the result.
     */
    private ErtSNativeAdLoaderCombined(Context context, LayoutInflater layoutInflater, RelativeLayout nativeAdLayoutContainer, String extraMessage) {
        this.context = context.getApplicationContext();
        this.layoutInflater = layoutInflater;
        this.nativeAdLayoutContainer = nativeAdLayoutContainer;
        layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.extraMessage = extraMessage;
        Log.e(TAG, "NativeAdLoaderCombined extraMessage :: " + extraMessage);
        // Loading starts inside the constructor. The ad listeners keep this instance reachable, so
        // callers do not need to hold a reference.
        loadFbNativeAd();
    }


    /**
     * Returns nothing; the ad appears later, from the ad network callbacks.
     */
    public static void build(Context context, LayoutInflater layoutInflater, RelativeLayout nativeAdLayoutContainer, String extraMessage) {
        new ErtSNativeAdLoaderCombined(context, layoutInflater, nativeAdLayoutContainer, extraMessage);
    }

    public static void build(Context context, LayoutInflater layoutInflater, RelativeLayout nativeAdLayoutContainer) {
        // Same as the other overload, with an empty tag for log lines.
        new ErtSNativeAdLoaderCombined(context, layoutInflater, nativeAdLayoutContainer, "");

    }


    /*
      Load Facebook Native Ad First
     */
    private void loadFbNativeAd() {
        Log.e(TAG, "loadFbNativeAd: extraMessage :: " + extraMessage);
        // Returning here happens before the container is touched. The AdMob and StartApp fallbacks
        // are reached only through Facebook's onError, so they are skipped as well.
        if (ErtSAdsId.getSingleton().getFbNativeId() == null) {
            return;
        }

        // Clears ad views left by an earlier call and keeps only the placeholder. It counts down
        // so the remaining indices stay valid; for example, with 3 children it removes index 2 and
        // then index 1.
        if (nativeAdLayoutContainer.getChildCount() > 1) {
            for (int i = nativeAdLayoutContainer.getChildCount() - 1; i >= 1; i--) {
                nativeAdLayoutContainer.removeViewAt(i);
            }
        }

        nativeAdLayoutContainer.getChildAt(0).setVisibility(View.VISIBLE);

        NativeAd fbNativeAd = new NativeAd(context, ErtSAdsId.getSingleton().getFbNativeId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.e(TAG, "Native ad finished downloading all assets." + extraMessage);

                // The view is built only after the media has downloaded: onAdLoaded requests the
                // download, and this callback then fills the layout.
                inflateFbNativeAd(fbNativeAd);
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage() + " extraMessage :: " + extraMessage);

                // Any Facebook load error hands over to AdMob. The placeholder stays visible in
                // the meantime.
                loadAdMobNativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, "Native ad is loaded and ready to be displayed! extraMessage :: " + extraMessage);
                // Ignores load callbacks that belong to an ad object other than the one created
                // above.
                if (fbNativeAd != ad) {
                    return;
                }
                fbNativeAd.downloadMedia();


            }

            @Override
            public void onAdClicked(Ad ad) {


            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.e(TAG, "Native ad impression logged! extraMessage :: " + extraMessage);
            }
        };


        NativeAdBase.NativeAdLoadConfigBuilder nativeAdLoadConfigBuilder = fbNativeAd.buildLoadAdConfig().withAdListener(nativeAdListener);
        Log.e(TAG, "Makking FB Native Ad Request " + extraMessage);

        // With this flag, media is not cached as part of the load. The explicit downloadMedia call
        // in onAdLoaded, and then onMediaDownloaded, are what lead to display.
        nativeAdLoadConfigBuilder.withMediaCacheFlag(NativeAdBase.MediaCacheFlag.NONE);
        fbNativeAd.loadAd(nativeAdLoadConfigBuilder.build());
    }


    /*
         Load Admob Native Ad
     */
    private void loadAdMobNativeAd() {
        Log.e(TAG, "loadAdMobNativeAd:");
        // Video ads start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        AdLoader adLoader = new AdLoader.Builder(context, ErtSAdsId.getSingleton().getGoogleAdMobNativeId())
                .forNativeAd(ad -> {
                    Log.e(TAG, "loadAdMobNativeAd: Add Loaded");

                    // Inflated with no parent; the shared layoutParams are applied when the view
                    // is added below.
                    View unifiedNativeAdView = layoutInflater.inflate(R.layout.ertsitemogle_native_ad, null);
                    populateUnifiedNativeAdView(ad, unifiedNativeAdView);
                    // Removes only the child at index 1. With the placeholder at index 0 and at
                    // most one earlier ad view, this leaves just the placeholder before the new
                    // view is appended.
                    if (nativeAdLayoutContainer.getChildCount() > 1) {
                        nativeAdLayoutContainer.removeViewAt(1);
                    }

                    nativeAdLayoutContainer.getChildAt(0).setVisibility(View.INVISIBLE);
                    nativeAdLayoutContainer.addView(unifiedNativeAdView, layoutParams);
                }).withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "onAdFailedToLoad: errorCode :: " + loadAdError);
                        // Restores the placeholder before the last fallback, so it shows if
                        // StartApp also fails.
                        nativeAdLayoutContainer.getChildAt(0).setVisibility(View.VISIBLE);
                        loadStartAppNativeAd();

                    }
                }).withNativeAdOptions(adOptions).build();
        AdRequest adRequest = new AdRequest.Builder().build();

        adLoader.loadAd(adRequest);
    }


    /*
         Load Start App Native Ad
     */
    private void loadStartAppNativeAd() {
        Log.e(TAG, "loadStartAppNativeAd: ");
        StartAppNativeAd startAppNativeAd = new StartAppNativeAd(context);
        AdEventListener startAppAdListener = new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                Log.e(TAG, "onReceiveAd: ");
                ArrayList<NativeAdDetails> nativeAds = startAppNativeAd.getNativeAds();
                NativeAdDetails nativeAd = null;
                // Only the first returned ad is used. An empty list returns early and leaves the
                // placeholder as it is.
                if (nativeAds.size() > 0) {
                    nativeAd = nativeAds.get(0);
                }

                if (nativeAd == null) {
                    Log.e(TAG, "onReceiveAd: nativeAd is Null");
                    return;
                }

                View adView = layoutInflater.inflate(R.layout.ertsitemstartapp_native_ad, null);


                LinearLayout containerStartAppNativeAd = adView.findViewById(R.id.containerStartAppNativeAd);
                ImageView startAppNativeAdIcon = adView.findViewById(R.id.startAppNativeAdIcon);
                ImageView startAppAdMedia = adView.findViewById(R.id.startAppAdMedia);
                TextView startAppNativeAdTitle = adView.findViewById(R.id.startAppNativeAdTitle);
                TextView startAppNativeAdBody = adView.findViewById(R.id.startAppAdBody);
                Button startAppCallToAction = adView.findViewById(R.id.startAppCallToAction);


                // The secondary image fills the icon slot and the primary image fills the media
                // slot. Both bitmaps are ready here because the request at the end of this method
                // enables automatic bitmap download.
                startAppNativeAdIcon.setImageBitmap(nativeAd.getSecondaryImageBitmap());
                startAppAdMedia.setImageBitmap(nativeAd.getImageBitmap());

                startAppNativeAdTitle.setText(nativeAd.getTitle());
                startAppNativeAdBody.setText(nativeAd.getDescription());
                // The button label depends on whether the ad promotes an app.
                if (nativeAd.isApp()) {
                    startAppCallToAction.setText("Install");
                } else {
                    startAppCallToAction.setText("Go");
                }

                // Only the call-to-action button is registered for clicks.
                nativeAd.registerViewForInteraction(startAppCallToAction);
                nativeAdLayoutContainer.getChildAt(0).setVisibility(View.INVISIBLE);
                // This path removes no earlier children; it hides the placeholder and appends the
                // ad view.
                nativeAdLayoutContainer.addView(adView, layoutParams);
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                Log.e(TAG, "onFailedToReceiveAd: StartApp :: " + ad.getErrorMessage());
                // StartApp is the last network in the chain, so a failure here leaves the
                // placeholder visible and starts no further load.
                nativeAdLayoutContainer.getChildAt(0).setVisibility(View.VISIBLE);

            }
        };

        // Automatic bitmap download lets onReceiveAd set the images directly, without fetching
        // them itself.
        startAppNativeAd.loadAd(new NativeAdPreferences()
                .setAutoBitmapDownload(true)
                .setSecondaryImageSize(2)
                .setPrimaryImageSize(4), startAppAdListener);
    }


    /*
     Populate Admob Native Ad
    */
    private void populateUnifiedNativeAdView(com.google.android.gms.ads.nativead.NativeAd nativeAd, View unifiedNativeAdView) {

        // The inflated layout must contain a NativeAdView with id unavGoogle. Asset views are
        // registered on it first, then filled, and setNativeAd comes last.
        NativeAdView googleNativeAdView = unifiedNativeAdView.findViewById(R.id.unavGoogle);

        // Registering each asset view tells the NativeAdView which child shows which asset.
        googleNativeAdView.setMediaView(googleNativeAdView.findViewById(R.id.mvGoogleNativeAdMediaView));

        // Set other ad assets.
        googleNativeAdView.setHeadlineView(googleNativeAdView.findViewById(R.id.tvGoogleNativeAdHeadline));
        googleNativeAdView.setBodyView(googleNativeAdView.findViewById(R.id.tvGoogleNativeAdBody));
        googleNativeAdView.setCallToActionView(googleNativeAdView.findViewById(R.id.btnGoogleNativeAdCallToAction));
        googleNativeAdView.setIconView(googleNativeAdView.findViewById(R.id.ivGoogleNativeAdIcon));
        googleNativeAdView.setAdvertiserView(googleNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) Objects.requireNonNull(googleNativeAdView.getHeadlineView())).setText(nativeAd.getHeadline());

        // A missing body uses INVISIBLE, so its space is kept. A missing icon uses GONE instead,
        // which collapses its space.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(googleNativeAdView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(googleNativeAdView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) googleNativeAdView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(googleNativeAdView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(googleNativeAdView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) googleNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(googleNativeAdView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(googleNativeAdView.getIconView()))
                    .setImageDrawable(nativeAd.getIcon().getDrawable());

            googleNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        Log.e(TAG, "populateUnifiedNativeAdView: advertiser  :: " + nativeAd.getAdvertiser());
        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(googleNativeAdView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(googleNativeAdView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            googleNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        // Binds the ad after every asset view has been registered and filled.
        googleNativeAdView.setNativeAd(nativeAd);
    }


    private void inflateFbNativeAd(NativeAd fbNativeAd) {

        // Hides the placeholder so the Facebook ad view shows in its place.
        nativeAdLayoutContainer.getChildAt(0).setVisibility(View.INVISIBLE);
        // Drops any earlier view registration before this ad is registered again at the end of
        // this method.
        fbNativeAd.unregisterView();
        // Passing the container with attachToRoot false resolves the layout's parameters without
        // attaching it. The view is then added with the shared layoutParams.
        RelativeLayout fbNativeAdView = (RelativeLayout) layoutInflater.inflate(R.layout.ertsitem_ook_native_ad, nativeAdLayoutContainer, false);
        nativeAdLayoutContainer.addView(fbNativeAdView, layoutParams);
        NativeAdLayout nativeAdLayout = fbNativeAdView.findViewById(R.id.fbNativeAdContainer);
        LinearLayout adChoicesContainer = fbNativeAdView.findViewById(R.id.llAdChoiceContainer);
        AdOptionsView adOptionsView = new AdOptionsView(context, fbNativeAd, nativeAdLayout);
        // Empties the AdChoices container first, so it holds only the new AdOptionsView.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        com.facebook.ads.MediaView fbNativeAdIcon = fbNativeAdView.findViewById(R.id.adIcon);
        TextView fbNativeAdTitle = fbNativeAdView.findViewById(R.id.tvNativeAdTitle);
        com.facebook.ads.MediaView fbNativeAdMedia = fbNativeAdView.findViewById(R.id.mvNativeAdMediaView);
        TextView fbNativeAdSocialContext = fbNativeAdView.findViewById(R.id.tvSocialContext);
        TextView fbNativeAdBody = fbNativeAdView.findViewById(R.id.tvNativeAdBody);
        TextView fbSponseredLabel = fbNativeAdView.findViewById(R.id.tvSponsored);
        Button fbNativeAdCallToAction = fbNativeAdView.findViewById(R.id.btnNativeAdAction);

        // The title field shows the advertiser name.
        fbNativeAdTitle.setText(fbNativeAd.getAdvertiserName());
        fbNativeAdBody.setText(fbNativeAd.getAdBodyText());
        fbNativeAdSocialContext.setText(fbNativeAd.getAdSocialContext());
        // The button is hidden, but keeps its space, when the ad has no call to action.
        fbNativeAdCallToAction.setVisibility(fbNativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        fbNativeAdCallToAction.setText(fbNativeAd.getAdCallToAction());
        fbSponseredLabel.setText(fbNativeAd.getSponsoredTranslation());

        // The title, button and media view are clickable. The icon is passed to registration
        // separately and is not in this list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(fbNativeAdTitle);
        clickableViews.add(fbNativeAdCallToAction);
        clickableViews.add(fbNativeAdMedia);

        fbNativeAd.registerViewForInteraction(fbNativeAdView, fbNativeAdMedia, fbNativeAdIcon, clickableViews);

    }

}
