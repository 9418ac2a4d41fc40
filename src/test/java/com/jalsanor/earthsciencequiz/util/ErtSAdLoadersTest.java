/*
 * Robolectric tests that push the banner and native ad chains from one network to the next by
 * blanking ad ids one at a time. banner() uses the privacy screen and nativeAd() the game-over
 * screen only as hosts for their ad containers. In each container child 0 is shown only when no
 * network filled the slot, and a filled slot adds the network's view after it.
 */
package com.jalsanor.earthsciencequiz.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsanor.earthsciencequiz.AppTestBase;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.activity.ErtSGameOverActivity;
import com.jalsanor.earthsciencequiz.activity.ErtSPrivacyActivity;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The banner chain AdMob, Meta, Start.io and the native chain Meta, AdMob, Start.io each move on
 * when a network has no id.
 */
public class ErtSAdLoadersTest extends AppTestBase {

    /**
     * A new privacy activity is built on each call, so every step of the chain reads the current
     * ids.
     */
    private RelativeLayout banner() {
        ErtSPrivacyActivity privacy = Robolectric.buildActivity(ErtSPrivacyActivity.class).setup().get();
        idle(0);
        return privacy.findViewById(R.id.bannerAdContainer);
    }

    private RelativeLayout nativeAd() {
        ErtSGameOverActivity gameOver = Robolectric.buildActivity(ErtSGameOverActivity.class).setup().get();
        idle(0);
        return gameOver.findViewById(R.id.nativeAdContainer);
    }

    private static String text(RelativeLayout container, int id) {
        return ((TextView) container.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerFallsBackNetworkByNetwork() {
        fillAdIds();
        ErtSAdsId.getSingleton().setGoogleAdMobBanner("");
        RelativeLayout container = banner();
        // With the AdMob id blank, the placeholder is hidden and the Meta banner view is added
        // after it.
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        assertTrue(container.getChildAt(1) instanceof com.facebook.ads.AdView);

        ErtSAdsId.getSingleton().setFbBanner("");
        // Start.io is initialised with a non-empty app id so it can take over once the Meta id is
        // blank too.
        StartAppSDK.init(context, "startapp-app", false);
        container = banner();
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        assertTrue(container.getChildAt(1) instanceof com.startapp.sdk.ads.banner.Banner);

        StartAppSDK.init(context, "", false);
        container = banner();
        // With a blank Start.io id no network is left, so the placeholder stays visible and is the
        // only child.
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void nativeAdFallsBackNetworkByNetwork() {
        fillAdIds();
        ErtSAdsId.getSingleton().setFbNativeId("");
        RelativeLayout container = nativeAd();
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        // With the Meta id blank, the AdMob native ad fills the slot and its headline is shown.
        assertEquals("AdMob native ad admob-native", text(container, R.id.tvGoogleNativeAdHeadline));

        ErtSAdsId.getSingleton().setGoogleAdMobNativeId("");
        StartAppSDK.init(context, "startapp-app", false);
        container = nativeAd();
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        // With the AdMob id blank as well, the Start.io native ad fills the slot with its
        // call-to-action text.
        assertEquals("Install", text(container, R.id.startAppCallToAction));

        StartAppSDK.init(context, "", false);
        container = nativeAd();
        assertEquals(View.VISIBLE, container.getChildAt(0).getVisibility());
        // With a blank Start.io id the native slot keeps only the visible placeholder.
        assertEquals(1, container.getChildCount());
    }
}
