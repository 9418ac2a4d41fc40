/*
 * Shows the end-of-round summary from the stored user progress, records the high score, submits
 * the user's points to a Google Play Games leaderboard when an account is signed in, and then lets
 * the player go home or retry. Each of those two taps first tries an interstitial ad, preferring
 * Google, then Facebook, then StartApp, and the ad's close or failure callback calls
 * performActionAfterAd, which reads operationCode to pick the step. Interstitial loading cascades:
 * a Google load failure starts the Facebook load, and a Facebook error starts the StartApp load.
 * Tapping the coin image offers a rewarded video whose callbacks set isOnRewardCalled; when the
 * video closes, the flag decides whether rewardValue coins are added. Rewarded loading cascades
 * from Google to Facebook, and each close or show failure starts a new Google load.
 */
package com.jalsanor.earthsciencequiz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.Games;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.jalsanor.earthsciencequiz.user.ErtSUser;
import com.jalsanor.earthsciencequiz.util.ErtSInternetChecker;
import com.jalsanor.earthsciencequiz.util.ErtSNativeAdLoaderCombined;
import com.jalsanor.earthsciencequiz.util.ErtSTextViewWithImages;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import java.util.Locale;
import java.util.Objects;

public class ErtSGameOverActivity extends AppCompatActivity {

