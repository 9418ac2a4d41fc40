/*
 * Robolectric tests of the splash screen against the local ads-config server: splash() serves a
 * JSON document, builds the activity and idles, after which each test checks what the screen did
 * with the response. A good document fills the ErtSAdsId singleton and opens the home screen, an
 * update flag brings a dialog whose button opens the store page, and a missing key or a stopped
 * server shows a server-problem message. The last two tests count server requests to show that
 * leaving early or being offline sends none.
 */
package com.jalsanor.earthsciencequiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jalsanor.earthsciencequiz.AppTestBase;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;

import adsconfig.AdsConfigServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ErtSSplaceScreenActivityTest extends AppTestBase {

    /**
     * The store URL the update button must put into the started intent's data.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.jalsanor.earthsciencequiz";

    private ErtSSplaceScreenActivity splash(String document) throws Exception {
        AdsConfigServer.serve(document);
        ErtSSplaceScreenActivity splash = Robolectric.buildActivity(ErtSSplaceScreenActivity.class).setup().get();
        // 2000 ms lets the splash screen's startup delay pass so it sends its request.
        idle(2000);
        return splash;
    }

    @Test
    public void goodDocumentStoresIdsAndOpensHome() throws Exception {
        ErtSSplaceScreenActivity splash = splash(AdsConfigServer.defaultDocument());
        // The response is handled after the request returns on another thread, so the test polls
        // until the splash finishes.
        idleUntil(splash::isFinishing);
        assertEquals(ErtSHomeScreenActivity.class.getName(), startedClass(splash));
        ErtSAdsId ids = ErtSAdsId.getSingleton();
        // The ids are joined into one string so that a single assertion checks all five AdMob
        // values in order.
        assertEquals("admob-app-earthsciencequiz admob-banner-1 admob-interstitial-1 admob-native-1 admob-rewarded-1",
                String.join(" ", ids.getGoogleAdMobAppId(), ids.getGoogleAdMobBanner(), ids.getGoogleAdMobInterstitialId(),
                        ids.getGoogleAdMobNativeId(), ids.getGoogleAdMobRewardedId()));
        assertEquals("fb-banner-1 fb-interstitial-1 fb-native-1 fb-rewarded-1 startapp-app-1",
                String.join(" ", ids.getFbBanner(), ids.getFbInterstitial(), ids.getFbNativeId(), ids.getFbRewarded(), ids.getStartAppId()));
    }

    @Test
    public void updateDialogOpensStorePage() throws Exception {
        // Every quoted "no" in the default document becomes "Yes", which, as the rest of the test
        // shows, turns on the update prompt.
        ErtSSplaceScreenActivity splash = splash(AdsConfigServer.defaultDocument().replace("\"no\"", "\"Yes\""));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version of Earth Science Quiz is out. Please update.", shadowOf(dialog).getMessage().toString());
        assertEquals("Update", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // While the update dialog is open, the splash screen stays open.
        assertFalse(splash.isFinishing());

        // no store app here, only a browser
        ResolveInfo browser = new ResolveInfo();
        // A resolve entry for a plain browser is registered for the store URL; no store app is
        // registered.
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(splash.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
        // With activity checking on, starting an intent that no activity can handle fails, so the
        // test proves the store intent resolves to the browser.
        shadowOf(splash.getApplication()).checkActivities(true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle(0) runs the tasks the click posted to the main looper.
        idle(0);
        assertEquals(STORE_PAGE, nextStarted(splash).getDataString());
    }

    @Test
    public void documentMissingAKeyShowsServerProblem() throws Exception {
        // Renaming the "startapp" key leaves the document without it, which the splash screen
        // treats the same as a server failure.
        splash(AdsConfigServer.defaultDocument().replace("\"startapp\"", "\"start\""));
        idleUntil(() -> dialog() != null);
        assertEquals("There is a problem while connecting to server.!!", dialogMessage());
    }

    @Test
    public void serverDownShowsServerProblem() throws Exception {
        // With the server stopped, the connection is refused and the splash screen shows the
        // server-problem message.
        AdsConfigServer.stop();
        Robolectric.buildActivity(ErtSSplaceScreenActivity.class).setup();
        idle(2000);
        idleUntil(() -> dialog() != null);
        assertEquals("There is a problem while connecting to server.!!", dialogMessage());
    }

    @Test
    public void leavingBeforeTheRequestFetchesNothing() throws Exception {
        AdsConfigServer.serve(AdsConfigServer.defaultDocument());
        int requests = AdsConfigServer.requests();
        ErtSSplaceScreenActivity splash = Robolectric.buildActivity(ErtSSplaceScreenActivity.class).setup().get();
        // Leaving right after setup, before the startup delay, must cancel the pending request.
        splash.onBackPressed();
        idle(2000);
        // The sleep gives any background request time to reach the server before the count is
        // compared.
        Thread.sleep(200);
        idle(0);
        assertEquals(requests, AdsConfigServer.requests());
        assertNull(nextStarted(splash));
    }

    @Test
    public void noConnectionMakesNoRequest() throws Exception {
        // The server is running, so any request the splash screen made would be counted, yet with
        // no connection the count stays the same.
        disconnect();
        AdsConfigServer.serve(AdsConfigServer.defaultDocument());
        int requests = AdsConfigServer.requests();
        splash(AdsConfigServer.defaultDocument());
        assertEquals("No Internet Connection!!", dialogMessage());
        Thread.sleep(200);
        assertEquals(requests, AdsConfigServer.requests());
    }
}
