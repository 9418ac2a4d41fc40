package com.jalsanor.earthsciencequiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jalsanor.earthsciencequiz.TestSupport;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;

import adsconfig.AdsConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ErtSSplaceScreenActivityTest {

    @Test
    public void goodDocumentStoresIdsAndOpensHome() throws Exception {
        AdsConfigServer.serve(AdsConfigServer.defaultDocument());
        ErtSSplaceScreenActivity splash = Robolectric.buildActivity(ErtSSplaceScreenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.idleUntil(splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ErtSHomeScreenActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("admob-banner-1", ErtSAdsId.getSingleton().getGoogleAdMobBanner());
        assertEquals("startapp-app-1", ErtSAdsId.getSingleton().getStartAppId());
    }
}
