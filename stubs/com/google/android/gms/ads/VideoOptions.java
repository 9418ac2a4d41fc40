/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty ad unit id delivers a plain ad, one with an empty id reports a load error;
 * results and show callbacks are posted to the main looper.
 */
package com.google.android.gms.ads;

/**
 * The stand-in's ads hold no video, so these options change nothing.
 */
public class VideoOptions {

    private VideoOptions() {
    }

    public static class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
