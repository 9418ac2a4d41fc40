/*
 * Runs one question round of a four-option quiz. It takes a question from the database helper,
 * shows it after a short delay, counts down from 30 seconds, and grades the tapped option before
 * opening a completion or game-over screen. A single pauseTimer flag is shared by the countdown,
 * every dialog, the lifelines, the rewarded-video flow and the lifecycle callbacks. The countdown
 * keeps polling each second but only decrements while that flag is false. Three paid lifelines
 * spend coins; when coins run short the player is offered a rewarded video, AdMob first and
 * Facebook Audience Network as fallback, which grants coins on close. Results reach the next
 * screen as extras on completeActivityIntent, filled in as the round goes.
 */
package com.jalsanor.earthsciencequiz.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.jalsanor.earthsciencequiz.model.ErtSQuestion;
import com.jalsanor.earthsciencequiz.user.ErtSUser;
import com.jalsanor.earthsciencequiz.util.ErtSBannerAdLoader;
import com.jalsanor.earthsciencequiz.util.ErtSDatabaseOpenHelper;
import com.jalsanor.earthsciencequiz.util.ErtSInternetChecker;
import com.jalsanor.earthsciencequiz.util.ErtSQuestionView;
import com.jalsanor.earthsciencequiz.util.ErtSTextViewWithImages;

import java.util.Locale;
import java.util.Random;

/**
 * All work here happens on the main thread: every Handler posts to the main looper, or to the
 * current looper from UI callbacks. Fields are therefore read and written without locking.
 */
