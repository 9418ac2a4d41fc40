/*
 * Shows the result of one quiz answer, applies it to the stored user on the first create, and then
 * runs two ad flows before the player moves on. The interstitial flow loads Google first, falls
 * back to Facebook and then StartApp when a load fails, and uses the first ad available when the
 * play button is clicked; every route ends in performActionAfterAd, which opens the play screen.
 * The rewarded flow, started from the coin image, prefers Google and falls back to Facebook. A
 * coin reward is granted only if a reward callback fired before the ad closed. The ad objects, the
 * reward flag and the listenEvents gate are fields shared by all these callbacks.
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

public class ErtSCompleteActivity extends AppCompatActivity {
    static final String TAG = "ErtSCompleteActivity";
    /**
     * Spinner shown only while watchRewardedVideo polls for a rewarded ad; it is built once and
     * made non-cancelable in onCreate, so only the timer code dismisses it.
     */
    private AlertDialog loadingDialog;
    // Facebook rewarded video
    private RewardedVideoAd facebookAudienceRewardedVideoAd;

    // Facebook interstitial
    private InterstitialAd facebookInterstitial;

    // Google Interstitial
    private com.google.android.gms.ads.interstitial.InterstitialAd googleInterstitial;

    // Start App Interstitial
    private StartAppAd startAppAd;

    // Google rewarded video
    RewardedAd googleAdMobRewardedVideoAd;
    /**
     * Coins granted for each rewarded video that pays out, also filled into the watch-ad and
     * reward messages; with 95 coins a payout brings the balance to 105, shown as "105".
     */
    int rewardValue = 10;
    /**
     * Set true by the Google earned-reward callback or the Facebook completed callback, and read
     * when the ad closes. Both rewarded loaders reset it to false, and a reload follows every
     * close, so a payout is not carried over to the next video.
     */
    boolean isOnRewardCalled = false;

    private ImageView ivCoinBackside;
    TextView tvCoins;
    private TextView tvPoints;
    private ImageView ivRibben;
    private TextView tvExtraMessage;
    private ImageView ivPlay;
    /**
     * Gate for performActionAfterAd: it is false for 3 seconds after a navigation, so a second ad
     * callback in that window does not start the play screen again.
     */
    private boolean listenEvents = true;
    /**
     * Kept as a field so onDestroy can cancel a wait that is still running.
     */
    private CountDownTimer rewardedWaitTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ertsactivity_complete);
        // Both Facebook ad objects are created even when offline, so the click handler's
        // isAdLoaded and the destroy calls in onDestroy can use them without null checks.
        facebookInterstitial = new InterstitialAd(this,ErtSAdsId.getSingleton().getFbInterstitial());
        startAppAd = new StartAppAd(this);
        facebookAudienceRewardedVideoAd = new RewardedVideoAd(this,ErtSAdsId.getSingleton().getFbRewarded());
        loadingDialog = buildLoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        ivCoinBackside = findViewById(R.id.ivCoinBackside);
        tvCoins = findViewById(R.id.tvCoins);
        tvPoints = findViewById(R.id.tvPoints);
        ivRibben = findViewById(R.id.ivRibben);
        tvExtraMessage = findViewById(R.id.tvExtraMessage);
        ivPlay = findViewById(R.id.ivPlay);
        // Missing extras count as a wrong answer with zero time and zero points.
        boolean isCorrectAns = getIntent().getBooleanExtra("rightAnswer",false);
        int timeSpent = getIntent().getIntExtra("timeSpent",0);
        int pointsEarned = getIntent().getIntExtra("pointsEarned",0);
        StringBuilder message = new StringBuilder();
        // The outcome is applied to the stored user only on the first create, not when the
        // activity is recreated from saved state. A correct answer gives a fixed 10 coins plus
        // pointsEarned, counted both in the user totals and in progress; a wrong answer costs one
        // life but still adds the time spent.
        if(isCorrectAns){
            ivRibben.setImageResource(R.drawable.qtgamecorrect_ribban);
            message.append("Coins Earned : 10");
            message.append("\n");
            message.append("Points Earned : " + pointsEarned);
            message.append("\n");
            message.append("Time Spent : "+timeSpent);
            if (savedInstanceState == null) {
                ErtSUser.getUser(this).addCoins(10);
                ErtSUser.getUser(this).addPoints(pointsEarned);
                ErtSUser.getUser(this).getProgress().setPoints(ErtSUser.getUser(this).getProgress().getPoints()+pointsEarned);
                ErtSUser.getUser(this).getProgress().setCoins(ErtSUser.getUser(this).getProgress().getCoins()+10);
                ErtSUser.getUser(this).getProgress().setTimeSpent(ErtSUser.getUser(this).getProgress().getTimeSpent()+timeSpent);
                ErtSUser.getUser(this).getProgress().setTotalCorrectAns(ErtSUser.getUser(this).getProgress().getTotalCorrectAns()+1);
                // Runs only when a Google account is signed in. It submits the user's whole point
                // total after this answer's points are added, not just this answer's points; for
                // example, 200 stored points plus 15 earned submits 215.
                if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                    Games.getLeaderboardsClient(this,GoogleSignIn.getLastSignedInAccount(this)).submitScore(getString(R.string.leaderboard_id),ErtSUser.getUser(this).getPoints());
                }
            }
        }else{
            ivRibben.setImageResource(R.drawable.qtgamewrong_ribban);
            message.append("Coins Earned : 0");
            message.append("\n");
            message.append("Points Earned : 0");
            message.append("\n");
            message.append("Time Spent : "+timeSpent);
            if (savedInstanceState == null) {
                ErtSUser.getUser(this).getProgress().setTimeSpent(ErtSUser.getUser(this).getProgress().getTimeSpent()+timeSpent);
                ErtSUser.getUser(this).getProgress().setLifes(ErtSUser.getUser(this).getProgress().getLifes()-1);
            }
        }
        tvExtraMessage.setText(message.toString());
        // Locale.ENGLISH keeps ASCII digits on any device. Coins are padded to three digits and
        // points to four, so 7 coins shows "007" and 45 points shows "0045"; wider values print in
        // full, such as 1234 coins.
        tvCoins.setText(String.format(Locale.ENGLISH, "%03d", ErtSUser.getUser(this).getCoins()));
        tvPoints.setText(String.format(Locale.ENGLISH, "%04d", ErtSUser.getUser(this).getPoints()));
        // The play button starts disabled and invisible. Only the delayed task in the online
        // branch below enables it, so without a connection the screen can only be left with the
        // back button.
        ivPlay.setEnabled(false);
        ivPlay.setAlpha(0f);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first non-null ad wins: a loaded Google interstitial, else a loaded Facebook
                // one, else StartApp, whose listener always moves on even when nothing is shown.
                // A Google ad that fails to show is dropped and the screen moves on as well.
                if (googleInterstitial != null) {
                    // The callback has to be attached before show so that dismissal or a failed
                    // show still reaches performActionAfterAd.
                    googleInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                            // The reference is cleared before moving on, so a later click cannot
                            // try to show the same failed ad again.
                            googleInterstitial = null;
                            performActionAfterAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            googleInterstitial = null;
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                    // onAdShowedFullScreenContent clears the field once the ad is up, and
                    // navigation waits for the dismissal callback.
                    googleInterstitial.show(ErtSCompleteActivity.this);
                } else if (facebookInterstitial.isAdLoaded()) {
                    facebookInterstitial.show();
                }else{
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {

                            // Both hidden and not-displayed route through performActionAfterAd,
                            // whose listenEvents check lets only the first call within 3 seconds
                            // navigate.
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
        // Ads are requested and the play button is revealed only with a connection; the
        // rewarded-video tap below is wired either way.
        if(ErtSInternetChecker.checkConnection(this)){
            loadGoogleInterstitial();
            ErtSNativeAdLoaderCombined.build(this,getLayoutInflater(),findViewById(R.id.nativeAdContainer));
            // The Handler is bound to the looper of the thread running onCreate, so the task later
            // touches the views on that same thread; requireNonNull throws if that thread has no
            // looper.
            Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivPlay.setEnabled(true);
                    // The button becomes usable 2 seconds after create and then fades in over 1
                    // second. A click before any interstitial has loaded falls through to
                    // StartApp.
                    ivPlay.animate().alpha(1f).setDuration(1000).start();
                }
            },2000);
        }
        // Tapping the coin back side offers a rewarded video for rewardValue extra coins.
        ivCoinBackside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                watchRewardedVideo();
            }
        });
    }


    /**
     * First step of the interstitial cascade. On success the ad is stored for the click handler;
     * on failure the field stays null and the Facebook request starts.
     */
    private void loadGoogleInterstitial(){
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this,ErtSAdsId.getSingleton().getGoogleAdMobInterstitialId(), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        googleInterstitial = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.i(TAG, loadAdError.getMessage());
                        googleInterstitial = null;
                        loadFacebookInterstitial();
                    }
                });
    }
    /**
     * Second step of the cascade, reached only from a Google load failure. The listener is
     * attached to this load's config, so dismissal navigates and a load error hands over to
     * StartApp.
     */
    private void loadFacebookInterstitial() {

        InterstitialAd.InterstitialAdLoadConfigBuilder loadAdConfig = facebookInterstitial.buildLoadAdConfig();
        loadAdConfig.withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Facebook Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Facebook Interstitial ad dismissed.");
                // A dismissed Facebook interstitial is the signal to move on, just as a dismissed
                // Google ad is.
                performActionAfterAd();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Log.e(TAG, "Facebook Interstitial ad failed to load: " + adError.getErrorMessage());
                // Last step of the cascade: the StartApp ad is only preloaded here, and the click
                // handler's showAd listener decides whether the screen moves on.
                loadStartAppInterstitial();
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Facebook Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Facebook Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Facebook Interstitial ad impression logged!");
            }
        });

        // Request an ad
        facebookInterstitial.loadAd(loadAdConfig.build());

    }


    /**
     * Both load callbacks are empty, because the outcome is handled when showAd is called from the
     * play button.
     */
    private void loadStartAppInterstitial(){
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });
    }

    /**
     * Single exit to the play screen for every interstitial route. Finishing this activity removes
     * it from the back stack.
     */
    private void performActionAfterAd() {
        if(!listenEvents)return;
        // The gate is closed before startActivity, so any other ad callback that arrives in the
        // next 3 seconds returns at the check above.
        disableEvent();
        startActivity(new Intent(ErtSCompleteActivity.this,ErtSPlayScreeActivity.class));
        finish();
    }

    /**
     * Back asks for confirmation. Yes resets the stored user and closes this screen without
     * opening the play screen; No only closes the dialog.
     */
    @Override
    public void onBackPressed() {
        createDialog("Do you really want to quit game ?", view -> {
            ErtSUser.getUser(ErtSCompleteActivity.this).reset();
            ErtSCompleteActivity.this.finish();
        }, view -> {
        });
    }

    /**
     * Stops a running wait for a rewarded video, so it shows nothing on a destroyed screen, and
     * releases the Facebook ads.
     */
    @Override
    protected void onDestroy() {
        if (rewardedWaitTimer != null) rewardedWaitTimer.cancel();
        // Both Facebook ad objects are released before super.onDestroy; the Google ads are held
        // only through fields that are nulled after use.
        facebookInterstitial.destroy();
        facebookAudienceRewardedVideoAd.destroy();
        super.onDestroy();
    }

    // Confirmation dialog with a positive and a negative button
    private void createDialog(String msg , View.OnClickListener positiveButtonListener , View.OnClickListener negativeButtonListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Inflating with a null root leaves layout parameters to the dialog window that setView
        // places the view in.
        View view = LayoutInflater.from(this).inflate(R.layout.ertsdialog_layout,null,false);
        ErtSTextViewWithImages textView = view.findViewById(R.id.tvMessage);
        textView.setText(msg);
        ImageView btnPositive = view.findViewById(R.id.ivPositiveButton);
        ImageView btnNegative = view.findViewById(R.id.ivNagetiveButton);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame; getWindow is non-null once create has run.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Each button dismisses the dialog before calling its listener, so the listener can open
        // another dialog or finish the activity cleanly.
        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            positiveButtonListener.onClick(v);
        });
        btnNegative.setOnClickListener(v -> {
            dialog.dismiss();
            negativeButtonListener.onClick(v);
        });
    }


    /**
     * Called only from the rewarded flow, never from onCreate, so the first rewarded request
     * happens on the first tap with nothing loaded. A successful load is kept for the next tap,
     * and a failed load clears the field and falls back to the Facebook request.
     */
    final void loadGoogleAdMobRewardedVideoAd() {
        isOnRewardCalled = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, ErtSAdsId.getSingleton().getGoogleAdMobRewardedId(),
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, loadAdError.getMessage());
                        googleAdMobRewardedVideoAd = null;
                        // Loading Facebook audience rewarded video ad if google admob ad could  not load...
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
     * Fallback rewarded loader, reached only from a failed Google load. Its listener owns the
     * Facebook payout: completion sets the flag, and close pays out and restarts the Google load.
     * Errors are only logged, so a waiting timer keeps polling until it runs out.
     */
    private void loadFacebookAudienceRewardedVideoAd(){
        isOnRewardCalled = false;
        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder builder = facebookAudienceRewardedVideoAd.buildLoadAdConfig();
        builder.withAdListener(new RewardedVideoAdListener() {

            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG," -:: Facebook public void onRewardedVideoCompleted() ::- ");
                isOnRewardCalled =true;
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                Log.e(TAG," -:: Facebook public void onLoggingImpression(Ad ad) ::- ");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.e(TAG," -:: Facebook public void onRewardedVideoClosed() ::- ");
                // A video closed before completion pays nothing. A completed one adds rewardValue,
                // refreshes the padded counter and shows the reward message.
                if(isOnRewardCalled){
                    ErtSUser.getUser(ErtSCompleteActivity.this).addCoins(rewardValue);
                    tvCoins.setText(String.format(Locale.ENGLISH,"%03d",ErtSUser.getUser(ErtSCompleteActivity.this).getCoins()));
                    createInfoDialog(String.format(getString(R.string.reward),rewardValue) , view-> {});
                }
                // Every close restarts loading at Google, so Google stays the first choice for the
                // next request.
                loadGoogleAdMobRewardedVideoAd();
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                //Rewarded Video Error Callback
                Log.e(TAG," -:: Facebook public void onError() ::- \n" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                //Rewarded Video View Loaded Callback. Rewarded video is available to show
                Log.e(TAG," -:: Facebook public void onAdLoaded(Ad ad) ::- ");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                //Rewarded Video View Clicked Callback
                Log.e(TAG," -:: Facebook public void onAdClicked(Ad ad) ::- ");
            }

        });
        // Request an ad
        facebookAudienceRewardedVideoAd.loadAd(builder.build());
    }


    // Info dialog with a single button
    final void createInfoDialog(String msg ,View.OnClickListener clickListener){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Same layout handling as createDialog, with a single button whose listener runs after the
        // dismiss.
        View view = LayoutInflater.from(this).inflate(R.layout.ertsinfo_dialog_layout,null,false);
        ErtSTextViewWithImages textView = view.findViewById(R.id.tvMessage);
        textView.setText(msg);
        ImageView btnPositive = view.findViewById(R.id.ivPositiveButton);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        btnPositive.setOnClickListener(v -> {
            dialog.dismiss();
            clickListener.onClick(v);
        });

    }

    /**
     * Built once in onCreate; the caller sets its cancel behavior.
     */
    private AlertDialog buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = this.getLayoutInflater().inflate(R.layout.ertsloading_dialog,null,false);
        builder.setView(view);
        return builder.create();
    }

    /**
     * After the confirmation dialog, one of three cases runs: show a loaded Google ad, else show a
     * loaded Facebook ad, else start loading and wait up to 15 seconds for either one. The No
     * button does nothing.
     */
    private void watchRewardedVideo(){
        createDialog(String.format(getString(R.string.watch_ad_message),rewardValue), view -> {
            // Case one: a Google rewarded ad is already loaded from an earlier request.
            if (googleAdMobRewardedVideoAd != null) {
                googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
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
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d(TAG, "Ad was dismissed.");
                        googleAdMobRewardedVideoAd = null;
                        // Pays out only if onUserEarnedReward fired before the dismissal; a
                        // skipped video still clears the ad and triggers a fresh load.
                        if(isOnRewardCalled){
                            ErtSUser.getUser(ErtSCompleteActivity.this).addCoins(rewardValue);
                            tvCoins.setText(String.format(Locale.ENGLISH,"%03d",ErtSUser.getUser(ErtSCompleteActivity.this).getCoins()));
                            createInfoDialog(String.format(getString(R.string.reward),rewardValue) , view2-> {});
                        }
                        loadGoogleAdMobRewardedVideoAd();
                    }
                });
                // The earned-reward listener only sets the flag, and the coins are added in the
                // dismissal callback above.
                googleAdMobRewardedVideoAd.show(ErtSCompleteActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d(TAG, "The user earned the reward.");
                        isOnRewardCalled = true;
                    }
                });
            } else {
                // Case two: Facebook loaded after a Google failure, and its close listener handles
                // the payout.
                if (facebookAudienceRewardedVideoAd.isAdLoaded()) {
                    facebookAudienceRewardedVideoAd.show();
                } else {
                    // Case three: nothing is loaded. The Google load starts, the spinner shows,
                    // and the timer polls both fields about once a second.
                    loadGoogleAdMobRewardedVideoAd();
                    loadingDialog.show();
                    // 15000 ms in steps of 1000 ms gives roughly fifteen checks. For example, a
                    // Google ad that loads 3.4 seconds in is shown at the next check near 4
                    // seconds, and if nothing loads, onFinish runs at 15 seconds.
                    rewardedWaitTimer = new CountDownTimer(15000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (googleAdMobRewardedVideoAd != null) {
                                loadingDialog.dismiss();
                                // Cancelling inside onTick stops further checks and keeps onFinish
                                // from showing the unavailable message after the ad has been
                                // shown.
                                this.cancel();
                                googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        Log.d(TAG, "Ad was shown.");
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        Log.d(TAG, "Ad failed to show.");
                                        // A failed show clears the ad and starts a new load
                                        // without showing any message to the user.
                                        googleAdMobRewardedVideoAd = null;
                                        loadGoogleAdMobRewardedVideoAd();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        // Set the ad reference to null so you don't show the ad a second time.
                                        Log.d(TAG, "Ad was dismissed.");
                                        googleAdMobRewardedVideoAd = null;
                                        if(isOnRewardCalled){
                                            ErtSUser.getUser(ErtSCompleteActivity.this).addCoins(rewardValue);
                                            tvCoins.setText(String.format(Locale.ENGLISH,"%03d",ErtSUser.getUser(ErtSCompleteActivity.this).getCoins()));
                                            createInfoDialog(String.format(getString(R.string.reward),rewardValue) , view2-> {});
                                        }
                                        loadGoogleAdMobRewardedVideoAd();
                                    }
                                });
                                googleAdMobRewardedVideoAd.show(ErtSCompleteActivity.this, new OnUserEarnedRewardListener() {
                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                        // Handle the reward.
                                        Log.d(TAG, "The user earned the reward.");
                                        isOnRewardCalled = true;
                                    }
                                });
                            }else if (facebookAudienceRewardedVideoAd.isAdLoaded()) {
                                // The Facebook ad only becomes loaded here after the Google load
                                // failed and handed over to it; its own listener pays out on
                                // close.
                                loadingDialog.dismiss();
                                this.cancel();
                                facebookAudienceRewardedVideoAd.show();
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Neither network delivered an ad within 15 seconds, so the spinner
                            // closes and a standard dialog explains; the load started above keeps
                            // running for a later tap.
                            loadingDialog.dismiss();
                            AlertDialog.Builder builder = new AlertDialog.Builder(ErtSCompleteActivity.this);
                            builder.setTitle(ErtSCompleteActivity.this.getString(R.string.app_name));
                            builder.setMessage("Oops!! Video not available at this moment, Please try after some time.");
                            builder.setPositiveButton("Dismiss", (dialog, which) -> dialog.dismiss());
                            builder.show();
                        }
                    }.start();

                }
            }
        }, view -> {});
    }

    /**
     * Closes the navigation gate and reopens it 3 seconds later on the same looper.
     */
    private void disableEvent(){
        listenEvents = false;
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        handler.postDelayed(() -> listenEvents = true,3000);
    }
}
