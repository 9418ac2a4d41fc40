/*
 * Process-wide holder for ad unit ids from several ad networks plus a StartApp id. Every string
 * starts empty, and the splash screen overwrites them from the server response. Other code reads
 * them through getSingleton, so they are only meaningful after that response has been parsed.
 */
package com.jalsanor.earthsciencequiz.model;

public class ErtSAdsId {


    /**
     * Created eagerly when the class loads, so getSingleton always has an instance unless
     * setSingleton replaces it.
     */
    private static ErtSAdsId singleton = new ErtSAdsId();
    private boolean isUpdateAvailable = false;

    // google ad mob
    private String googleAdMobAppId = "";
    private String googleAdMobBanner = "";
    private String googleAdMobInterstitialId = "";
    private String googleAdMobNativeId = "";

    //fb audience
    private String fbBanner = "";
    private String fbInterstitial = "";
    private String fbNativeId = "";

    private String startAppId = "";

    private String googleAdMobRewardedId = "";
    private String fbRewarded = "";





    /**
     * The private constructor means no other class can create a new instance.
     */
    private ErtSAdsId() {
    }


    public static ErtSAdsId getSingleton() {
        return singleton;
    }

    /**
     * Replaces the shared instance for all later getSingleton calls; passing null makes
     * getSingleton return null.
     */
    public static void setSingleton(ErtSAdsId singleton) {
        ErtSAdsId.singleton = singleton;
    }

    public boolean isUpdateAvailable() {
        return isUpdateAvailable;
    }

    public void setUpdateAvailable(boolean updateAvailable) {
        isUpdateAvailable = updateAvailable;
    }

    public String getGoogleAdMobAppId() {
        return googleAdMobAppId;
    }

    public void setGoogleAdMobAppId(String googleAdMobAppId) {
        // Stored as given, with no check for empty or null values.
        this.googleAdMobAppId = googleAdMobAppId;
    }

    public String getGoogleAdMobBanner() {
        return googleAdMobBanner;
    }

    public void setGoogleAdMobBanner(String googleAdMobBanner) {
        this.googleAdMobBanner = googleAdMobBanner;
    }

    public String getGoogleAdMobInterstitialId() {
        return googleAdMobInterstitialId;
    }

    public void setGoogleAdMobInterstitialId(String googleAdMobInterstitialId) {
        this.googleAdMobInterstitialId = googleAdMobInterstitialId;
    }

    public String getGoogleAdMobNativeId() {
        return googleAdMobNativeId;
    }

    public void setGoogleAdMobNativeId(String googleAdMobNativeId) {
        this.googleAdMobNativeId = googleAdMobNativeId;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public String getFbInterstitial() {
        return fbInterstitial;
    }

    public void setFbInterstitial(String fbInterstitial) {
        this.fbInterstitial = fbInterstitial;
    }

    public String getFbNativeId() {
        return fbNativeId;
    }

    public void setFbNativeId(String fbNativeId) {
        this.fbNativeId = fbNativeId;
    }

    public String getStartAppId() {
        return startAppId;
    }

    public void setStartAppId(String startAppId) {
        // Read by the splash screen when it starts StartApp just before opening the home screen.
        this.startAppId = startAppId;
    }

    public String getGoogleAdMobRewardedId() {
        return googleAdMobRewardedId;
    }

    public void setGoogleAdMobRewardedId(String googleAdMobRewardedId) {
        this.googleAdMobRewardedId = googleAdMobRewardedId;
    }

    public String getFbRewarded() {
        return fbRewarded;
    }

    public void setFbRewarded(String fbRewarded) {
        this.fbRewarded = fbRewarded;
    }
}