public class ErtSPlayScreeActivity extends AppCompatActivity {
    private static final String TAG = ErtSPlayScreeActivity.class.getSimpleName();
    /**
     * ivOptionA to D are the row backgrounds, swapped between the default, chosen/correct, wrong
     * and poll images.
     */
    private ImageView ivCoinBackside, ivLifeProgress, ivOptionA, ivOptionB, ivOptionC, ivOptionD;
    /**
     * The tvOptionXPosiblity labels hold the poll percentages that the audience lifeline reveals.
     */
    private TextView tvCoins, tvPoints, tvTimerCount, tvOptionA, tvOptionB, tvOptionC, tvOptionD,
            tvOptionAPosiblity, tvOptionBPosiblity, tvOptionCPosiblity, tvOptionDPosiblity;
    /**
     * Seconds per question. The countdown reads its remaining time back from tvTimerCount, so this
     * field is only the starting value written there and the base for timeSpent. For example, a
     * displayed 18 gives timeSpent 30 - 18 = 12.
     */
    private int timerCount = 30;
    private LinearLayout optionsRoot;
    private ErtSQuestionView qvQuestionText;
    private ImageView ivTimer, ivLifelineFiftyFifty, ivLifelineFlip, ivLifelineAudiance;
    /**
     * Each used flag blocks a second use on the same question and feeds calculatePoints.
     * applyQuestionData clears all three.
     */
    private boolean isLifelineFiftyFiftyUsed = false;
    private int lifelineFiftyFiftyCost = 15;
    private boolean isLifelineFlipUsed = false;
    private int lifelineFlipCost = 20;
    private boolean isLifelineAudianceUsed = false;
    private ErtSDatabaseOpenHelper databaseOpenHelper;
    /**
     * Current question. The flip lifeline replaces it, and grading and fifty-fifty read it through
     * getAnswer, compared against the letters A to D.
     */
    private ErtSQuestion question;
    private RelativeLayout optionAContainer, optionBContainer, optionCContainer, optionDContainer;
    private int lifelineAudianceCost = 25;
    /**
     * Coins granted per rewarded video watched to the reward. The watch-ad messages also show this
     * value.
     */
    private int rewardValue = 10;
    /**
     * Null until an AdMob load succeeds, and null again after each show or failed show.
     * watchRewardedVideo branches on that null.
     */
    private RewardedAd googleAdMobRewardedVideoAd;
    private com.facebook.ads.RewardedVideoAd facebookAudienceRewardedVideoAd;
    private AlertDialog loadingDialog;
    /**
     * Set at grading time and read by the hand-off runnable 4 seconds later.
     */
    private boolean isRight = false;
    /**
     * Base points for a question. calculatePoints lowers it by perLifelineCost per unit of hint
     * weight.
     */
    private int rewardPoints = 50;
    private int perLifelineCost = 10;
    /**
     * Shared pause flag. Code that opens a dialog or ad sets it, and the dialog buttons or the ad
     * close callbacks clear it. The countdown skips its decrement while it is true but keeps
     * rescheduling.
     */
    private boolean pauseTimer = false;
    /**
     * Built once in onCreate and collects the pointsEarned, rightAnswer and timeSpent extras
     * during the round. Only the completion paths start it.
     */
    private Intent completeActivityIntent;
    /**
     * Kept so onDestroy can cancel a pending 15-second ad wait.
     */
    private CountDownTimer rewardedWaitTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ertsactivity_play_scren);
        databaseOpenHelper = new ErtSDatabaseOpenHelper(this);
        completeActivityIntent = new Intent(this, ErtSCompleteActivity.class);
        // Views must be bound before any of the setup below touches them.
        initIds();
        // Created up front because watchRewardedVideo and the fallback loader call isAdLoaded and
        // buildLoadAdConfig on it directly, and onDestroy destroys it.
        facebookAudienceRewardedVideoAd = new com.facebook.ads.RewardedVideoAd(this, ErtSAdsId.getSingleton().getFbRewarded());
        // The life count picks the life image in reverse: 1 life shows qtgamelife_3 and 3 lives
        // show qtgamelife_1. Any other count leaves the layout's image in place.
        switch (ErtSUser.getUser(this).getProgress().getLifes()) {
            case 1:
                ivLifeProgress.setImageResource(R.drawable.qtgamelife_3);
                break;
            case 2:
                ivLifeProgress.setImageResource(R.drawable.qtgamelife_2);
                break;
            case 3:
                ivLifeProgress.setImageResource(R.drawable.qtgamelife_1);
                break;
            default:
                break;
        }
        // The loading dialog covers the wait for a rewarded video. Back and outside taps cannot
        // close it, so only the wait timer's callbacks dismiss it.
        loadingDialog = buildLoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        // Fetched before applyQuestionData, which binds this field after its 1-second delay.
        question = databaseOpenHelper.getQuestion();
        // Coins are padded to three digits and points to four, using English digits: 7 coins shows
        // 007 and 42 points shows 0042. Larger values print wider.
        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(this).getCoins()));
        tvPoints.setText(String.format(Locale.ENGLISH, "%04d", ErtSUser.getUser(this).getPoints()));
        applyQuestionData();
        // Listeners are attached once. Later enable and disable calls gate them instead of
        // replacing them.
        optionListeners();
        lifelineListeners();
        // The coin image offers a video for coins whenever lifelines are enabled. Its dialog
        // pauses the countdown, and cancel resumes it.
        ivCoinBackside.setOnClickListener(v -> {
            pauseTimer = true;
            createDialog(String.format(getString(R.string.watch_ad_message), rewardValue), v1 -> watchRewardedVideo(), view -> pauseTimer = false);
        });
        // Ads are requested only when a connection is seen at start. Otherwise the AdMob reference
        // stays null, and a later video request starts its own load.
        if (ErtSInternetChecker.checkConnection(this)) {
            loadGoogleAdMobRewardedVideoAd();
            ErtSBannerAdLoader.build(this, findViewById(R.id.bannerAdContainer));
        }
    }

    /**
     * Resets the screen for the current question field. The same path runs for the first question
     * and after the flip lifeline. Options and lifelines stay disabled for about 2 seconds: the
     * question is bound after 1 second, and the timer and input start 1 second after that. No
     * timer runs in that window, so the pause is cleared at its start and a dialog opened in it
     * keeps the new timer paused; nothing starts once the activity is closing. The connection is
     * checked again at bind time, and a lost connection ends the activity through the info dialog.
     */
    private void applyQuestionData() {
        // Undoes what the last question's lifelines left behind: fifty-fifty's hidden rows and the
        // audience poll's backgrounds and labels.
        makeOptionsVisible();
        applyDefaultImages();
        // Clears the old question's views so the delayed bind draws the new one into an empty
        // view.
        qvQuestionText.removeAllViews();
        // Resets the visible count to 30. The countdown reads this text, which is what gives a
        // flipped question a fresh 30 seconds.
        tvTimerCount.setText(String.format("%02d", timerCount));
        // All three "used" flags are cleared for each new question; after a flip the flip handler
        // sets its own flag again, so flip stays used on the replacement question.
        isLifelineFiftyFiftyUsed = false;
        isLifelineFlipUsed = false;
        isLifelineAudianceUsed = false;
        // Input stays off through both delays, so nothing can be tapped before the question text
        // appears.
        disableOptionSelection();
        disableLifelineSelection();
        pauseTimer = false;
        // Runs on the main looper here because this method is only called from UI callbacks.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ErtSInternetChecker.checkConnection(ErtSPlayScreeActivity.this)) {
                    // Skips binding, and below the offline dialog, when the activity is already
                    // closing, so the delayed post does not touch a screen that is going away.
                    if (!isFinishing()) {
                        bindDataByQuestion(question);
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isFinishing()) return;
                                // startTimer replaces the handler, so any earlier countdown must
                                // already be cancelled. The flip path does that before calling
                                // this method.
                                startTimer();
                                enableOptionSelection();
                                enableLifelineSelection();
                            }
                        }, 1000);
                    }
                } else if (!isFinishing()) {
                    createInfoDialog("Your Internet Connection May Be Weak Or Not Connected...", v -> finish());
                }
            }
        }, 1000);
    }

    private void makeOptionsVisible() {
        optionAContainer.setVisibility(View.VISIBLE);
        optionBContainer.setVisibility(View.VISIBLE);
        optionCContainer.setVisibility(View.VISIBLE);
        optionDContainer.setVisibility(View.VISIBLE);
    }

    private void lifelineListeners() {
        // Fifty-fifty hides two of the three wrong rows, chosen at random from the three possible
        // pairs, and disables them so they cannot be tapped.
        ivLifelineFiftyFifty.setOnClickListener(v -> {
            if (!isLifelineFiftyFiftyUsed) {
                // Example: 20 coins minus 15 is 5, so the lifeline is offered. 10 coins gives -5,
                // so the player is offered a video instead.
                if (ErtSUser.getUser(this).getCoins() - lifelineFiftyFiftyCost >= 0)
                    createDialog(String.format(getString(R.string.fifty_fifty_message), lifelineFiftyFiftyCost), v1 -> {
                        // Coins are spent by adding a negative amount through the user object. The
                        // coin label is then redrawn from the stored value.
                        ErtSUser.getUser(this).addCoins(0 - lifelineFiftyFiftyCost);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(this).getCoins()));
                        isLifelineFiftyFiftyUsed = true;
                        // Each branch lists only pairs that leave the correct letter visible. An
                        // answer other than A, B or C falls to the last branch, which keeps D.
                        if (question.getAnswer().equals("A")) {
                            // nextInt(3) + 1 gives 1, 2 or 3, one number per pair of wrong rows.
                            switch (new Random().nextInt(3) + 1) {
                                case 1:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    break;
                                case 2:
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                                case 3:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                            }
                        } else if (question.getAnswer().equals("B")) {
                            switch (new Random().nextInt(3) + 1) {
                                case 1:
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    break;
                                case 2:
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                                case 3:
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                            }
                        } else if (question.getAnswer().equals("C")) {
                            switch (new Random().nextInt(3) + 1) {
                                case 1:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    break;
                                case 2:
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                                case 3:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionDContainer.setVisibility(View.INVISIBLE);
                                    optionDContainer.setEnabled(false);
                                    break;
                            }
                        } else {
                            switch (new Random().nextInt(3) + 1) {
                                case 1:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    break;
                                case 2:
                                    optionCContainer.setVisibility(View.INVISIBLE);
                                    optionCContainer.setEnabled(false);
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    break;
                                case 3:
                                    optionBContainer.setVisibility(View.INVISIBLE);
                                    optionBContainer.setEnabled(false);
                                    optionAContainer.setVisibility(View.INVISIBLE);
                                    optionAContainer.setEnabled(false);
                                    break;
                            }
                        }
                        // The confirm dialog paused the countdown. Clearing the flag here resumes
                        // it, since no further wait follows.
                        pauseTimer = false;
                    }, view -> pauseTimer = false);
                else {
                    createDialog(String.format(getString(R.string.watch_ad_message_lifeline), rewardValue), v1 -> watchRewardedVideo(), view -> pauseTimer = false);
                }
            } else {
                // A repeat tap only shows a notice and charges no coins.
                createInfoDialog("This lifeline already used.", view -> pauseTimer = false);
            }
        });
        ivLifelineFlip.setOnClickListener(v -> {
            if (!isLifelineFlipUsed) {
                if (ErtSUser.getUser(this).getCoins() - lifelineFlipCost >= 0)
                    createDialog(String.format(getString(R.string.flip_message), lifelineFlipCost), v1 -> {
                        ErtSUser.getUser(this).addCoins(0 - lifelineFlipCost);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(this).getCoins()));
                        disableLifelineSelection();
                        disableOptionSelection();
                        // The new question is stored before applyQuestionData because that
                        // method's delayed bind reads this field.
                        question = databaseOpenHelper.getQuestion();
                        pauseTimer = true;
                        // Stops the running countdown on the current handler before
                        // applyQuestionData. startTimer later creates a new handler, and a
                        // runnable still posted on the old one would tick alongside the new
                        // countdown.
                        handler.removeCallbacks(runnable);
                        applyQuestionData();
                        // Set after applyQuestionData, which clears the used flags synchronously.
                        // Setting it earlier would be wiped at once.
                        isLifelineFlipUsed = true;
                    }, view -> pauseTimer = false);
                else {
                    createDialog(String.format(getString(R.string.watch_ad_message_lifeline), rewardValue), v1 -> watchRewardedVideo(), view -> pauseTimer = false);
                }
            } else {
                createInfoDialog("This lifeline already used.", view -> pauseTimer = false);
            }
        });
        // The ok path does not clear pauseTimer, because showTheAnswerPosiblity keeps the
        // countdown paused until its animation ends.
        ivLifelineAudiance.setOnClickListener(v -> {
            Log.e(TAG, "ivLifelineAudianceClicked");
            if (!isLifelineAudianceUsed) {
                if (ErtSUser.getUser(this).getCoins() - lifelineAudianceCost >= 0)
                    createDialog(String.format(getString(R.string.audiance_message), lifelineAudianceCost), v1 -> {
                        ErtSUser.getUser(this).addCoins(0 - lifelineAudianceCost);
                        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(this).getCoins()));
                        // Input is turned off here, and showTheAnswerPosiblity turns it back on
                        // after 4 seconds.
                        disableLifelineSelection();
                        disableOptionSelection();
                        isLifelineAudianceUsed = true;
                        // Reveals the percentages that bindDataByQuestion already wrote into the
                        // poll labels for this question.
                        showTheAnswerPosiblity();
                    }, view -> pauseTimer = false);
                else {
                    createDialog(String.format(getString(R.string.watch_ad_message_lifeline), rewardValue), v1 -> watchRewardedVideo(), view -> pauseTimer = false);
                }
            } else {
                createInfoDialog("This lifeline already used.", view -> pauseTimer = false);
            }
        });
    }

    /**
     * Swaps every row to the poll background and shows the four percentage labels. The countdown
     * stays paused while they animate in.
     */
    private void showTheAnswerPosiblity() {
        pauseTimer = true;
        ivOptionA.setImageResource(R.drawable.qtgameaudiance_poll_bg);
        tvOptionAPosiblity.setVisibility(View.VISIBLE);
        ivOptionB.setImageResource(R.drawable.qtgameaudiance_poll_bg);
        tvOptionBPosiblity.setVisibility(View.VISIBLE);
        ivOptionC.setImageResource(R.drawable.qtgameaudiance_poll_bg);
        tvOptionCPosiblity.setVisibility(View.VISIBLE);
        ivOptionD.setImageResource(R.drawable.qtgameaudiance_poll_bg);
        tvOptionDPosiblity.setVisibility(View.VISIBLE);
        // Each label animates from its current offset, set in initIds to just past its own width,
        // back to translationX 0, so it slides into place.
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(tvOptionAPosiblity, "translationX", 0);
        oa1.setRepeatCount(0);
        oa1.setDuration(1000);
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(tvOptionBPosiblity, "translationX", 0);
        oa2.setRepeatCount(0);
        oa2.setDuration(1000);
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(tvOptionCPosiblity, "translationX", 0);
        oa3.setRepeatCount(0);
        oa3.setDuration(1000);
        ObjectAnimator oa4 = ObjectAnimator.ofFloat(tvOptionDPosiblity, "translationX", 0);
        oa4.setRepeatCount(0);
        oa4.setDuration(1000);
        // The chain plays A, B, C and D one after another, 1 second each, 4 seconds in all.
        AnimatorSet as = new AnimatorSet();
        as.play(oa4).after(oa3);
        as.play(oa3).after(oa2);
        as.play(oa2).after(oa1);
        as.play(oa1);
        as.start();
        // The 4000 ms delay matches the chained animation length, so input and the countdown
        // resume as the last label settles.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                enableLifelineSelection();
                enableOptionSelection();
                pauseTimer = false;
            }
        }, 4000);
    }

    private void optionListeners() {
        applyDefaultImages();
        // Each handler highlights its row, locks all input so no second answer or lifeline can be
        // chosen, then grades with its own letter and background image.
        optionAContainer.setOnClickListener(v -> {
            // Resets all rows first so only the tapped row shows the chosen background.
            applyDefaultImages();
            ivOptionA.setImageResource(R.drawable.qtgamecorrect_opt_bg);
            tvOptionA.setTextColor(Color.WHITE);
            disableOptionSelection();
            disableLifelineSelection();
            checkForCorrectAnswer("A", ivOptionA);
        });
        optionBContainer.setOnClickListener(v -> {
            applyDefaultImages();
            ivOptionB.setImageResource(R.drawable.qtgamecorrect_opt_bg);
            tvOptionB.setTextColor(Color.WHITE);
            disableOptionSelection();
            disableLifelineSelection();
            checkForCorrectAnswer("B", ivOptionB);
        });
        optionCContainer.setOnClickListener(v -> {
            applyDefaultImages();
            ivOptionC.setImageResource(R.drawable.qtgamecorrect_opt_bg);
            tvOptionC.setTextColor(Color.WHITE);
            disableOptionSelection();
            disableLifelineSelection();
            checkForCorrectAnswer("C", ivOptionC);
        });
        optionDContainer.setOnClickListener(v -> {
            applyDefaultImages();
            ivOptionD.setImageResource(R.drawable.qtgamecorrect_opt_bg);
            tvOptionD.setTextColor(Color.WHITE);
            disableOptionSelection();
            disableLifelineSelection();
            checkForCorrectAnswer("D", ivOptionD);
        });
    }

    /**
     * Grades the chosen option. calculatePoints runs first so pointsEarned is in the intent before
     * either outcome. A wrong choice is marked, and the correct option revealed, after 2 seconds.
     * The next screen opens after 4 seconds in both cases, unless the player has quit meanwhile.
     * On a wrong answer with 1 life or fewer the game-over screen opens; otherwise the completion
     * screen opens with rightAnswer set. The countdown stops at the answer, so it cannot also end
     * the round while the result waits.
     */
    private void checkForCorrectAnswer(String option, ImageView view) {
        // Also adds this question's hint weight to the player's running total.
        calculatePoints();
        pauseTimer = true;
        // Options are enabled only after startTimer has run, so handler is set by the time this
        // line runs.
        handler.removeCallbacks(runnable);
        // Answers compare as exact, case-sensitive strings, so the stored answer has to be one of
        // A, B, C or D to match a row.
        if (!question.getAnswer().equals(option)) {
            completeActivityIntent.putExtra("rightAnswer", false);
            isRight = false;
            // The wrong mark and the reveal wait 2 seconds so the chosen-row highlight shows
            // first.
            new Handler(Looper.myLooper()).postDelayed(() -> {
                playWrongAnswerSound();
                view.setImageResource(R.drawable.qtgamewrong_opt_bg);
                // Lights the correct row. An answer outside A to D lights nothing.
                switch (question.getAnswer()) {
                    case "A":
                        ivOptionA.setImageResource(R.drawable.qtgamecorrect_opt_bg);
                        tvOptionA.setTextColor(Color.WHITE);
                        break;
                    case "B":
                        ivOptionB.setImageResource(R.drawable.qtgamecorrect_opt_bg);
                        tvOptionB.setTextColor(Color.WHITE);
                        break;
                    case "C":
                        ivOptionC.setImageResource(R.drawable.qtgamecorrect_opt_bg);
                        tvOptionC.setTextColor(Color.WHITE);
                        break;
                    case "D":
                        ivOptionD.setImageResource(R.drawable.qtgamecorrect_opt_bg);
                        tvOptionD.setTextColor(Color.WHITE);
                        break;
                    default:
                        break;
                }
            }, 2000);
        } else {
            isRight = true;
            playRightAnswerSound();
            completeActivityIntent.putExtra("rightAnswer", true);
        }
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                Log.e(TAG, "User.getUser(PlayScreeActivity.this).getProgress().getLifes() :: " + ErtSUser.getUser(ErtSPlayScreeActivity.this).getProgress().getLifes());
                Log.e(TAG, "isRight ::  " + isRight);
                Log.e(TAG, "(User.getUser(PlayScreeActivity.this).getProgress().getLifes() >= 1) :: " + (ErtSUser.getUser(ErtSPlayScreeActivity.this).getProgress().getLifes() >= 1));
                // Example: 1 life and a wrong answer opens game over. 2 lives and a wrong answer
                // opens the completion screen with rightAnswer false. Any right answer opens the
                // completion screen.
                if (ErtSUser.getUser(ErtSPlayScreeActivity.this).getProgress().getLifes() <= 1 && !isRight) {
                    startActivity(new Intent(ErtSPlayScreeActivity.this, ErtSGameOverActivity.class));
                } else startActivity(completeActivityIntent);
                // Finishing removes the graded question, so back cannot return to it.
                finish();
            }
        }, 4000);
    }

    private void playWrongAnswerSound() {
        // Skipped when sound is off in the user's settings.
        if (!ErtSUser.getUser(ErtSPlayScreeActivity.this).getIsSoundEnable())
            return;
        // Each call creates a fresh player, which its completion listener releases once the clip
        // ends.
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.triviagwrong);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    private void playRightAnswerSound() {
        if (!ErtSUser.getUser(ErtSPlayScreeActivity.this).getIsSoundEnable())
            return;
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.triviaright_ans);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    /**
     * Called on every decremented tick, so a new player is created and released each second while
     * the countdown runs with sound on.
     */
    private void playTimerSound() {
        if (!ErtSUser.getUser(ErtSPlayScreeActivity.this).getIsSoundEnable())
            return;
        MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.triviagtimer);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mediaPlayer.release();
            }
        });
    }

    /**
     * Puts all four rows back to the plain background and text color and hides the poll labels.
     * Each option tap calls it before highlighting its own row.
     */
    private void applyDefaultImages() {
        ivOptionA.setImageResource(R.drawable.qtgameoption);
        tvOptionA.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        ivOptionB.setImageResource(R.drawable.qtgameoption);
        tvOptionB.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        ivOptionC.setImageResource(R.drawable.qtgameoption);
        tvOptionC.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        ivOptionD.setImageResource(R.drawable.qtgameoption);
        tvOptionD.setTextColor(ContextCompat.getColor(this, R.color.textColor));
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        tvOptionBPosiblity.setVisibility(View.INVISIBLE);
        tvOptionCPosiblity.setVisibility(View.INVISIBLE);
        tvOptionDPosiblity.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds the non-dismissable loading dialog used while waiting for a rewarded video to load.
     */
    private AlertDialog buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View loadingView = getLayoutInflater().inflate(R.layout.ertsloading_dialog, null, false);
        builder.setView(loadingView);
        return builder.create();
    }

    /**
     * Binds the question and options, and prepares the poll percentages that the audience lifeline
     * reveals later.
     */
    private void bindDataByQuestion(ErtSQuestion question) {
        qvQuestionText.setQuestion(question);
        tvOptionA.setText(question.getOptionA());
        tvOptionB.setText(question.getOptionB());
        tvOptionC.setText(question.getOptionC());
        tvOptionD.setText(question.getOptionD());
        // Builds a made-up poll that sums to 100, with the largest share going to the correct
        // option. max1 ranges from 50 to 79.
        int max1 = (int) (Math.random() * 30) + 50;
        System.out.println("run: :: max1 :: " + max1);
        // Each later share is drawn below what remains, so the sum never passes 100 and nextInt
        // always gets a bound of at least 1. Example: max1 62 leaves 38, and max2 comes out as 20.
        // That leaves 18, max3 comes out as 5, and max4 takes the remaining 13.
        int max2 = new Random().nextInt(100 - max1);
        System.out.println("run: :: max2 :: " + max2);
        int max3 = new Random().nextInt(100 - (max1 + max2));
        System.out.println("run: :: max3 :: " + max3);
        int max4 = 100 - (max1 + max2 + max3);
        System.out.println("run: :: max4 :: " + max4);
        // max1 always goes to the correct letter, and the other shares fill the remaining letters
        // in A-to-D order.
        if (question.getAnswer().equals("A")) {
            tvOptionAPosiblity.setText(max1 + "%");
            tvOptionBPosiblity.setText(max2 + "%");
            tvOptionCPosiblity.setText(max3 + "%");
            tvOptionDPosiblity.setText(max4 + "%");
        } else if (question.getAnswer().equals("B")) {
            tvOptionBPosiblity.setText(max1 + "%");
            tvOptionAPosiblity.setText(max2 + "%");
            tvOptionCPosiblity.setText(max3 + "%");
            tvOptionDPosiblity.setText(max4 + "%");
        } else if (question.getAnswer().equals("C")) {
            tvOptionCPosiblity.setText(max1 + "%");
            tvOptionAPosiblity.setText(max2 + "%");
            tvOptionBPosiblity.setText(max3 + "%");
            tvOptionDPosiblity.setText(max4 + "%");
        } else {
            tvOptionDPosiblity.setText(max1 + "%");
            tvOptionAPosiblity.setText(max2 + "%");
            tvOptionBPosiblity.setText(max3 + "%");
            tvOptionCPosiblity.setText(max4 + "%");
        }
    }

    /**
     * Works out this question's points and puts them on the intent, so the value must be computed
     * before the used flags change.
     */
    private void calculatePoints() {
        // the fifty-fifty lifeline counts twice
        int hintCount = isLifelineFiftyFiftyUsed ? 1 : 0;
        if (hintCount != 0) {
            hintCount++;
        }
        // Example: fifty-fifty and audience both used gives hintCount 3 and 50 - 3 * 10 = 20
        // points. Audience alone gives 40. Flip adds nothing.
        if (isLifelineAudianceUsed) {
            hintCount++;
        }
        // Adds the same hint weight to the player's running hint total.
        ErtSUser.getUser(this).getProgress().setTotalHintUsed(ErtSUser.getUser(this).getProgress().getTotalHintUsed() + hintCount);
        int value = rewardPoints - (hintCount * perLifelineCost);
        Log.e(TAG, "passing Value :: " + value);
        // Overwrites any pointsEarned put for an earlier question, since the intent is reused
        // across flips.
        completeActivityIntent.putExtra("pointsEarned", value);
    }

    private void initIds() {
        ivCoinBackside = findViewById(R.id.ivCoinBackside);
        tvCoins = findViewById(R.id.tvCoins);
        tvPoints = findViewById(R.id.tvPoints);
        ivLifeProgress = findViewById(R.id.ivLifeProgress);
        tvTimerCount = findViewById(R.id.tvTimerCount);
        ivTimer = findViewById(R.id.ivTimer);
        ivLifelineFiftyFifty = findViewById(R.id.ivLifelineFiftyFifty);
        ivLifelineFlip = findViewById(R.id.ivLifelineFlip);
        ivLifelineAudiance = findViewById(R.id.ivLifelineAudiance);
        qvQuestionText = findViewById(R.id.qvQuestionText);
        optionsRoot = findViewById(R.id.optionsRoot);

        optionAContainer = findViewById(R.id.optionAContainer);
        optionBContainer = findViewById(R.id.optionBContainer);
        optionCContainer = findViewById(R.id.optionCContainer);
        optionDContainer = findViewById(R.id.optionDContainer);
        //pecentages views
        tvOptionA = findViewById(R.id.tvOptionA);
        tvOptionAPosiblity = findViewById(R.id.tvOptionAPosiblity);
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        ivOptionA = findViewById(R.id.ivOptionA);
        tvOptionB = findViewById(R.id.tvOptionB);
        tvOptionBPosiblity = findViewById(R.id.tvOptionBPosiblity);
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        ivOptionB = findViewById(R.id.ivOptionB);
        tvOptionC = findViewById(R.id.tvOptionC);
        tvOptionCPosiblity = findViewById(R.id.tvOptionCPosiblity);
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        ivOptionC = findViewById(R.id.ivOptionC);
        tvOptionD = findViewById(R.id.tvOptionD);
        tvOptionDPosiblity = findViewById(R.id.tvOptionDPosiblity);
        tvOptionAPosiblity.setVisibility(View.INVISIBLE);
        ivOptionD = findViewById(R.id.ivOptionD);
        // Posted so it runs after layout, when getWidth returns a measured size. Each poll label
        // is pushed right by label A's width plus 50 px, the starting point for the slide-in
        // animation.
        tvOptionAPosiblity.post(new Runnable() {
            @Override
            public void run() {
                tvOptionAPosiblity.setTranslationX(tvOptionAPosiblity.getWidth() + 50);
                tvOptionAPosiblity.setVisibility(View.VISIBLE);
                tvOptionBPosiblity.setTranslationX(tvOptionAPosiblity.getWidth() + 50);
                tvOptionBPosiblity.setVisibility(View.VISIBLE);
                tvOptionCPosiblity.setTranslationX(tvOptionAPosiblity.getWidth() + 50);
                tvOptionCPosiblity.setVisibility(View.VISIBLE);
                tvOptionDPosiblity.setTranslationX(tvOptionAPosiblity.getWidth() + 50);
                tvOptionDPosiblity.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Null until startTimer first runs. onDestroy checks for that.
     */
    Handler handler = null;

    /**
     * Makes a new main-looper handler on each call and posts the first tick one second out.
     */
    private void startTimer() {
        handler = new Handler(getMainLooper());
        scheduleTimer();
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The remaining time lives in tvTimerCount's text rather than a field, so that text
            // must always hold a plain integer.
            int time = Integer.parseInt(tvTimerCount.getText().toString());
            // While paused, a tick changes nothing but still reschedules below, polling once a
            // second until the flag clears.
            if (!pauseTimer) {
                time--;
                tvTimerCount.setText(String.valueOf(time));
                playTimerSound();
                // Updated on each decrement, so the intent holds the elapsed seconds at any
                // hand-off. A displayed 25 gives timeSpent 5.
                completeActivityIntent.putExtra("timeSpent", timerCount - time);
                // Under 10 seconds the timer image alternates each second: odd counts show the red
                // image and even counts the normal one.
                if (time < 10) {
                    if (time % 2 == 0) {
                        ivTimer.setImageResource(R.drawable.qtgametimer);
                    } else {
                        ivTimer.setImageResource(R.drawable.qtgametimer_red);
                    }
                }
            }
            // At zero the loop stops and the round ends as a miss. A paused count above zero keeps
            // looping.
            if (time > 0) {
                scheduleTimer();
            } else {
                onTimeEnded();
            }
        }
    };

    private void scheduleTimer() {
        handler.postDelayed(runnable, 1000);
    }

    /**
     * A time-out counts as a wrong answer. With more than one life play continues to the
     * completion screen with rightAnswer false; otherwise game over opens.
     */
    private void onTimeEnded() {
        disableLifelineSelection();
        disableOptionSelection();
        pauseTimer = true;
        completeActivityIntent.putExtra("rightAnswer", false);
        if (ErtSUser.getUser(ErtSPlayScreeActivity.this).getProgress().getLifes() > 1)
            startActivity(completeActivityIntent);
        else startActivity(new Intent(this, ErtSGameOverActivity.class));
        finish();
    }

    private void disableOptionSelection() {
        optionAContainer.setEnabled(false);
        optionBContainer.setEnabled(false);
        optionCContainer.setEnabled(false);
        optionDContainer.setEnabled(false);
    }

    /**
     * The coin image is locked together with the lifelines, so the watch-video offer is
     * unavailable whenever the lifelines are.
     */
    private void disableLifelineSelection() {
        ivLifelineFiftyFifty.setEnabled(false);
        ivLifelineFlip.setEnabled(false);
        ivLifelineAudiance.setEnabled(false);
        ivCoinBackside.setEnabled(false);
    }

    private void enableOptionSelection() {
        optionAContainer.setEnabled(true);
        optionBContainer.setEnabled(true);
        optionCContainer.setEnabled(true);
        optionDContainer.setEnabled(true);
    }

    private void enableLifelineSelection() {
        ivLifelineFiftyFifty.setEnabled(true);
        ivLifelineFlip.setEnabled(true);
        ivLifelineAudiance.setEnabled(true);
        ivCoinBackside.setEnabled(true);
    }

    /**
     * Freezes the countdown while the activity is not in the foreground.
     */
    @Override
    protected void onPause() {
        pauseTimer = true;
        super.onPause();
    }

    /**
     * Clears the pause on every return to the foreground. The polling tick picks this up within a
     * second.
     */
    @Override
    protected void onResume() {
        pauseTimer = false;
        super.onResume();
    }

    /**
     * Two-button confirm dialog that pauses the countdown when opened. Back and outside taps
     * cannot close it, so one of its two listeners decides what happens next, including whether
     * play resumes.
     */
    private void createDialog(String message, View.OnClickListener okListener, View.OnClickListener cancelListener) {
        pauseTimer = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ertsdialog_layout, null, false);
        ErtSTextViewWithImages tvMessage = dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        ImageView ivPositiveButton = dialogView.findViewById(R.id.ivPositiveButton);
        ImageView ivNagetiveButton = dialogView.findViewById(R.id.ivNagetiveButton);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // listenEvents is shared by every createDialog. After any button press, presses on those
        // buttons are ignored for 2 seconds, which also drops double taps.
        ivPositiveButton.setOnClickListener(view -> {
            if (!listenEvents)
                return;
            disableEvent();
            alertDialog.dismiss();
            okListener.onClick(view);
        });
        ivNagetiveButton.setOnClickListener(view -> {
            if (!listenEvents)
                return;
            disableEvent();
            alertDialog.dismiss();
            cancelListener.onClick(view);
        });
    }

    /**
     * Shows a loaded AdMob ad first, otherwise a loaded Facebook ad. With neither loaded, it
     * starts an AdMob load and polls for up to 15 seconds behind the loading dialog.
     */
    private void watchRewardedVideo() {
        pauseTimer = true;
        if (googleAdMobRewardedVideoAd != null) {
            googleAdMobRewardedVideoAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "Ad was shown.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.d(TAG, "Ad failed to show.");
                            // A rewarded ad object is shown once, so the reference is dropped
                            // after a failed or finished show, and a reload keeps one ready for
                            // the next request.
                            googleAdMobRewardedVideoAd = null;
                            pauseTimer = false;
                            loadGoogleAdMobRewardedVideoAd();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            Log.d(TAG, "Ad was dismissed.");
                            googleAdMobRewardedVideoAd = null;
                            pauseTimer = false;
                            Log.e(TAG, " -:: public void onRewardedVideoAdClosed() ::- ");
                            // Coins are granted only if onUserEarnedReward fired before the
                            // dismissal. Closing early grants nothing.
                            if (isOnRewardCalled) {
                                ErtSUser.getUser(ErtSPlayScreeActivity.this).addCoins(rewardValue);
                                tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(ErtSPlayScreeActivity.this).getCoins()));
                                tvPoints.setText(String.format(Locale.ENGLISH, "%04d", ErtSUser.getUser(ErtSPlayScreeActivity.this).getPoints()));
                                // The listener is empty because the info dialog's own button
                                // already clears the pause.
                                createInfoDialog(String.format(getString(R.string.reward), rewardValue), v -> {

                                });
                            }
                            loadGoogleAdMobRewardedVideoAd();
                        }
                    });
            googleAdMobRewardedVideoAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // Handle the reward.
                    Log.d(TAG, "The user earned the reward.");
                    isOnRewardCalled = true;
                }
            });
        } else {
            if (facebookAudienceRewardedVideoAd.isAdLoaded()) {
                facebookAudienceRewardedVideoAd.show();
            } else {
                // This load resets isOnRewardCalled and, if it fails, starts a Facebook load, so
                // either network can satisfy the wait.
                loadGoogleAdMobRewardedVideoAd();
                loadingDialog.show();
                // onTick fires about once a second for 15 seconds. Whichever ad is ready first is
                // shown, and cancel() stops the timer so the unavailable notice in onFinish does
                // not follow.
                rewardedWaitTimer = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (googleAdMobRewardedVideoAd != null) {
                            loadingDialog.dismiss();
                            cancel();
                            googleAdMobRewardedVideoAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            // Called when ad is shown.
                                            Log.d(TAG, "Ad was shown.");
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            // Called when ad fails to show.
                                            Log.d(TAG, "Ad failed to show.");
                                            googleAdMobRewardedVideoAd = null;
                                            pauseTimer = false;
                                            loadGoogleAdMobRewardedVideoAd();
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d(TAG, "Ad was dismissed.");
                                            googleAdMobRewardedVideoAd = null;
                                            pauseTimer = false;
                                            Log.e(TAG, " -:: public void onRewardedVideoAdClosed() ::- ");
                                            if (isOnRewardCalled) {
                                                ErtSUser.getUser(ErtSPlayScreeActivity.this).addCoins(rewardValue);
                                                tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(ErtSPlayScreeActivity.this).getCoins()));
                                                tvPoints.setText(String.format(Locale.ENGLISH, "%04d", ErtSUser.getUser(ErtSPlayScreeActivity.this).getPoints()));
                                                createInfoDialog(String.format(getString(R.string.reward), rewardValue), v -> {

                                                });
                                            }
                                            loadGoogleAdMobRewardedVideoAd();
                                        }
                                    });
                            googleAdMobRewardedVideoAd.show(ErtSPlayScreeActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    // Handle the reward.
                                    Log.d(TAG, "The user earned the reward.");
                                    isOnRewardCalled = true;
                                }
                            });
                        } else if (facebookAudienceRewardedVideoAd.isAdLoaded()) {
                            loadingDialog.dismiss();
                            cancel();
                            // Reward and close for this ad are handled by the listener set in
                            // loadFacebookAudienceRewardedVideoAd.
                            facebookAudienceRewardedVideoAd.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reached after 15 seconds with no ad ready. The loading dialog closes,
                        // and dismissing the plain notice resumes the countdown.
                        loadingDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ErtSPlayScreeActivity.this);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage("Oops!! Video not available at this moment, Please try after some time.");
                        builder.setPositiveButton("Dismiss", (dialog, which) -> {
                            dialog.dismiss();
                            pauseTimer = false;
                        });
                        builder.show();
                    }
                }.start();
            }
        }
    }

    /**
     * Cleared at the start of each load and set by either network's reward callback. The close
     * handlers read it to decide whether to grant coins.
     */
    boolean isOnRewardCalled = false;

    /**
     * Requests an AdMob rewarded ad. On failure the reference is cleared and a Facebook ad is
     * loaded instead; on success the ad waits in googleAdMobRewardedVideoAd until
     * watchRewardedVideo shows it.
     */
    private void loadGoogleAdMobRewardedVideoAd() {
        isOnRewardCalled = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, ErtSAdsId.getSingleton().getGoogleAdMobRewardedId(),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        googleAdMobRewardedVideoAd = null;
                        loadFacebookAudienceRewardedVideoAd();
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        googleAdMobRewardedVideoAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                    }
                });
    }

    /**
     * Loads the fallback Facebook ad with a listener that marks the reward on completion and
     * settles it on close.
     */
    private void loadFacebookAudienceRewardedVideoAd() {
        isOnRewardCalled = false;
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoAdLoadConfig = facebookAudienceRewardedVideoAd.buildLoadAdConfig();
        rewardedVideoAdLoadConfig.withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG, " -:: Facebook public void onRewardedVideoCompleted() ::- ");
                // Only marks the reward; coins are added when the video closes.
                isOnRewardCalled = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, " -:: Facebook public void onLoggingImpression(Ad ad) ::- ");
            }

            @Override
            public void onRewardedVideoClosed() {
                // Resumes the countdown, grants rewardValue coins if the video completed, then
                // asks AdMob for the next ad.
                pauseTimer = false;
                Log.e(TAG, " -:: Facebook public void onRewardedVideoClosed() ::- ");
                if (isOnRewardCalled) {
                    ErtSUser.getUser(ErtSPlayScreeActivity.this).addCoins(rewardValue);
                    tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(ErtSPlayScreeActivity.this).getCoins()));
                    tvPoints.setText(String.format(Locale.ENGLISH, "%04d", ErtSUser.getUser(ErtSPlayScreeActivity.this).getPoints()));
                    createInfoDialog(String.format(getString(R.string.reward), rewardValue), v -> {

                    });
                }
                loadGoogleAdMobRewardedVideoAd();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Errors are only logged here.
                Log.e(TAG, " -:: Facebook public void onError() ::- \n" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e(TAG, " -:: Facebook public void onAdLoaded(Ad ad) ::- ");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.e(TAG, " -:: Facebook public void onAdClicked(Ad ad) ::- ");
            }
        });
        facebookAudienceRewardedVideoAd.loadAd(rewardedVideoAdLoadConfig.build());
    }

    /**
     * Single-button notice that pauses the countdown while open. Its button clears the pause,
     * closes the dialog, then runs okListener, so a listener that sets pauseTimer has the last
     * word. It ignores listenEvents.
     */
    private void createInfoDialog(String message, View.OnClickListener okListener) {
        pauseTimer = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ertsinfo_dialog_layout, null, false);
        ErtSTextViewWithImages tvMessage = dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(message);
        ImageView ivPositiveButton = dialogView.findViewById(R.id.ivPositiveButton);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        ivPositiveButton.setOnClickListener(view -> {
            pauseTimer = false;
            alertDialog.dismiss();
            okListener.onClick(view);
        });
    }

    /**
     * Stops the countdown so no tick fires, and onTimeEnded cannot open another screen, after the
     * activity is destroyed. A running wait for a rewarded video stops too, and the Facebook ad is
     * released.
     */
    @Override
    protected void onDestroy() {
        pauseTimer = true;
        if (handler != null)
            handler.removeCallbacks(runnable);
        if (rewardedWaitTimer != null) rewardedWaitTimer.cancel();
        facebookAudienceRewardedVideoAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. Quitting goes through the confirm dialog, which resets the
        // user and finishes the activity, while cancel resumes the countdown.
        pauseTimer = true;
        createDialog("Do you really want to quit game ?", view -> {
            ErtSUser.getUser(this).reset();
            finish();
        }, view -> pauseTimer = false);
    }

    /**
     * Shared by every createDialog and false for 2 seconds after any button press there.
     */
    private boolean listenEvents = true;

    private void disableEvent() {
        listenEvents = false;
        // The flag turns true again after 2000 ms whether or not the dialog still exists.
        new Handler(Looper.myLooper()).postDelayed(() -> listenEvents = true, 2000);
    }
}
