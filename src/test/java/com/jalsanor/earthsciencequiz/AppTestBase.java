/*
 * Gives every screen test a common starting state and a set of helpers. Before each test it puts
 * fresh objects into the app's static fields by reflection, resets sign-in and the ad libraries'
 * test counters, and clears the leaderboard's saved scores. The helpers drive Robolectric's main
 * looper and read or press the newest dialog. They also read the intents an activity started and
 * check rewarded-video, recreation and layout behaviour. All helpers except idleUntil move only
 * the looper's simulated clock; idleUntil also waits in real time for work on background threads.
 */
package com.jalsanor.earthsciencequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.jalsanor.earthsciencequiz.model.ErtSUpdateApp;
import com.jalsanor.earthsciencequiz.user.ErtSUser;
import com.jalsanor.earthsciencequiz.util.ErtSVolleySingleton;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Each test starts as a new process would: the app's singletons and the stand-ins' state are new,
 * and nobody is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Context context;

    @Before
    public void newProcess() throws Exception {
        // Must run before anything reads the user or the ad ids, since the lines below replace the
        // objects those lookups return.
        context = RuntimeEnvironment.getApplication();
        // Setting these two fields to null drops whatever the previous test left behind, so the
        // next lookup does not return that test's user or request queue.
        setStatic(ErtSUser.class, "user", null);
        setStatic(ErtSVolleySingleton.class, "mInstance", null);
        setStatic(ErtSAdsId.class, "singleton", newInstance(ErtSAdsId.class));
        // ErtSUpdateApp's constructor is private, so newInstance builds the new object through
        // reflection instead of with new.
        setStatic(ErtSUpdateApp.class, "singleton", newInstance(ErtSUpdateApp.class));
        GoogleSignIn.setLastSignedInAccountForTest(null);
        // A count of zero means no interstitial or rewarded load is made unshowable; tests that
        // need a failed show set the count to 1 before launching the screen.
        InterstitialAd.unshowableLoadsForTest = 0;
        RewardedAd.unshowableLoadsForTest = 0;
        ((Map<?, ?>) getStatic(Class.forName("com.google.android.gms.games.LeaderboardsClient"), "bestScores")).clear();
        // Initialises the SDK again for each test; the fallback test calls init once more with an
        // app id when it needs one.
        StartAppSDK.init(context, "", false);
    }

    /**
     * Gives every ad network an id, as the splash screen does from the server's document.
     */
    protected static void fillAdIds() {
        // Sets the eight AdMob and fb ids below; a test that wants one network skipped clears that
        // id after calling this.
        ErtSAdsId ids = ErtSAdsId.getSingleton();
        ids.setGoogleAdMobBanner("admob-banner");
        ids.setGoogleAdMobInterstitialId("admob-interstitial");
        ids.setGoogleAdMobNativeId("admob-native");
        ids.setGoogleAdMobRewardedId("admob-rewarded");
        ids.setFbBanner("fb-banner");
        ids.setFbInterstitial("fb-interstitial");
        ids.setFbNativeId("fb-native");
        ids.setFbRewarded("fb-rewarded");
    }

    protected ErtSUser user() {
        return ErtSUser.getUser(context);
    }

    /**
     * With no active network info, ErtSInternetChecker.checkConnection returns false, so screens
     * behave as if offline.
     */
    protected void disconnect() {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected static void idle(long millis) {
        // Moves the simulated clock forward and runs every task that falls due; idle(0) runs only
        // tasks that are already due, such as work posted by a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Runs the main looper until work from other threads (Volley, Glide) has arrived.
     */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses real time, not looper time, because the awaited results come from
        // other threads that advance on the wall clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each pass runs whatever those threads have posted so far, checks the condition, and
            // then sleeps 10 ms so the threads can make progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogMessage() {
        // tvMessage is the text view in the app's own dialog layouts; alertMessage reads the
        // platform AlertDialog's message view instead.
        return ((TextView) dialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    protected static String alertMessage() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Presses a button of the app's own dialog layouts (ivPositiveButton, ivNagetiveButton).
     */
    protected static void press(int buttonId) {
        View button = dialog().findViewById(buttonId);
        button.performClick();
        // Runs the work the click posted, so the caller's asserts see its effect.
        idle(0);
    }

    /**
     * Taps a video button twice, accepting each offer: the first video fails to show and pays
     * nothing, and the one loaded in its place pays 10 coins.
     */
    protected void assertVideoThatFailsToShowIsReplaced(Activity activity, int buttonId) {
        // Worked example with 50 coins: the first tap and accept leaves 50 coins after 2 s, and
        // the second tap and accept gives 60 after 1 s.
        int coins = user().getCoins();
        activity.findViewById(buttonId).performClick();
        press(R.id.ivPositiveButton);
        idle(2000);
        assertEquals(coins, user().getCoins());
        activity.findViewById(buttonId).performClick();
        press(R.id.ivPositiveButton);
        idle(1000);
        assertEquals(coins + 10, user().getCoins());
    }

    /**
     * Recreates the activity, as a rotation does, while it waits for a rewarded video, and fails
     * if the old one still shows a dialog.
     */
    protected static void assertRecreatingDuringVideoWaitShowsNothing(ActivityController<?> controller) {
        // The count taken before recreate is the baseline; 15 s of looper time lets any pending
        // video wait run out, and a dialog shown by either the old or the new instance raises the
        // count.
        int shown = ShadowDialog.getShownDialogs().size();
        controller.recreate();
        idle(15000);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /**
     * The best score the leaderboard holds for the signed-in player.
     */
    protected static long leaderboardScore(Activity activity) {
        Intent[] board = new Intent[1];
        // board[0] is read right after the listener is added, so the task must already be complete
        // at that point; otherwise board[0] is null and the next line throws.
        Games.getLeaderboardsClient(activity, GoogleSignIn.getLastSignedInAccount(activity))
                .getLeaderboardIntent(activity.getString(R.string.leaderboard_id)).addOnSuccessListener(intent -> board[0] = intent);
        // Reads the score from the intent's score extra, which defaults to 0 when it is absent.
        return board[0].getLongExtra("score", 0);
    }

    /**
     * Fails unless each view is drawn whole inside the window and above the banner.
     */
    protected static void assertWholeAboveBanner(Activity activity, int... ids) {
        Rect banner = new Rect();
        // The banner's on-screen rectangle; the bottom of each checked view may not go past this
        // rectangle's top.
        activity.findViewById(R.id.bannerAdContainer).getGlobalVisibleRect(banner);
        for (int id : ids) {
            View view = activity.findViewById(id);
            Rect drawn = new Rect();
            String name = activity.getResources().getResourceEntryName(id);
            // getGlobalVisibleRect clips the view to the window, so a drawn size equal to the
            // view's own size means no part of it is cut off.
            assertTrue(name + " is not drawn whole above the banner", view.isShown() && view.getGlobalVisibleRect(drawn)
                    && drawn.width() == view.getWidth() && drawn.height() == view.getHeight() && drawn.bottom <= banner.top);
            ViewGroup.LayoutParams asked = view.getLayoutParams();
            // Negative sizes are MATCH_PARENT or WRAP_CONTENT and are not checked; a fixed size
            // must be met exactly, so a view asked for 48 px but laid out at 40 px fails as
            // squeezed.
            assertTrue(name + " is squeezed", view.getWidth() > 0 && view.getHeight() > 0
                    && (asked.width < 0 || view.getWidth() == asked.width) && (asked.height < 0 || view.getHeight() == asked.height));
        }
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the intent from the shadow's queue, so each call returns the next intent and
        // returns null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String startedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        // Gives null when nothing was started, which lets callers assert that no screen opened.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        // setAccessible opens private fields; get(null) works because each field read this way is
        // static.
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object newInstance(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        // Opens private constructors such as ErtSUpdateApp's.
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
