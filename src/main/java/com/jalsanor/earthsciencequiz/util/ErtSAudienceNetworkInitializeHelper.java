package com.jalsanor.earthsciencequiz.util;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

/***
 * A helper class which is used to initialize the Audience Network Sdk.
 */
public class ErtSAudienceNetworkInitializeHelper implements AudienceNetworkAds.InitListener {

    /***
     * Initialize the Audience Network SDK, if not already initialized.
     */
    public static void initialize(Context context) {
        // Guards against repeated initialization, so calling this from several screens is
        // harmless.
        if (!AudienceNetworkAds.isInitialized(context)) {
            AdSettings.turnOnSDKDebugger(context);
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(new ErtSAudienceNetworkInitializeHelper())
                    .initialize();
        }
    }

    // Interface Methods (AudienceNetworkAds.InitListener)

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        // The result message is logged at error level even when initialization succeeds.
        Log.e("FBAudienceNetwork", result.getMessage());
    }

} // End of Class
