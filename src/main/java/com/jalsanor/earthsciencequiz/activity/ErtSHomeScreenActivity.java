/*
 * Runs the quiz app's home screen. It wires buttons to start play, toggle sound, rate, share, open
 * other apps, show the privacy policy, show the Google Play Games leaderboard, and watch a
 * rewarded video for coins. Rewarded video tries a Google AdMob ad first and loads a Facebook
 * Audience Network ad only when the AdMob load fails. The shared isOnRewardCalled flag is set by
 * either network's reward callback and checked when the ad closes, before coins are credited. The
 * listenEvents flag and disableEvent make most buttons ignore taps for two seconds after one is
 * handled.
 */
package com.jalsanor.earthsciencequiz.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.jalsanor.earthsciencequiz.user.ErtSUser;
import com.jalsanor.earthsciencequiz.util.ErtSBannerAdLoader;
import com.jalsanor.earthsciencequiz.util.ErtSInternetChecker;
import com.jalsanor.earthsciencequiz.util.ErtSTextViewWithImages;

import java.util.Objects;

public class ErtSHomeScreenActivity extends AppCompatActivity {
    private ImageView ivRewardedVideo;


    private ImageView ivPolicy;
    private ImageView ivPlay;
    private ImageView ivSound;
    private ImageView ivLeaderbord;

    private ImageView ivMore;
    private ImageView ivRate;
    private ImageView ivShare;
    static final String TAG = ErtSHomeScreenActivity.class.getSimpleName();

    /**
     * Number of coins credited for each rewarded video. It is also formatted into the
     * watch_ad_message and reward strings through String.format, so with 10 the reward dialog
     * shows 10.
     */
    private final int rewardValue = 10;

    /**
     * Holds the current Facebook rewarded ad. It is replaced on each Facebook load, and onDestroy
     * destroys it.
     */
    private RewardedVideoAd facebookAudienceRewardedVideoAd;
    /**
     * Holds a loaded AdMob rewarded ad, or null while none is ready. It is set only in the load
     * callback and cleared after the ad is dismissed or fails to show, so a non-null value means
     * an ad can be shown now.
     */
    RewardedAd googleAdMobRewardedVideoAd;
    //Leaderboard...
    private static final int RC_SIGN_IN = 9001;
    /**
     * Request code passed with the leaderboard intent, just as RC_SIGN_IN is passed with the
     * sign-in intent.
     */
    private static final int RC_LEADERBOARD_UI = 9004;
    private GoogleSignInClient mGoogleSignInClient = null;

