/*
 * Stand-in for the Meta Audience Network SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty placement id delivers a plain ad, one with an empty id reports an error;
 * results and show callbacks are posted to the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {

    private static boolean initialized;

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener initListener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }

        public void initialize() {
            initialized = true;
            if (initListener != null) {
                new Handler(Looper.getMainLooper()).post(() -> initListener.onInitialized(() -> "Audience Network stand-in initialized"));
            }
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        String getMessage();
    }
}
