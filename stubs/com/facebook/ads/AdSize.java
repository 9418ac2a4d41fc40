/*
 * Stand-in for the Meta Audience Network SDK, which is not rebuilt here: see README.md, "Stand-ins".
 * A load with a non-empty placement id delivers a plain ad, one with an empty id reports an error;
 * results and show callbacks are posted to the main looper.
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    int getHeight() {
        return heightDp;
    }
}
