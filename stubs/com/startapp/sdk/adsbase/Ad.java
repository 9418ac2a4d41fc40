/*
 * Stand-in for the Start.io (StartApp) SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * Ads load only after StartAppSDK.init with a non-empty app id; results and show callbacks are
 * posted to the main looper.
 */
package com.startapp.sdk.adsbase;

public abstract class Ad {

    protected String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