    /**
     * Log tag for most messages in this class; the interstitial show callbacks log under the
     * literal "TAG" instead.
     */
    static final String TAG = ErtSGameOverActivity.class.getSimpleName();
    private TextView tvExtraMessage, tvPoints;
    private ImageView ivRetry, ivHome, ivCoinBackside;
    private StartAppAd startAppAd;
    private InterstitialAd facebookInterstitialAd;
    private com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitialAd;
    /**
     * 0 means no button was tapped yet, 1 is home and 2 is retry; performActionAfterAd does
     * nothing for any other value, so it must be set before an ad is shown.
     */
    protected int operationCode = 0;
    TextView tvCoins;
    /**
     * Holds a loaded Google rewarded ad, or null when none is ready; the load callback sets it,
     * and a show failure or a dismissal clears it so the same ad is never shown twice.
     */
    RewardedAd googleAdMobRewardedVideoAd;
    RewardedVideoAd facebookAudienceRewardedVideoAd;
    /**
     * Set to true by the Google earned-reward callback or the Facebook completion callback, read
     * when the video closes, and reset to false at the start of every rewarded load.
     */
    boolean isOnRewardCalled = false;
    /**
     * Coins granted per completed rewarded video; it is also formatted into the offer and reward
     * dialog texts.
     */
    int rewardValue = 10;
    /**
     * Shown while the rewarded wait timer polls for an ad; only the timer dismisses it.
     */
    AlertDialog loadingDialog;
    /**
     * Kept in a field so onDestroy can stop a wait that is still running.
     */
    private CountDownTimer rewardedWaitTimer;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ertsactivity_game_over);

        // Created here but loaded only after the Google interstitial fails to load, so isAdLoaded
        // stays false while Google succeeds.
        facebookInterstitialAd = new InterstitialAd(this, ErtSAdsId.getSingleton().getFbInterstitial());

        startAppAd = new StartAppAd(this);

        // Created here but loaded only when a Google rewarded load fails.
        facebookAudienceRewardedVideoAd = new RewardedVideoAd(this, ErtSAdsId.getSingleton().getFbRewarded());

        loadingDialog = buildLoadingDialog();
        // Not cancelable, so the user cannot close the loading dialog while the timer is still
        // polling; the timer dismisses it when an ad is found or time runs out.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        this.tvExtraMessage =  this.findViewById(R.id.tvExtraMessage);
        this.ivCoinBackside = this.findViewById(R.id.ivCoinBackside);
        this.tvCoins = this.findViewById(R.id.tvCoins);
        this.tvPoints = this.findViewById(R.id.tvPoints);
        this.ivRetry = this.findViewById(R.id.ivRetry);
        this.ivHome = this.findViewById(R.id.ivHome);

        // Built from the round's progress before setHighScore runs below, so the high score line
        // shows the value stored before this round.
        String message = "Score Achived : " + ErtSUser.getUser(this).getProgress().getPoints() + "\n"
                + "Your High Score : " + ErtSUser.getUser(this).getHighScore() + "\n"
                + "Total Time Spent : " + ErtSUser.getUser(this).getProgress().getTimeSpent() + "\n"
                + "Currect Answers : " + ErtSUser.getUser(this).getProgress().getTotalCorrectAns() + "\n"
                + "Hint Used : " + ErtSUser.getUser(this).getProgress().getTotalHintUsed();

        this.tvExtraMessage.setText(message);

        // Zero-pads to at least three digits, e.g. 7 coins shows "007"; larger counts print all
        // their digits.
        this.tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(this).getCoins()));
        // Total points are padded to four digits, e.g. 42 becomes "0042".
        this.tvPoints.setText(String.format(Locale.ENGLISH, "%04d", ErtSUser.getUser(this).getPoints()));

        // Passes this round's points to the user object; whether only a larger value is kept is
        // decided inside ErtSUser.
        ErtSUser.getUser(this).setHighScore(
                ErtSUser.getUser(this).getProgress().getPoints());
        
        // The submission happens only for a signed-in account, and it sends the user's total
        // points, not this round's points.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            Games.getLeaderboardsClient(this,
                    Objects.requireNonNull(
                            GoogleSignIn.getLastSignedInAccount(this)))
                    .submitScore(getString(R.string.leaderboard_id), ErtSUser.getUser(this).getPoints());
        }

        this.ivRetry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored for 3000 ms after one is accepted, so a double tap cannot show
                // two ads or start the play screen twice.
                if (!listenEvents) return;
                disableEvent();
                // Set before any ad is shown, because every ad callback path ends in
                // performActionAfterAd, which reads this value.
                operationCode = 2; //retry button

                // Ad priority: a loaded Google interstitial first, then a loaded Facebook one, and
                // otherwise StartApp, whose listener moves on whether or not its ad appears.
                if (googleInterstitialAd != null) {
                    googleInterstitialAd.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");

                                    performActionAfterAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                    // The reference is cleared and the action still runs, so a
                                    // failed show never leaves the player stuck on this screen.
                                    googleInterstitialAd = null;
                                    performActionAfterAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    googleInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                    googleInterstitialAd.show(ErtSGameOverActivity.this);

                } else if(facebookInterstitialAd.isAdLoaded()){
                    // No listener is set here; the retry or home step runs from
                    // onInterstitialDismissed in the listener attached by
                    // loadFacebookInterstitial.
                    facebookInterstitialAd.show();
                }else{

                    // Both adHidden and adNotDisplayed call performActionAfterAd, so navigation
                    // happens even when StartApp has nothing to show.
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            performActionAfterAd();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            performActionAfterAd();
                        }
                    });

                }

            }
        });

        // Mirrors the retry handler, with operationCode 1 so that after the ad the screen only
        // resets the user and finishes.
        this.ivHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!listenEvents) return;
                disableEvent();
                operationCode = 1; //home button

                if (googleInterstitialAd != null) {
                    googleInterstitialAd.setFullScreenContentCallback(
                            new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");

                                    performActionAfterAd();
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");
                                    googleInterstitialAd = null;
                                    performActionAfterAd();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    googleInterstitialAd = null;
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                    googleInterstitialAd.show(ErtSGameOverActivity.this);
                } else if(facebookInterstitialAd.isAdLoaded()){
                    facebookInterstitialAd.show();
                }else{

                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            performActionAfterAd();
                        }

                        @Override
                        public void adDisplayed(Ad ad) {

                        }

                        @Override
                        public void adClicked(Ad ad) {

                        }

                        @Override
                        public void adNotDisplayed(Ad ad) {
                            performActionAfterAd();
                        }
                    });

                }

            }
        });

        // Both buttons start disabled and invisible. With a connection they are revealed 2000 ms
        // after creation with a 1000 ms fade-in; without one, at once.
        ivHome.setEnabled(false);
        ivHome.setAlpha(0f);
        ivRetry.setEnabled(false);
        ivRetry.setAlpha(0f);

        // Ads and the native ad container load only when a connection is detected.
        if (ErtSInternetChecker.checkConnection(this)) {
            // The interstitial and rewarded loads start together here, each with its own fallback
            // chain.
            loadGoogleInterstitial();
            loadGoogleAdMobRewardedVideoAd();

            ErtSNativeAdLoaderCombined.build(this,
                    getLayoutInflater(),
                    findViewById(R.id.nativeAdContainer));

            // Looper.myLooper is the main looper inside onCreate, so requireNonNull passes and the
            // reveal runs on the UI thread.
            new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(new Runnable() {

                @Override
                public void run() {
                    ivHome.setEnabled(true);
                    ivHome.animate().alpha(1).setDuration(1000).start();
                    ivRetry.setEnabled(true);
                    ivRetry.animate().alpha(1).setDuration(1000).start();
                }

            }, 2000);

        } else {
            ivHome.setEnabled(true);
            ivHome.setAlpha(1f);
            ivRetry.setEnabled(true);
            ivRetry.setAlpha(1f);
        }
        
        // The coin image has no listenEvents guard; each tap opens a new offer dialog.
        ivCoinBackside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchRewardedVideo();
            }
        });

    }

    /**
     * On success the ad is stored for the button handlers; on failure the field is cleared and the
     * Facebook interstitial load starts as the next fallback.
     */
    private void loadGoogleInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,
                ErtSAdsId.getSingleton().getGoogleAdMobInterstitialId(),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        googleInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }
                    
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        googleInterstitialAd = null;

                        loadFacebookInterstitial();
                    }
                });
    }

    /**
     * The listener built here is what moves the screen on after a Facebook interstitial: its
     * dismissal calls performActionAfterAd and a load error starts the StartApp load.
     */
    private void loadFacebookInterstitial() {
        InterstitialAd.InterstitialAdLoadConfigBuilder interstitialAdLoadConfig = facebookInterstitialAd.buildLoadAdConfig();

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                Log.e(TAG, "Facebook Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                Log.e(TAG, "Facebook Interstitial ad dismissed.");

                performActionAfterAd();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.e(TAG, "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());

                // A Facebook error only starts the StartApp load; a tap made later still falls
                // through to StartApp's showAd in the button handlers.
                loadStartAppInterstitial();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.d(TAG, "Facebook Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Log.d(TAG, "Facebook Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.d(TAG, "Facebook Interstitial ad impression logged!");
            }

        };

        facebookInterstitialAd.loadAd(interstitialAdLoadConfig.withAdListener(interstitialAdListener).build());

    }

    /**
     * The load result is ignored; the buttons call showAd on the same StartAppAd whether or not
     * this load finished.
     */
    private void loadStartAppInterstitial() {
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                //ad received
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    /**
     * With back disabled, the screen can only be left through the home or retry path, both of
     * which reset the user.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored on this screen.
    }

    /**
     * Stops a running wait for a rewarded video, so it shows nothing on a destroyed screen, and
     * releases the Facebook ads.
     */
    @Override
    protected void onDestroy() {
        if (rewardedWaitTimer != null) rewardedWaitTimer.cancel();
        facebookInterstitialAd.destroy();
        facebookAudienceRewardedVideoAd.destroy();
        super.onDestroy();
    }

    /**
     * Runs once an interstitial closes, fails or is skipped. For code 1 it resets the user and
     * finishes; for code 2 it resets the user, starts ErtSPlayScreeActivity and finishes, so the
     * new round does not stack on this screen.
     */
    private void performActionAfterAd(){

        if (this.operationCode == 1) {

            ErtSUser.getUser(ErtSGameOverActivity.this).reset();
            ErtSGameOverActivity.this.finish();

        } else if (this.operationCode == 2) {

            // Reset is called before the play screen starts, so the new round's activity reads the
            // user after the reset.
            ErtSUser.getUser(ErtSGameOverActivity.this).reset();

            ErtSGameOverActivity.this.startActivity(new Intent(
                    ErtSGameOverActivity.this, ErtSPlayScreeActivity.class));

            ErtSGameOverActivity.this.finish();
        }
    }


    /**
     * Clears isOnRewardCalled first so a reward from an earlier video is not counted again; on
     * failure the field is cleared and the Facebook rewarded load runs as the fallback.
     */
    final void loadGoogleAdMobRewardedVideoAd() {
        isOnRewardCalled = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        
        RewardedAd.load(this,
                ErtSAdsId.getSingleton().getGoogleAdMobRewardedId(),
                adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        googleAdMobRewardedVideoAd = null;


                        loadFacebookAudienceRewardedVideoAd();
                    }
                    
                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        googleAdMobRewardedVideoAd = rewardedAd;
                        Log.d(TAG, "Ad was loaded.");
                    }
                });

    }

    /**
     * Loads the fallback rewarded video; completion sets the reward flag and closing grants coins
     * only if that flag is set.
     */
    private void loadFacebookAudienceRewardedVideoAd() {
        isOnRewardCalled = false;
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder rewardedVideoAdLoadConfig = facebookAudienceRewardedVideoAd.buildLoadAdConfig();

        // Create the rewarded video ad listener
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Rewarded video failed to load
                Log.e(TAG, " -:: Facebook public void onError() ::- \n" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Rewarded video is loaded and ready for display
                Log.e(TAG, " -:: Facebook public void onAdLoaded(Ad ad) ::- ");


            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Rewarded video ad clicked
                Log.e(TAG, " -:: Facebook public void onAdClicked(Ad ad) ::- ");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Rewarded video ad impression
                Log.e(TAG, " -:: Facebook public void onLoggingImpression(Ad ad) ::- ");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video completed; the reward is granted when it is closed.
                Log.e(TAG, " -:: Facebook public void onRewardedVideoCompleted() ::- ");
                // Only marks the reward; coins are added in onRewardedVideoClosed so the grant
                // happens once the video is gone.
                isOnRewardCalled = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The rewarded video ad was closed
                Log.e(TAG, " -:: Facebook public void onRewardedVideoClosed() ::- ");
                // A video closed before completion grants nothing; after completion, e.g. 25 coins
                // become 35 with rewardValue 10, and the label shows "035".
                if (isOnRewardCalled) {
                    ErtSUser.getUser(ErtSGameOverActivity.this).addCoins(
                            rewardValue);
                    
                    tvCoins.setText(String.format(
                            Locale.ENGLISH, "%03d", ErtSUser.getUser(ErtSGameOverActivity.this).getCoins()));
                    
                    createInfoDialog(String.format(
                                    ErtSGameOverActivity.this.getString(R.string.reward),
                                    rewardValue),
                            v -> {
                                //Do Nothing.
                            });
                }
                // Placed after the flag is read, because this load resets isOnRewardCalled; it
                // also restarts the Google-then-Facebook chain for the next offer.
                loadGoogleAdMobRewardedVideoAd();
            }
        };

        facebookAudienceRewardedVideoAd.loadAd(
                rewardedVideoAdLoadConfig.withAdListener(rewardedVideoAdListener).build()
        );
    }
    
    /**
     * Builds a one-button message dialog that only its button can close; the button dismisses the
     * dialog before running the given listener.
     */
    final void createInfoDialog(String message, View.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ertsinfo_dialog_layout, null, false);
        ((ErtSTextViewWithImages) dialogView.findViewById(R.id.tvMessage)).setText(message);
        ImageView ivPositiveButton = dialogView.findViewById(R.id.ivPositiveButton);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        
        ivPositiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            onClickListener.onClick(v);
        });
    }

    /**
     * Inflates the loading layout into a plain dialog; the cancel flags are set by the caller in
     * onCreate.
     */
    private AlertDialog buildLoadingDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dView = this.getLayoutInflater().inflate(R.layout.ertsloading_dialog, null, false);
        builder.setView(dView);
        return builder.create();
    }

    /**
     * Asks the player to confirm, with rewardValue in the text. On yes it shows a ready Google
     * rewarded ad, else a ready Facebook one, else reloads and polls for up to 15 seconds; no does
     * nothing.
     */
    private void watchRewardedVideo() {
        createDialog(String.format(getString(R.string.watch_ad_message), rewardValue),
                v -> {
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
                                        googleAdMobRewardedVideoAd = null;
                                        loadGoogleAdMobRewardedVideoAd();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        Log.d(TAG, "Ad was dismissed.");
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        googleAdMobRewardedVideoAd = null;

                                        // The earned-reward callback sets the flag before the ad
                                        // is dismissed, so coins are added here only after the
                                        // player closes a fully watched video.
                                        if (isOnRewardCalled) {
                                            ErtSUser.getUser(ErtSGameOverActivity.this).addCoins(rewardValue);

                                            tvCoins.setText(String.format(
                                                    Locale.ENGLISH, "%03d", ErtSUser.getUser(ErtSGameOverActivity.this).getCoins()));

                                            createInfoDialog(String.format(
                                                            ErtSGameOverActivity.this.getString(R.string.reward), rewardValue),
                                                    vg -> {
                                                    });
                                        }

                                        // Runs after the flag is read, since the load clears it
                                        // for the next video.
                                        loadGoogleAdMobRewardedVideoAd();

                                    }
                                });
                        // The listener only sets the flag; the coins are granted in
                        // onAdDismissedFullScreenContent above.
                        googleAdMobRewardedVideoAd.show(ErtSGameOverActivity.this, new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                // Handle the reward.
                                Log.d(TAG, "The user earned the reward.");
                                isOnRewardCalled = true;

                            }
                        });
                    } else if (facebookAudienceRewardedVideoAd.isAdLoaded()) {
                        facebookAudienceRewardedVideoAd.show();
                    } else {
                        // No ad ready yet: reload and poll for up to 15 seconds.
                        loadGoogleAdMobRewardedVideoAd();
                        // The dialog stays up until an ad becomes ready or the 15000 ms countdown
                        // ends.
                        loadingDialog.show();
                        // Ticks about once per second; each tick checks Google first, then
                        // Facebook, and the first ready ad is shown.
                        rewardedWaitTimer = new CountDownTimer(15000, 1000){


                            @Override
                            public void onTick(long millisUntilFinished) {
                                if(googleAdMobRewardedVideoAd!=null){
                                    loadingDialog.dismiss();
                                    // Cancelling before the ad is shown keeps onFinish from later
                                    // putting the not-available alert over the ad.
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
                                                    loadGoogleAdMobRewardedVideoAd();
                                                }

                                                @Override
                                                public void onAdDismissedFullScreenContent() {
                                                    // Called when ad is dismissed.
                                                    Log.d(TAG, "Ad was dismissed.");
                                                    // Set the ad reference to null so you don't show the ad a second time.
                                                    googleAdMobRewardedVideoAd = null;

                                                    if (isOnRewardCalled) {
                                                        ErtSUser.getUser(ErtSGameOverActivity.this).addCoins(rewardValue);

                                                        tvCoins.setText(String.format(
                                                                Locale.ENGLISH, "%03d", ErtSUser.getUser(ErtSGameOverActivity.this).getCoins()));

                                                        createInfoDialog(String.format(
                                                                        ErtSGameOverActivity.this.getString(R.string.reward), rewardValue),
                                                                vg -> {
                                                                });
                                                    }

                                                    loadGoogleAdMobRewardedVideoAd();

                                                }
                                            });
                                    googleAdMobRewardedVideoAd.show(ErtSGameOverActivity.this, new OnUserEarnedRewardListener() {
                                        @Override
                                        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                            // Handle the reward.
                                            Log.d(TAG, "The user earned the reward.");
                                            isOnRewardCalled = true;

                                        }
                                    });
                                }else if(facebookAudienceRewardedVideoAd.isAdLoaded()){
                                    loadingDialog.dismiss();
                                    cancel();
                                    facebookAudienceRewardedVideoAd.show();
                                }

                            }

                            @Override
                            public void onFinish() {
                                // Reached only when no ad became ready in 15 seconds; the loading
                                // dialog is replaced by a plain alert that explains the video is
                                // unavailable.
                                loadingDialog.dismiss();
                                AlertDialog.Builder builder = new AlertDialog.Builder(ErtSGameOverActivity.this);
                                builder.setTitle(getString(R.string.app_name));
                                builder.setMessage("Oops!! Video not available at this moment, Please try after some time.");

                                builder.setPositiveButton("Dismiss", (dialog, which) -> dialog.dismiss());
                                builder.show();
                            }
                        }.start();

                    }

                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    /**
     * Builds a two-button dialog that neither back nor an outside touch can close; each button
     * dismisses it before running its own task.
     */
    private void createDialog(String msg, View.OnClickListener positiveTask, 
                              View.OnClickListener negetiveTask) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.ertsdialog_layout, null, false);
        ((ErtSTextViewWithImages) dialogView.findViewById(R.id.tvMessage)).setText(msg);
        ImageView ivPositiveButton = dialogView.findViewById(R.id.ivPositiveButton);
        ImageView ivNagetiveButton = dialogView.findViewById(R.id.ivNagetiveButton);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        
        ivPositiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            positiveTask.onClick(v);
        });
        ivNagetiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            negetiveTask.onClick(v);
        });
    }
    
    /**
     * Shared by the home and retry buttons, so a tap on either blocks both for the same window.
     */
    private boolean listenEvents = true;
    /**
     * Blocks button taps, then posts a task on the current looper that allows them again; e.g. a
     * tap accepted at 0 ms blocks both buttons until 3000 ms.
     */
    private void disableEvent() {
        listenEvents = false;
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(() -> listenEvents = true, 3000);
    }
}
