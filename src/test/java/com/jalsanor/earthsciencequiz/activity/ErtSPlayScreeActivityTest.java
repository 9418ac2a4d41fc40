/*
 * Robolectric tests that drive the play screen through a whole question: start() builds the
 * activity and waits until the question is on screen and the timer runs, rightOption() finds the
 * correct option by matching the four option texts against the question database, and answer()
 * clicks an option and returns the intent the screen starts next. The @Before hook counts every
 * sound the app creates in soundsPlayed, which the sound tests read. The tests cover the countdown
 * and its timer image, image questions, right, wrong and timed-out answers, the three lifelines
 * with their coin costs, rewarded-video offers, quit dialogs during each phase, and a missing
 * connection.
 */
package com.jalsanor.earthsciencequiz.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jalsanor.earthsciencequiz.AppTestBase;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.util.ErtSDatabaseOpenHelper;
import com.jalsanor.earthsciencequiz.util.ErtSQuestionView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

public class ErtSPlayScreeActivityTest extends AppTestBase {

    /**
     * These four arrays are index-aligned, so index i means the same option in each (0 for A to 3
     * for D). That lets the result of rightOption() pick the matching container, image, text or
     * percentage view directly.
     */
    private static final int[] CONTAINERS = {R.id.optionAContainer, R.id.optionBContainer, R.id.optionCContainer, R.id.optionDContainer};
    private static final int[] OPTION_IMAGES = {R.id.ivOptionA, R.id.ivOptionB, R.id.ivOptionC, R.id.ivOptionD};
    private static final int[] OPTION_TEXTS = {R.id.tvOptionA, R.id.tvOptionB, R.id.tvOptionC, R.id.tvOptionD};
    private static final int[] PERCENTAGES = {R.id.tvOptionAPosiblity, R.id.tvOptionBPosiblity, R.id.tvOptionCPosiblity, R.id.tvOptionDPosiblity};

    /**
     * JUnit creates a fresh test instance for every test method, so this count starts at 0 in each
     * test.
     */
    private int soundsPlayed;
    private ErtSPlayScreeActivity play;

