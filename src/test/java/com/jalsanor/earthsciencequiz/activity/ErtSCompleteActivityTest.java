/*
 * Checks the screen shown after each answer. Each launch passes whether the answer was right, a
 * time of 7 and 40 points, and the tests check the user's coins, points, lives and correct-answer
 * count. They also check the ribbon and totals shown, that recreating the screen applies the
 * outcome only once, and that the next question opens after a delay and an interstitial. Ad tests
 * call fillAdIds first and may then clear some ids; the coin-video tests accept the offer dialog
 * and then check the reward.
 */
package com.jalsanor.earthsciencequiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.jalsanor.earthsciencequiz.AppTestBase;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.startapp.sdk.adsbase.StartAppSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ErtSCompleteActivityTest extends AppTestBase {

    private ActivityController<ErtSCompleteActivity> launch(boolean rightAnswer) {
        // These extras feed the totals checked below: 7 becomes Time Spent and 40 becomes the
        // points earned.
        Intent intent = new Intent(context, ErtSCompleteActivity.class)
                .putExtra("rightAnswer", rightAnswer).putExtra("timeSpent", 7).putExtra("pointsEarned", 40);
        return Robolectric.buildActivity(ErtSCompleteActivity.class, intent).setup();
    }

    private ErtSCompleteActivity complete(boolean rightAnswer) {
        return launch(rightAnswer).get();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int drawable(View view) {
        // The resource the ribbon image was created from, compared against the right and wrong
        // ribbon drawables.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rightAnswerAddsCoinsAndPoints() {
        int coins = user().getCoins();
        ErtSCompleteActivity complete = complete(true);
        // A right answer pays a flat 10 coins, and the 40 points passed in become both the user's
        // points and the round's points.
        assertEquals(coins + 10, user().getCoins());
        assertEquals(40, user().getPoints());
        assertEquals(40, user().getProgress().getPoints());
        assertEquals(1, user().getProgress().getTotalCorrectAns());
        assertEquals(R.drawable.qtgamecorrect_ribban, drawable(complete.findViewById(R.id.ivRibben)));
        assertEquals("Coins Earned : 10\nPoints Earned : 40\nTime Spent : 7", text(complete.findViewById(R.id.tvExtraMessage)));
        // The points are padded to four digits, so 40 shows as 0040.
        assertEquals("0040", text(complete.findViewById(R.id.tvPoints)));
    }

    @Test
    public void wrongAnswerTakesALife() {
        int coins = user().getCoins();
        ErtSCompleteActivity complete = complete(false);
        // A wrong answer costs one life, leaving 2, and leaves coins and points unchanged.
        assertEquals(2, user().getProgress().getLifes());
        assertEquals(coins, user().getCoins());
        assertEquals(0, user().getPoints());
        assertEquals(R.drawable.qtgamewrong_ribban, drawable(complete.findViewById(R.id.ivRibben)));
    }

    @Test
    public void recreatingAppliesOutcomeOnce() {
        int coins = user().getCoins();
        // recreate runs the screen again with the same intent; totals equal to a single right
        // answer prove the outcome was not applied twice.
        launch(true).recreate();
        assertEquals(coins + 10, user().getCoins());
        assertEquals(40, user().getPoints());
        assertEquals(1, user().getProgress().getTotalCorrectAns());
        launch(false).recreate();
        // A value of 2 rather than 1 shows the wrong answer was not applied again on recreate.
        assertEquals(2, user().getProgress().getLifes());
    }

    @Test
    public void signedInRightAnswerSubmitsPoints() {
        GoogleSignIn.setLastSignedInAccountForTest(new GoogleSignInAccount());
        // The 100 points already held plus this answer's 40 give the 140 sent to the leaderboard.
        user().addPoints(100);
        ErtSCompleteActivity complete = complete(true);
        assertEquals(140L, leaderboardScore(complete));
    }

    @Test
    public void playAppearsAndOpensNextQuestionAfterInterstitial() {
        fillAdIds();
        ErtSCompleteActivity complete = complete(true);
        View play = complete.findViewById(R.id.ivPlay);
        // Play starts disabled and becomes enabled only after 2 s of looper time.
        assertFalse(play.isEnabled());
        idle(2000);
        assertTrue(play.isEnabled());
        play.performClick();
        idle(0);
        assertEquals(ErtSPlayScreeActivity.class.getName(), startedClass(complete));
        // Opening the next question also finishes this screen, so it does not stay on the back
        // stack.
        assertTrue(complete.isFinishing());
    }

    @Test
    public void interstitialThatFailsToShowStillOpensNextQuestion() {
        // The first interstitial load cannot be shown; the next question must open anyway.
        InterstitialAd.unshowableLoadsForTest = 1;
        fillAdIds();
        ErtSCompleteActivity complete = complete(true);
        idle(2000);
        complete.findViewById(R.id.ivPlay).performClick();
        idle(0);
        assertEquals(ErtSPlayScreeActivity.class.getName(), startedClass(complete));
    }

    @Test
    public void interstitialFallsBackToMetaThenStartIo() {
        fillAdIds();
        // The first round runs with the AdMob interstitial id cleared; the second also clears the
        // fb id and initialises StartApp with an app id. Both rounds must still reach the next
        // question.
        ErtSAdsId.getSingleton().setGoogleAdMobInterstitialId("");
        ErtSCompleteActivity complete = complete(true);
        idle(2000);
        complete.findViewById(R.id.ivPlay).performClick();
        idle(0);
        assertEquals(ErtSPlayScreeActivity.class.getName(), startedClass(complete));

        ErtSAdsId.getSingleton().setFbInterstitial("");
        StartAppSDK.init(context, "startapp-app", false);
        complete = complete(true);
        idle(2000);
        complete.findViewById(R.id.ivPlay).performClick();
        idle(0);
        assertEquals(ErtSPlayScreeActivity.class.getName(), startedClass(complete));
    }

    @Test
    public void coinVideoAddsCoins() {
        fillAdIds();
        ErtSCompleteActivity complete = complete(false);
        int coins = user().getCoins();
        complete.findViewById(R.id.ivCoinBackside).performClick();
        press(R.id.ivPositiveButton);
        idle(1000);
        assertEquals(coins + 10, user().getCoins());
        // %03d pads the count to three digits, so 60 coins shows as 060.
        assertEquals(String.format("%03d", coins + 10), text(complete.findViewById(R.id.tvCoins)));
        assertEquals(String.format(complete.getString(R.string.reward), 10), dialogMessage());
    }

    @Test
    public void coinVideoThatFailsToShowIsReplaced() {
        RewardedAd.unshowableLoadsForTest = 1;
        fillAdIds();
        assertVideoThatFailsToShowIsReplaced(complete(false), R.id.ivCoinBackside);
    }

    @Test
    public void showsNativeAd() {
        fillAdIds();
        ErtSCompleteActivity complete = complete(true);
        idle(0);
        RelativeLayout container = complete.findViewById(R.id.nativeAdContainer);
        // The placeholder, the first child, is hidden and the ad is added after it, which makes
        // two children.
        assertEquals(View.INVISIBLE, container.getChildAt(0).getVisibility());
        assertEquals(2, container.getChildCount());
        assertEquals("Audience Network advertiser", text(container.findViewById(R.id.tvNativeAdTitle)));
    }
}
