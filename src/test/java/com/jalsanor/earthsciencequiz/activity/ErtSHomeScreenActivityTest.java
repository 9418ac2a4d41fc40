package com.jalsanor.earthsciencequiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalsanor.earthsciencequiz.AppTestBase;
import com.jalsanor.earthsciencequiz.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

/**
 * Checks the home screen. It covers the button layout on a phone-sized screen, the sound toggle
 * and its saved setting, and where each of play, share, rate, more apps and privacy leads. It also
 * covers the quit and offline dialogs, sign-in and the leaderboard, the banner, and rewarded
 * videos. home() builds the screen and removes the sign-in intent it starts when nobody is signed
 * in, so each test's nextStarted sees only what its own click started.
 */
public class ErtSHomeScreenActivityTest extends AppTestBase {

    private ErtSHomeScreenActivity home() {
        ErtSHomeScreenActivity home = Robolectric.buildActivity(ErtSHomeScreenActivity.class).setup().get();
        nextStarted(home); // the sign-in intent
        return home;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyButtonFitsAPhoneScreen() {
        assertWholeAboveBanner(home(), R.id.ivPlay, R.id.ivRewardedVideo, R.id.ivLeaderbord, R.id.ivSound,
                R.id.ivRate, R.id.ivShare, R.id.ivMore, R.id.ivPolicy);
    }

    @Test
    public void soundButtonSwapsIconAndKeepsSetting() {
        ErtSHomeScreenActivity home = home();
        ImageView sound = home.findViewById(R.id.ivSound);
        sound.performClick();
        // Each tap swaps both the icon and the isSoundEnable preference; each getBoolean default
        // is the opposite of the expected value, so a missing key makes the check fail.
        assertEquals(R.drawable.qtgamesound_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertFalse(context.getSharedPreferences("userdata", 0).getBoolean("isSoundEnable", true));
        sound.performClick();
        assertEquals(R.drawable.qtgamesound, shadowOf(sound.getDrawable()).getCreatedFromResId());
        assertTrue(context.getSharedPreferences("userdata", 0).getBoolean("isSoundEnable", false));
    }

    @Test
    public void playOpensPlayScreen() {
        ErtSHomeScreenActivity home = home();
        home.findViewById(R.id.ivPlay).performClick();
        assertEquals(ErtSPlayScreeActivity.class.getName(), startedClass(home));
    }

    @Test
    public void shareStartsChooserWithStoreText() {
        ErtSHomeScreenActivity home = home();
        home.findViewById(R.id.ivShare).performClick();
        // The chooser is read after 500 ms of looper time, so a start posted with a delay still
        // counts.
        idle(500);
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Download Earth Science Quiz App \n At: https://play.google.com/store/apps/details?id=com.jalsanor.earthsciencequiz",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateAsksThenOpensStorePage() {
        ErtSHomeScreenActivity home = home();
        home.findViewById(R.id.ivRate).performClick();
        // Nothing opens until the confirmation dialog's positive button is pressed.
        assertNull(nextStarted(home));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals("market://details?id=com.jalsanor.earthsciencequiz", nextStarted(home).getDataString());
    }

    @Test
    public void moreAsksThenOpensDeveloperPage() {
        ErtSHomeScreenActivity home = home();
        home.findViewById(R.id.ivMore).performClick();
        assertNull(nextStarted(home));
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Only the prefix is checked, so any developer id passes.
        assertTrue(nextStarted(home).getDataString().startsWith("market://developer?id="));
    }

    @Test
    public void privacyOpensPageThatClosesOnUpArrow() {
        ErtSHomeScreenActivity home = home();
        home.findViewById(R.id.ivPolicy).performClick();
        idle(500);
        Intent intent = nextStarted(home);
        assertEquals(ErtSPrivacyActivity.class.getName(), intent.getComponent().getClassName());
        ErtSPrivacyActivity privacy = Robolectric.buildActivity(ErtSPrivacyActivity.class, intent).setup().get();
        WebView webView = privacy.findViewById(R.id.wvPrivacy);
        assertEquals("file:///android_asset/QuizTriviaGamesStudioPrivacy.html", shadowOf(webView).getLastLoadedUrl());
        // The up arrow must be shown, and choosing home from the menu must finish the page.
        assertTrue((privacy.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        privacy.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void backAsksThenResetsPlayerAndCloses() {
        ErtSHomeScreenActivity home = home();
        // Points are set first to show that confirming quit resets them to 0.
        user().getProgress().setPoints(70);
        home.onBackPressed();
        assertEquals("Do you really want to quit game ?", dialogMessage());
        press(R.id.ivPositiveButton);
        assertTrue(home.isFinishing());
        assertEquals(0, user().getProgress().getPoints());
    }

    @Test
    public void noConnectionInfoDialogClosesScreen() {
        disconnect();
        ErtSHomeScreenActivity home = home();
        idle(1000);
        assertEquals("Your Internet Connection May Be Weak Or Not Connected...", dialogMessage());
        press(R.id.ivPositiveButton);
        // Confirming the offline message closes the home screen.
        assertTrue(home.isFinishing());
    }

    @Test
    public void nobodySignedInStartsSignIn() {
        // The screen is built directly rather than through home(), so the sign-in intent is still
        // queued; with nobody signed in, the leaderboard button starts sign-in again.
        ErtSHomeScreenActivity home = Robolectric.buildActivity(ErtSHomeScreenActivity.class).setup().get();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", nextStarted(home).getAction());
        home.findViewById(R.id.ivLeaderbord).performClick();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", nextStarted(home).getAction());
    }

    @Test
    public void signedInSubmitsPointsAndOpensLeaderboard() {
        user().addPoints(120);
        GoogleSignIn.setLastSignedInAccountForTest(new GoogleSignInAccount());
        ErtSHomeScreenActivity home = Robolectric.buildActivity(ErtSHomeScreenActivity.class).setup().get();
        // Being signed in means no sign-in intent is queued at start.
        assertNull(nextStarted(home));
        home.findViewById(R.id.ivLeaderbord).performClick();
        Intent board = nextStarted(home);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARD", board.getAction());
        assertEquals(home.getString(R.string.leaderboard_id), board.getStringExtra("leaderboardId"));
        // The 120 points added before launch reach the leaderboard, which reports them in the
        // score extra.
        assertEquals(120L, board.getLongExtra("score", 0));
    }

    @Test
    public void bannerHidesItsPlaceholder() {
        fillAdIds();
        ErtSHomeScreenActivity home = home();
        RelativeLayout banner = home.findViewById(R.id.bannerAdContainer);
        idle(1000);
        // Once the banner loads, the placeholder is hidden and the ad is added as a second child.
        assertEquals(View.INVISIBLE, banner.getChildAt(0).getVisibility());
        assertEquals(2, banner.getChildCount());
    }

    @Test
    public void rewardedVideoAddsCoins() {
        fillAdIds();
        ErtSHomeScreenActivity home = home();
        idle(1000);
        int coins = user().getCoins();
        home.findViewById(R.id.ivRewardedVideo).performClick();
        press(R.id.ivPositiveButton);
        // The 10 coins arrive right after accepting, with no idle in between.
        assertEquals(coins + 10, user().getCoins());
        assertEquals(String.format(home.getString(R.string.reward), 10), dialogMessage());
    }

    @Test
    public void videoThatFailsToShowIsReplaced() {
        RewardedAd.unshowableLoadsForTest = 1;
        fillAdIds();
        ErtSHomeScreenActivity home = home();
        idle(1000);
        assertVideoThatFailsToShowIsReplaced(home, R.id.ivRewardedVideo);
    }

    @Test
    public void closingWhileWaitingForVideoShowsNothing() {
        // No ad ids are filled in before the video button is pressed.
        ActivityController<ErtSHomeScreenActivity> controller = Robolectric.buildActivity(ErtSHomeScreenActivity.class).setup();
        idle(1000);
        controller.get().findViewById(R.id.ivRewardedVideo).performClick();
        press(R.id.ivPositiveButton);
        assertRecreatingDuringVideoWaitShowsNothing(controller);
    }

    @Test
    public void noVideoWithin15SecondsSaysSo() {
        ErtSHomeScreenActivity home = home();
        idle(1000);
        home.findViewById(R.id.ivRewardedVideo).performClick();
        press(R.id.ivPositiveButton);
        // After 15 s of looper time with no video, a platform AlertDialog reports it, so its text
        // is read with alertMessage rather than dialogMessage.
        idle(15000);
        assertEquals("Oops!! Video not available at this moment, Please try after some time.", alertMessage());
    }
}