    /**
     * Built once in onCreate and made non-cancelable. It stays on screen while watchRewardedVideo
     * waits for an ad to load.
     */
    private AlertDialog loadingDialog;
    /**
     * Kept in a field so onDestroy can cancel a wait that is still polling for an ad.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ertsactivity_home_screen);

        // Must run after setContentView, because findViewById searches the layout that was just
        // inflated. Every listener set below depends on these fields.
        initIds();

        loadingDialog = buildLoadingDialog();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        //Leaderboard Object
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Games.SCOPE_GAMES_LITE)
                .build();
        // The client asks for the games-lite scope, which the leaderboard calls need. signIn uses
        // this client to build its intent.
        this.mGoogleSignInClient = GoogleSignIn.getClient(this, signInOptions);

        Log.e(TAG, "Before UpdateUI");
        // A cached account lets updateUI submit the stored points at once. Without one, updateUI
        // starts the sign-in flow as soon as the screen opens.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        updateUI(account);

        ivPlay.setOnClickListener(view -> {
            // Returns early if another button was tapped in the last two seconds, so a double tap
            // can't open the play screen twice.
            if (!listenEvents) return;
            disableEvent();
            startActivity(new Intent(this, ErtSPlayScreeActivity.class));
        });

        ivMore.setOnClickListener(view -> moreApp());
        ivShare.setOnClickListener(view -> shareApp());
        ivRate.setOnClickListener(view -> rateApp());
        ivPolicy.setOnClickListener(view -> policyPrivacy());

        // The icon first mirrors the stored sound setting.
        if (ErtSUser.getUser(ErtSHomeScreenActivity.this).getIsSoundEnable())
            ivSound.setImageResource(R.drawable.qtgamesound);
        else
            ivSound.setImageResource(R.drawable.qtgamesound_off);

        ivSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the stored flag on every click rather than keeping a local copy, so the
                // icon and the saved setting flip together and stay in step.
                if (ErtSUser.getUser(ErtSHomeScreenActivity.this).getIsSoundEnable()) {
                    ivSound.setImageResource(R.drawable.qtgamesound_off);
                    ErtSUser.getUser(ErtSHomeScreenActivity.this).setSoundEnable(false);
                } else {
                    ivSound.setImageResource(R.drawable.qtgamesound);
                    ErtSUser.getUser(ErtSHomeScreenActivity.this).setSoundEnable(true);
                }
            }
        });

        //Game ads loading...
        Handler adsHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        // Ads load one second after creation. When the connection check fails, an info dialog
        // appears whose only button finishes the activity.
        adsHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ErtSInternetChecker.checkConnection(ErtSHomeScreenActivity.this)) {
                    loadGoogleAdMobRewardedVideoAd();
                    //Banner
                    ErtSBannerAdLoader.build(ErtSHomeScreenActivity.this, findViewById(R.id.bannerAdContainer));
                } else
                    createInfoDialog("Your Internet Connection May Be Weak Or Not Connected...", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
            }
        }, 1000);


        //Events..
        ivRewardedVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rewarded-video and leaderboard buttons use the same two-second guard as the
                // play button.
                if (!listenEvents) return;
                disableEvent();
                watchRewardedVideo();
            }
        });

        ivLeaderbord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listenEvents) return;
                disableEvent();
                showLeaderboard();
            }
        });

    } //Create


    private void initIds() {
        ivRewardedVideo = findViewById(R.id.ivRewardedVideo);

        ivPolicy = findViewById(R.id.ivPolicy);
        ivPlay = findViewById(R.id.ivPlay);
        ivSound = findViewById(R.id.ivSound);
        ivLeaderbord = findViewById(R.id.ivLeaderbord);
        ivMore = findViewById(R.id.ivMore);
        ivRate = findViewById(R.id.ivRate);
        ivShare = findViewById(R.id.ivShare);

    }

    /**
     * Shows a two-button custom dialog that can't be cancelled by back or an outside touch, so
     * only its buttons close it. Each button dismisses the dialog first and then calls its
     * listener. Both listeners are called without a null check, so callers pass an empty lambda
     * for a button that should do nothing.
     */
    private void createDialog(String msg, View.OnClickListener positiveButtonListener, View.OnClickListener negativeButtonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.ertsdialog_layout, null, false);
        ErtSTextViewWithImages tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(msg);
        ImageView ivPositiveButton = view.findViewById(R.id.ivPositiveButton);
        ImageView ivNagetiveButton = view.findViewById(R.id.ivNagetiveButton);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        // The listeners are attached after show(). This still works because clicks are delivered
        // on the main thread only after this method returns.
        ivPositiveButton.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            positiveButtonListener.onClick(view1);
        });

        ivNagetiveButton.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            negativeButtonListener.onClick(view1);
        });
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation. Confirming resets the stored user through ErtSUser.reset
        // before finishing; declining does nothing.
        createDialog("Do you really want to quit game ?", view -> {
            ErtSUser.getUser(ErtSHomeScreenActivity.this).reset();
            finish();
        }, view -> {
        });
    }

    /**
     * Stops a running wait for a rewarded video, so it shows nothing on a destroyed screen, and
     * releases the Facebook ad.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        if (facebookAudienceRewardedVideoAd != null) facebookAudienceRewardedVideoAd.destroy();
        super.onDestroy();
    }

    /**
     * Tap guard shared by the click handlers. disableEvent sets it to false and restores it to
     * true two seconds later.
     */
    private boolean listenEvents = true;

    /**
     * Offers to open the store page. It tries the market scheme for the Play Store app first. If
     * no app can handle that, ActivityNotFoundException is caught and the web page for the same
     * package is opened instead.
     */
    private void rateApp() {
        if (!listenEvents) return;
        disableEvent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("If You Like App, Please Rate Us! Your feedback is important for us!");
        builder.setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });
        builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {


            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();

            }
        });
        builder.show();
    }

    /**
     * Waits 500 ms, then opens a share chooser with a plain-text message. The message holds the
     * app name and the store link built from the package name.
     */
    private void shareApp() {
        if (!listenEvents) return;
        disableEvent();
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        handler.postDelayed(() -> {
            String message = "Download " + getString(R.string.app_name) + " App \n At: https://play.google.com/store/apps/details?id=" + getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, message);
            startActivity(Intent.createChooser(sharingIntent, "Share with"));
        }, 500);
    }

    /**
     * Asks whether to open the developer's store page, with the same market-scheme-then-web
     * fallback as rateApp.
     */
    private void moreApp() {
        if (!listenEvents) return;
        disableEvent();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("Do you want to more quiz app ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://developer?id=Placeholder+Developer")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Placeholder+Developer")));
                }
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void policyPrivacy() {
        if (!listenEvents) return;
        disableEvent();
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        // After a 500 ms delay, the policy button is enabled again and the privacy screen opens.
        handler.postDelayed(() -> {
            ivPolicy.setEnabled(true);
            startActivity(new Intent(this, ErtSPrivacyActivity.class));
        }, 500);
    }

    /**
     * Each call posts its own reset. For example, a tap at 0 ms blocks all guarded buttons until
     * the posted runnable sets the flag back to true at 2000 ms.
     */
    private void disableEvent() {
        listenEvents = false;
        Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
        handler.postDelayed(() -> listenEvents = true, 2000);
    }

    /**
     * Asks first in a dialog whose message names rewardValue, then picks one of three paths. A
     * loaded AdMob ad is shown at once. Otherwise a loaded Facebook ad is shown. Otherwise a load
     * starts and a timer polls for either ad.
     */
    private void watchRewardedVideo() {
        createDialog(String.format(getString(R.string.watch_ad_message), rewardValue), view -> {
            if (googleAdMobRewardedVideoAd != null) { //show Admob RewardedVideo
                // The callback is set before show so that dismissal and show failures are caught
                // for this ad.
                googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() { //Google admob rewarded video call back...
                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d(TAG, "Ad was shown.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        Log.d(TAG, "Ad failed to show.");
                        // An ad that failed to show is dropped and a fresh one is loaded.
                        googleAdMobRewardedVideoAd = null;
                        loadGoogleAdMobRewardedVideoAd();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        Log.d(TAG, "Ad was dismissed.");
                        googleAdMobRewardedVideoAd = null;
                        // Coins are credited only if onUserEarnedReward fired while the ad was up.
                        // Closing the ad early leaves the flag false, so nothing is added.
                        if (isOnRewardCalled) {
                            ErtSUser.getUser(ErtSHomeScreenActivity.this).addCoins(rewardValue);
                            createInfoDialog(String.format(getString(R.string.reward), rewardValue), view1 -> {
                            });
                        }
                        // Reloading here gets the next ad ready. Loading resets isOnRewardCalled,
                        // so the credit check above has to run before this call.
                        loadGoogleAdMobRewardedVideoAd();
                    }
                });
                //Show Ad...
                googleAdMobRewardedVideoAd.show(ErtSHomeScreenActivity.this, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        Log.d(TAG, "The user earned the reward.");
                        isOnRewardCalled = true;
                    }
                });
            } else if (facebookAudienceRewardedVideoAd != null && facebookAudienceRewardedVideoAd.isAdLoaded()) { //show Facebook audience rewarded video
                facebookAudienceRewardedVideoAd.show();
            } else { //load and show rewarded video
                // If this AdMob load fails, its failure callback loads a Facebook ad, so the timer
                // below checks both slots.
                loadGoogleAdMobRewardedVideoAd();
                loadingDialog.show();

                // Waits up to 15000 ms and checks every 1000 ms, which gives about fifteen checks.
                // The first ad found is shown. If none is ready by the end, onFinish shows the
                // not-available message.
                countDownTimer = new CountDownTimer(15000, 1000) {
                    @Override
                    public void onTick(long timeLeft) {
                        // AdMob is checked before Facebook on every tick, so it wins when both are
                        // ready.
                        if (googleAdMobRewardedVideoAd != null) { //show Admob RewardedVideo
                            loadingDialog.dismiss();
                            // Cancelling stops further ticks, so the ad is not shown twice and
                            // onFinish's message does not appear.
                            cancel();

                            googleAdMobRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() { //Google admob rewarded video call back...
                                @Override
                                public void onAdShowedFullScreenContent() {
                                    Log.d(TAG, "Ad was shown.");
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    Log.d(TAG, "Ad failed to show.");
                                    googleAdMobRewardedVideoAd = null;
                                    loadGoogleAdMobRewardedVideoAd();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    Log.d(TAG, "Ad was dismissed.");
                                    googleAdMobRewardedVideoAd = null;
                                    if (isOnRewardCalled) {
                                        ErtSUser.getUser(ErtSHomeScreenActivity.this).addCoins(rewardValue);
                                        createInfoDialog(String.format(getString(R.string.reward), rewardValue), view1 -> {
                                        });
                                    }
                                    loadGoogleAdMobRewardedVideoAd();
                                }
                            });

                            googleAdMobRewardedVideoAd.show(ErtSHomeScreenActivity.this, new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                                    Log.d(TAG, "The user earned the reward.");
                                    isOnRewardCalled = true;
                                }
                            });
                        } else if (facebookAudienceRewardedVideoAd != null && facebookAudienceRewardedVideoAd.isAdLoaded()) { //show Facebook audience rewarded video
                            loadingDialog.dismiss();
                            cancel();
                            facebookAudienceRewardedVideoAd.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Reached only when neither network had an ad ready during the whole wait.
                        loadingDialog.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(ErtSHomeScreenActivity.this);
                        builder.setTitle(getString(R.string.app_name));
                        builder.setMessage("Oops!! Video not available at this moment, Please try after some time.");
                        builder.setPositiveButton("Dismiss", (dialogInterface, i) -> dialogInterface.dismiss());
                        builder.show();
                    }
                };

                countDownTimer.start();
            }
        }, view -> { });
    }

    /**
     * Shared by both networks' callbacks. Each load method resets it, and a close handler reads it
     * to decide whether coins are credited.
     */
    boolean isOnRewardCalled = false;

     /**
      * Clears the reward flag and asks AdMob for an ad using the id from ErtSAdsId. The call
      * returns at once. The field stays as it was until a callback runs: success stores the ad,
      * and failure sets the field to null and falls back to a Facebook load.
      */
     final  void loadGoogleAdMobRewardedVideoAd() {
        isOnRewardCalled = false;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(this, ErtSAdsId.getSingleton().getGoogleAdMobRewardedId(), adRequest, new RewardedAdLoadCallback() {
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
     * Destroys any earlier Facebook ad before creating a new one with the id from ErtSAdsId. Its
     * listener sets the reward flag when the video completes. On close it credits coins if that
     * flag is set, then starts an AdMob load so AdMob is tried first next time.
     */
    private void loadFacebookAudienceRewardedVideoAd() {
        isOnRewardCalled = false;
        if (facebookAudienceRewardedVideoAd != null) facebookAudienceRewardedVideoAd.destroy();
        facebookAudienceRewardedVideoAd = new RewardedVideoAd(this, ErtSAdsId.getSingleton().getFbRewarded());

        RewardedVideoAd.RewardedVideoAdLoadConfigBuilder loadAdConfigBuilder = facebookAudienceRewardedVideoAd.buildLoadAdConfig();
        loadAdConfigBuilder.withAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoCompleted() {
                Log.e(TAG, " -:: Facebook public void onRewardedVideoCompleted() ::- ");
                // Completion sets the flag, and the close callback below pays out based on it.
                isOnRewardCalled = true;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.e(TAG, " -:: Facebook public void onLoggingImpression(Ad ad) ::- ");
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.e(TAG, " -:: Facebook public void onRewardedVideoClosed() ::- ");

                if (isOnRewardCalled) {
                    ErtSUser.getUser(ErtSHomeScreenActivity.this).addCoins(rewardValue);
                    createInfoDialog(String.format(getString(R.string.reward), rewardValue), view1 -> {
                    });
                }
                loadGoogleAdMobRewardedVideoAd();
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Errors are only logged. The field keeps an ad for which isAdLoaded reports
                // false, so a running wait keeps polling until onFinish.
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

        facebookAudienceRewardedVideoAd.loadAd(loadAdConfigBuilder.build());
    }

    /**
     * Inflates the loading layout into a dialog. onCreate makes the dialog non-cancelable.
     */
    private AlertDialog buildLoadingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.ertsloading_dialog, null, false);
        builder.setView(view);
        return builder.create();
    }


     /**
      * Single-button form of createDialog, equally non-cancelable. It is used for the offline
      * notice, which finishes the activity, and for the coins-earned notice, which passes an empty
      * listener.
      */
     final void createInfoDialog(String msg, View.OnClickListener positiveButtonListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.ertsinfo_dialog_layout, null, false);
        ErtSTextViewWithImages tvMessage = view.findViewById(R.id.tvMessage);
        tvMessage.setText(msg);
        ImageView ivPositiveButton = view.findViewById(R.id.ivPositiveButton);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

        ivPositiveButton.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            positiveButtonListener.onClick(view1);
        });
    }

    //Leaderboard
    private void updateUI(GoogleSignInAccount account) {
        Log.e(TAG, "updateUI()");
        // With no account, this starts sign-in. With one, it submits the points stored in ErtSUser
        // to the leaderboard whose id comes from the resources.
        if (account == null) {
            signIn();
        } else {
            // Get the client to submit the user's global score once it is signed in
            Log.e(TAG, "getLeaderboardsClient");
            Games.getLeaderboardsClient(this, account).submitScore(getString(R.string.leaderboard_id), ErtSUser.getUser(this).getPoints());
        }
    }

    private void signIn() {
        Log.e(TAG, "signIn()");
        // The sign-in intent is started with request code RC_SIGN_IN.
        startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    private void showLeaderboard() {
        Log.e(TAG, "showLeaderboard()");
        // With no signed-in account, the tap starts sign-in instead, and the user has to tap the
        // leaderboard button again afterwards.
        if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            Log.e(TAG, "showLeaderboard() getLastSignedInAccount");
            // The leaderboard intent arrives asynchronously. Success opens it with
            // RC_LEADERBOARD_UI, and failure is only logged.
            Games.getLeaderboardsClient(this, Objects.requireNonNull(GoogleSignIn.getLastSignedInAccount(this))).getLeaderboardIntent(getString(R.string.leaderboard_id)).addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    Log.e(TAG, "getLeaderboardsClient :: onSuccess");
                    startActivityForResult(intent, RC_LEADERBOARD_UI);
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    Log.e(TAG, "getLeaderboardsClient :: onFailure");
                    e.printStackTrace();
                }
            });
        } else {
            signIn();
        }
    }
}