    @Before
    public void host() {
        // The host's media service: each sound the app creates is known to it and counted.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            // The provider is asked once for each data source a media player is given, so each
            // sound the activity sets up adds one here.
            soundsPlayed++;
            // Duration 100 ms and no preparation delay, so every sound is ready at once and ends
            // quickly on the idle clock.
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    /**
     * Opens the play screen and waits until the question is shown and the timer runs.
     */
    private void start() {
        // setup() runs create, start and resume. The 2000 ms idle covers the startup phase: in
        // questionShowsThenTimerCountsDown the options are still empty at once, filled after 1000
        // ms, and the timer leaves 30 only later.
        play = Robolectric.buildActivity(ErtSPlayScreeActivity.class).setup().get();
        idle(2000);
    }

    private String text(int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    private int drawable(int id) {
        // The shadow records which resource the drawable was inflated from, so tests can compare
        // the image against R.drawable constants.
        return shadowOf(((ImageView) play.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The index (0 for A .. 3 for D) of the right option of the question on screen, from the
     * question database.
     */
    private int rightOption() {
        // The row is found by its four option texts rather than an id, so the screen and the
        // database must show the same strings in the same A to D order.
        try (Cursor cursor = new ErtSDatabaseOpenHelper(context).getReadableDatabase().rawQuery(
                "SELECT Answer FROM data WHERE A = ? AND B = ? AND C = ? AND D = ?",
                new String[]{text(R.id.tvOptionA), text(R.id.tvOptionB), text(R.id.tvOptionC), text(R.id.tvOptionD)})) {
            // If no row matches, the test fails here instead of reading from an empty cursor.
            assertTrue(cursor.moveToFirst());
            // Only the first character of Answer is used, for example "C" gives 'C' - 'A' = 2,
            // which indexes the option arrays.
            return cursor.getString(0).charAt(0) - 'A';
        }
    }

    private Intent answer(int option) {
        play.findViewById(CONTAINERS[option]).performClick();
        // 4000 ms covers the reveal after a click: wrongAnswerMarksChoiceAndShowsRightOne sees the
        // marks after 2000 ms and the next screen only after another 2000 ms.
        idle(4000);
        return nextStarted(play);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void everyControlFitsAPhoneScreen() {
        start();
        // On a 360x640 dp xhdpi phone with native graphics, each listed control must lie wholly
        // above the banner.
        assertWholeAboveBanner(play, R.id.ivCoinBackside, R.id.ivTimer, R.id.ivLifelineFiftyFifty, R.id.ivLifelineFlip,
                R.id.ivLifelineAudiance, R.id.optionAContainer, R.id.optionBContainer, R.id.optionCContainer, R.id.optionDContainer);
    }

    @Test
    public void questionShowsThenTimerCountsDown() {
        // Built without start() so the test can see the empty options before the question loads.
        play = Robolectric.buildActivity(ErtSPlayScreeActivity.class).setup().get();
        assertEquals("", text(R.id.tvOptionA));
        idle(1000);
        assertFalse(text(R.id.tvOptionA).isEmpty());
        ErtSQuestionView questionView = play.findViewById(R.id.qvQuestionText);
        // A text question puts a single child into the question view.
        assertEquals(1, questionView.getChildCount());
        Typeface font = ResourcesCompat.getFont(play, R.font.carter_one);
        assertEquals(font, ((TextView) play.findViewById(R.id.tvOptionA)).getTypeface());
        assertEquals("30", text(R.id.tvTimerCount));
        idle(2000);
        assertEquals("29", text(R.id.tvTimerCount));
        // By the time the timer reads 29, exactly one sound has been created.
        assertEquals(1, soundsPlayed);
        // each sound takes the host a few milliseconds, so count ticks rather than time
        for (int tick = 0; tick < 20 && !text(R.id.tvTimerCount).equals("9"); tick++) idle(1000);
        assertEquals("9", text(R.id.tvTimerCount));
        // At 9 seconds left the timer image turns red; one second later it is back to the plain
        // image.
        assertEquals(R.drawable.qtgametimer_red, drawable(R.id.ivTimer));
        idle(1000);
        assertEquals(R.drawable.qtgametimer, drawable(R.id.ivTimer));
    }

    @Test
    public void imageQuestionShowsItsPicture() throws Exception {
        SQLiteDatabase db = new ErtSDatabaseOpenHelper(context).getWritableDatabase();
        // Marks every question without a picture as seen (Viewq = 1) and every picture question as
        // unseen, so the question drawn next must be one with Image = 1.
        db.execSQL("UPDATE data SET Viewq = CASE WHEN Image = ? THEN 0 ELSE 1 END", new Object[]{1});
        start();
        ErtSQuestionView questionView = play.findViewById(R.id.qvQuestionText);
        ImageView picture = (ImageView) questionView.getChildAt(0);
        // The picture may arrive after later main-looper tasks, so the test polls until the image
        // view has a drawable.
        idleUntil(() -> picture.getDrawable() != null);
    }

    @Test
    public void noSoundWhileSoundIsOff() {
        user().setSoundEnable(false);
        start();
        idle(3000);
        // The timer still counts down with sound off: 2000 ms in start() plus 3000 ms leaves 27,
        // the same pace as with sound.
        assertEquals("27", text(R.id.tvTimerCount));
        assertEquals(0, soundsPlayed);
    }

    @Test
    public void rightAnswerOpensCompleteScreen() {
        start();
        idle(3000);
        // Read just before answering so the expected timeSpent can be derived, for example 27
        // seconds left gives 30 - 27 = 3.
        int secondsLeft = Integer.parseInt(text(R.id.tvTimerCount));
        Intent intent = answer(rightOption());
        assertEquals(ErtSCompleteActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("rightAnswer", false));
        // A right answer without any lifeline earns the full 50 points.
        assertEquals(50, intent.getIntExtra("pointsEarned", 0));
        assertEquals(30 - secondsLeft, intent.getIntExtra("timeSpent", 0));
        assertTrue(play.isFinishing());
    }

    @Test
    public void wrongAnswerMarksChoiceAndShowsRightOne() {
        start();
        int right = rightOption();
        // Adding 1 modulo 4 always picks another option and wraps D (3) round to A (0).
        int wrong = (right + 1) % 4;
        play.findViewById(CONTAINERS[wrong]).performClick();
        // After 2000 ms both marks are on screen, while the next screen has not yet been started.
        idle(2000);
        assertEquals(R.drawable.qtgamewrong_opt_bg, drawable(OPTION_IMAGES[wrong]));
        assertEquals(R.drawable.qtgamecorrect_opt_bg, drawable(OPTION_IMAGES[right]));
        idle(2000);
        Intent intent = nextStarted(play);
        assertEquals(ErtSCompleteActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("rightAnswer", true));
    }

    @Test
    public void wrongAnswerOnLastLifeEndsGame() {
        // With only one life, a wrong answer must end the game rather than show the complete
        // screen.
        user().getProgress().setLifes(1);
        start();
        // One remaining life shows the qtgamelife_3 image.
        assertEquals(R.drawable.qtgamelife_3, drawable(R.id.ivLifeProgress));
        Intent intent = answer((rightOption() + 1) % 4);
        assertEquals(ErtSGameOverActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void timeRunningOutCountsAsWrong() {
        start();
        // 31000 ms runs past the 30-second limit; the timeout reports a wrong answer with the full
        // 30 seconds spent.
        idle(31000);
        Intent intent = nextStarted(play);
        assertEquals(ErtSCompleteActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("rightAnswer", true));
        assertEquals(30, intent.getIntExtra("timeSpent", 0));

        // The second half repeats the timeout in a new activity with one life left, which leads to
        // the game-over screen instead.
        user().getProgress().setLifes(1);
        start();
        idle(31000);
        assertEquals(ErtSGameOverActivity.class.getName(), startedClass(play));
    }

    @Test
    public void fiftyFiftyHidesTwoWrongOptions() {
        // Four rounds, each with a new activity and question, so the choice of which two options
        // to hide is checked more than once, and 15 coins are taken each time.
        for (int round = 0; round < 4; round++) {
            start();
            int right = rightOption();
            int coins = user().getCoins();
            play.findViewById(R.id.ivLifelineFiftyFifty).performClick();
            assertEquals(String.format(play.getString(R.string.fifty_fifty_message), 15), dialogMessage());
            press(R.id.ivPositiveButton);
            assertEquals(coins - 15, user().getCoins());
            int hidden = 0;
            for (int option = 0; option < 4; option++) {
                if (play.findViewById(CONTAINERS[option]).getVisibility() != View.VISIBLE) hidden++;
            }
            // Exactly two of the four containers are hidden, and the right one is always among the
            // visible ones.
            assertEquals(2, hidden);
            assertEquals(View.VISIBLE, play.findViewById(CONTAINERS[right]).getVisibility());
            // The 2000 ms idle lets the lifeline's effect finish before the answer is clicked.
            idle(2000);
            // two hints: 50 - 2 * 10 points
            assertEquals(30, answer(right).getIntExtra("pointsEarned", 0));
        }
    }

    @Test
    public void flipChargesAndBringsNewQuestion() {
        start();
        // The first two option texts together serve as a fingerprint of the question, which a flip
        // must change.
        String before = text(R.id.tvOptionA) + text(R.id.tvOptionB);
        int coins = user().getCoins();
        play.findViewById(R.id.ivLifelineFlip).performClick();
        assertEquals(String.format(play.getString(R.string.flip_message), 20), dialogMessage());
        press(R.id.ivPositiveButton);
        assertEquals(coins - 20, user().getCoins());
        idle(2000);
        // The question must differ after the flip.
        assertNotEquals(before, text(R.id.tvOptionA) + text(R.id.tvOptionB));
        // The flip also restarts the timer at 30.
        assertEquals("30", text(R.id.tvTimerCount));
        // a flip is no hint: full points
        assertEquals(50, answer(rightOption()).getIntExtra("pointsEarned", 0));
    }

    @Test
    public void audienceShowsPercentagesFavouringRightAnswer() {
        start();
        int right = rightOption();
        play.findViewById(R.id.ivLifelineAudiance).performClick();
        assertEquals(String.format(play.getString(R.string.audiance_message), 25), dialogMessage());
        press(R.id.ivPositiveButton);
        // The poll takes a few seconds to show, so the test waits 4000 ms before reading it.
        idle(4000);
        int sum = 0;
        for (int option = 0; option < 4; option++) {
            assertEquals(View.VISIBLE, play.findViewById(PERCENTAGES[option]).getVisibility());
            assertEquals(R.drawable.qtgameaudiance_poll_bg, drawable(OPTION_IMAGES[option]));
            // Each label looks like "35%"; the sign is stripped so the four shares can be added,
            // and they must sum to exactly 100.
            sum += Integer.parseInt(text(PERCENTAGES[option]).replace("%", ""));
        }
        assertEquals(100, sum);
        // The right option gets at least half the votes.
        assertTrue(Integer.parseInt(text(PERCENTAGES[right]).replace("%", "")) >= 50);
        // One hint costs 10 points, so the full 50 becomes 40.
        assertEquals(40, answer(right).getIntExtra("pointsEarned", 0));
    }

    @Test
    public void usedLifelineSaysSo() {
        start();
        play.findViewById(R.id.ivLifelineFiftyFifty).performClick();
        press(R.id.ivPositiveButton);
        idle(2000);
        play.findViewById(R.id.ivLifelineFiftyFifty).performClick();
        // A lifeline can be used once per question; a second tap only shows this notice.
        assertEquals("This lifeline already used.", dialogMessage());
        press(R.id.ivPositiveButton);

        int coins = user().getCoins();
        play.findViewById(R.id.ivLifelineFlip).performClick();
        press(R.id.ivPositiveButton);
        idle(2000);
        play.findViewById(R.id.ivLifelineFlip).performClick();
        assertEquals("This lifeline already used.", dialogMessage());
        // Coins are taken only for the first flip, so the balance is down by 20 and not by 40.
        assertEquals(coins - 20, user().getCoins());
    }

    @Test
    public void tooFewCoinsOffersVideo() {
        fillAdIds();
        // Adding the difference, which may be negative, sets the balance to exactly 10, below the
        // audience lifeline's price of 25.
        user().addCoins(10 - user().getCoins());
        start();
        play.findViewById(R.id.ivLifelineAudiance).performClick();
        assertEquals(String.format(play.getString(R.string.watch_ad_message_lifeline), 10), dialogMessage());
        press(R.id.ivPositiveButton);
        // Watching the offered video adds 10 coins, giving 20, and the coin counter pads the
        // number to three digits as "020".
        assertEquals(20, user().getCoins());
        assertEquals("020", text(R.id.tvCoins));
    }

    @Test
    public void coinOffersRewardedVideo() {
        fillAdIds();
        start();
        int coins = user().getCoins();
        // Tapping the coin offers a rewarded video; after the reward a second dialog reports the
        // 10 coins earned.
        play.findViewById(R.id.ivCoinBackside).performClick();
        assertEquals(String.format(play.getString(R.string.watch_ad_message), 10), dialogMessage());
        press(R.id.ivPositiveButton);
        assertEquals(coins + 10, user().getCoins());
        assertEquals(String.format(play.getString(R.string.reward), 10), dialogMessage());
    }

    @Test
    public void backAsksBeforeQuitting() {
        start();
        play.onBackPressed();
        assertEquals("Do you really want to quit game ?", dialogMessage());
        // Declining the quit question keeps the game running.
        press(R.id.ivNagetiveButton);
        assertFalse(play.isFinishing());
        idle(2000);
        play.onBackPressed();
        press(R.id.ivPositiveButton);
        assertTrue(play.isFinishing());
    }

    @Test
    public void quitDialogInStartUpKeepsTimerStopped() {
        // Built without start() so that the back press at 500 ms falls into the startup phase.
        play = Robolectric.buildActivity(ErtSPlayScreeActivity.class).setup().get();
        idle(500);
        play.onBackPressed();
        idle(3500);
        // While the quit dialog is open during startup, the timer stays at 30 even after 3500 ms.
        assertEquals("30", text(R.id.tvTimerCount));
        press(R.id.ivPositiveButton);
        // After quitting, even 35 seconds, longer than the whole timer, start no further screen.
        idle(35000);
        assertNull(nextStarted(play));
    }

    @Test
    public void quittingOfflineInStartUpShowsNoDialog() {
        // Offline, the back press and quit both happen before any idle, so they come before the
        // connection check.
        disconnect();
        play = Robolectric.buildActivity(ErtSPlayScreeActivity.class).setup().get();
        play.onBackPressed();
        press(R.id.ivPositiveButton);
        idle(1000);
        // The latest dialog is still the quit question, so no connection dialog followed once the
        // player had quit.
        assertEquals("Do you really want to quit game ?", dialogMessage());
    }

    @Test
    public void quittingWhileResultWaitsOpensNothing() {
        start();
        // The right option is clicked, then the player quits before the 4-second reveal has
        // finished.
        play.findViewById(CONTAINERS[rightOption()]).performClick();
        play.onBackPressed();
        press(R.id.ivPositiveButton);
        idle(4000);
        assertNull(nextStarted(play));
    }

    @Test
    public void closingWhileWaitingForVideoShowsNothing() {
        // The controller is kept so the helper can recreate the activity while it waits for the
        // rewarded video.
        ActivityController<ErtSPlayScreeActivity> controller = Robolectric.buildActivity(ErtSPlayScreeActivity.class).setup();
        idle(2000);
        controller.get().findViewById(R.id.ivCoinBackside).performClick();
        press(R.id.ivPositiveButton);
        assertRecreatingDuringVideoWaitShowsNothing(controller);
    }

    @Test
    public void noConnectionClosesScreen() {
        disconnect();
        start();
        // Without a connection the screen shows this notice, and confirming it closes the
        // activity.
        assertEquals("Your Internet Connection May Be Weak Or Not Connected...", dialogMessage());
        press(R.id.ivPositiveButton);
        assertTrue(play.isFinishing());
    }
}
