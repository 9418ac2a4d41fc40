package com.jalsanor.earthsciencequiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalsanor.earthsciencequiz.AppTestBase;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.jalsanor.earthsciencequiz.user.ErtSUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Checks the game-over screen. It shows the finished round's totals, keeps the higher of the round
 * score and the stored high score both in memory and in the userdata preferences, and sends points
 * to the leaderboard when someone is signed in. Home and retry each reset the round. The tests
 * also check that both buttons work offline, that coin videos still pay 10 coins when the AdMob
 * video fails or its id is cleared, and that back is ignored.
 */
public class ErtSGameOverActivityTest extends AppTestBase {

    private ErtSGameOverActivity gameOver() {
        return Robolectric.buildActivity(ErtSGameOverActivity.class).setup().get();
    }

    private static void assertShown(View button) {
        // Enabled and fully opaque; offline, the buttons must not be left disabled or dimmed.
        assertTrue(button.isEnabled());
        assertEquals(1f, button.getAlpha(), 0f);
    }

    private void playedRound(int points) {
        // Sets only the round totals that the screen reads; lives are left as they are.
        ErtSUser.Progress progress = user().getProgress();
        progress.setPoints(points);
        progress.setTimeSpent(21);
        progress.setTotalCorrectAns(2);
        progress.setTotalHintUsed(3);
    }

    @Test
    public void showsRoundAndKeepsBetterScore() {
        user().setHighScore(60);
        playedRound(80);
        ErtSGameOverActivity gameOver = gameOver();
        assertEquals("Score Achived : 80\nYour High Score : 60\nTotal Time Spent : 21\nCurrect Answers : 2\nHint Used : 3",
                ((TextView) gameOver.findViewById(R.id.tvExtraMessage)).getText().toString());
        assertEquals(80, user().getHighScore());
        // The high score is also saved under highScore in the userdata preferences.
        assertEquals(80, context.getSharedPreferences("userdata", 0).getInt("highScore", 0));

        // A lower round, 50 against the saved 80, must leave the high score at 80.
        playedRound(50);
        gameOver();
        assertEquals(80, user().getHighScore());
    }

    @Test
    public void signedInSubmitsPoints() {
        GoogleSignIn.setLastSignedInAccountForTest(new GoogleSignInAccount());
        user().addPoints(90);
        ErtSGameOverActivity gameOver = gameOver();
        // With no earlier score saved, the 90 points held are what the leaderboard keeps.
        assertEquals(90L, leaderboardScore(gameOver));
    }

    @Test
    public void homeResetsPlayerAndCloses() {
        fillAdIds();
        playedRound(80);
        ErtSGameOverActivity gameOver = gameOver();
        idle(2000);
        gameOver.findViewById(R.id.ivHome).performClick();
        idle(0);
        assertTrue(gameOver.isFinishing());
        // Home finishes the screen without starting any activity.
        assertNull(nextStarted(gameOver));
        assertEquals(0, user().getProgress().getPoints());
        // The reset puts points back to 0 and lives back to 3.
        assertEquals(3, user().getProgress().getLifes());
    }

    @Test
    public void retryResetsPlayerAndOpensPlay() {
        playedRound(80);
        ErtSGameOverActivity gameOver = gameOver();
        idle(2000);
        gameOver.findViewById(R.id.ivRetry).performClick();
        idle(0);
        assertEquals(ErtSPlayScreeActivity.class.getName(), startedClass(gameOver));
        assertTrue(gameOver.isFinishing());
        assertEquals(0, user().getProgress().getPoints());
    }

    @Test
    public void noConnectionStillLetsPlayerGoHome() {
        disconnect();
        ErtSGameOverActivity gameOver = gameOver();
        assertShown(gameOver.findViewById(R.id.ivRetry));
        assertShown(gameOver.findViewById(R.id.ivHome));
        gameOver.findViewById(R.id.ivHome).performClick();
        idle(0);
        assertTrue(gameOver.isFinishing());
    }

    @Test
    public void interstitialThatFailsToShowStillRetries() {
        InterstitialAd.unshowableLoadsForTest = 1;
        fillAdIds();
        ErtSGameOverActivity gameOver = gameOver();
        idle(2000);
        gameOver.findViewById(R.id.ivRetry).performClick();
        idle(0);
        assertEquals(ErtSPlayScreeActivity.class.getName(), startedClass(gameOver));
    }

    @Test
    public void coinVideoThatFailsToShowIsReplaced() {
        RewardedAd.unshowableLoadsForTest = 1;
        fillAdIds();
        ErtSGameOverActivity gameOver = gameOver();
        // Runs the work the screen posted at start-up before the video button is tapped.
        idle(0);
        assertVideoThatFailsToShowIsReplaced(gameOver, R.id.ivCoinBackside);
    }

    @Test
    public void closingWhileWaitingForVideoShowsNothing() {
        ActivityController<ErtSGameOverActivity> controller = Robolectric.buildActivity(ErtSGameOverActivity.class).setup();
        // No ad ids are filled in here, so the offer is accepted while no video can come.
        controller.get().findViewById(R.id.ivCoinBackside).performClick();
        press(R.id.ivPositiveButton);
        assertRecreatingDuringVideoWaitShowsNothing(controller);
    }

    @Test
    public void coinVideoFallsBackToMeta() {
        fillAdIds();
        ErtSAdsId.getSingleton().setGoogleAdMobRewardedId("");
        ErtSGameOverActivity gameOver = gameOver();
        idle(0);
        int coins = user().getCoins();
        gameOver.findViewById(R.id.ivCoinBackside).performClick();
        press(R.id.ivPositiveButton);
        // On this path the coins are checked right after accepting, with no idle, unlike the AdMob
        // path.
        assertEquals(coins + 10, user().getCoins());
        assertEquals(String.format("%03d", coins + 10), ((TextView) gameOver.findViewById(R.id.tvCoins)).getText().toString());
        assertEquals(String.format(gameOver.getString(R.string.reward), 10), dialogMessage());
    }

    @Test
    public void backDoesNothing() {
        ErtSGameOverActivity gameOver = gameOver();
        // Calls back directly; the screen must stay open afterwards.
        gameOver.onBackPressed();
        assertFalse(gameOver.isFinishing());
    }
}
