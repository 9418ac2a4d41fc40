/*
 * Splash screen that starts the ad SDKs, waits two seconds, then fetches a JSON config from a URL
 * supplied by native code. A valid response fills the ErtSUpdateApp and ErtSAdsId singletons,
 * which other screens read later. When the response marks an update as available, a store prompt
 * is shown and the screen stays open. Otherwise StartApp is started and the home screen replaces
 * this one. No connection, a request error or a malformed response ends in a message dialog with
 * no buttons.
 */
package com.jalsanor.earthsciencequiz.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.model.ErtSAdsId;
import com.jalsanor.earthsciencequiz.model.ErtSUpdateApp;
import com.jalsanor.earthsciencequiz.util.ErtSAudienceNetworkInitializeHelper;
import com.jalsanor.earthsciencequiz.util.ErtSInternetChecker;
import com.jalsanor.earthsciencequiz.util.ErtSTextViewWithImages;
import com.jalsanor.earthsciencequiz.util.ErtSVolleySingleton;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class ErtSSplaceScreenActivity extends AppCompatActivity {

    /**
     * Shared Volley queue from the singleton; initObj must set it before getDataFromServer adds a
     * request.
     */
    private RequestQueue mQueue;

    // ================================= static block =======================

    static {
        // Runs when the class loads, so the native getAdsUrl implementation is available before
        // onCreate can call it.
        System.loadLibrary("native-lib");
    }

    // ============================= on create =============================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ertsactivity_splace_screen);

        // Must run before the delayed fetch is posted, or mQueue would still be null when the
        // request is added.
        initObj();

        //initialize Google Admob
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // The callback only logs each adapter's name, description and latency; nothing
                // waits on it before the fetch.
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });

        // initialize audience network
        ErtSAudienceNetworkInitializeHelper.initialize(getApplicationContext());


        // Posts to the current thread's looper, which is the main one in onCreate; requireNonNull
        // throws on a thread without a looper. With the 2000 ms delay the fetch starts two seconds
        // after the screen appears.
        new Handler(Objects.requireNonNull(Looper.myLooper())).postDelayed(this::getDataFromServer, 2000);

    }


    // ============================= initial object static =============================================

    private void initObj() {
        mQueue = ErtSVolleySingleton.getInstance(this).getRequestQueue();
    }

    // ============================= get data from server =============================================
    private void getDataFromServer() {
        // Nothing is fetched once the user has left the splash screen.
        if (isFinishing()) return;
        // Without a connection no request is made and only the message dialog appears.
        if (ErtSInternetChecker.checkConnection(this)) {

            // The request URL is the string returned by the native method; Volley delivers the
            // response and error callbacks on the main thread, so the dialog and activity calls
            // below are allowed there.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, this.getAdsUrl(),
                    response -> {
                        try {

                            // get full ads data
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject fullAdsData = jsonObject.getJSONObject("addata");
                            JSONObject updateData = jsonObject.getJSONObject("updateapp");

                            // store update info and ad ids from the server response
                            ErtSUpdateApp.getSingleton().setMessage(updateData.getString("message"));
                            ErtSUpdateApp.getSingleton().setButtonText(updateData.getString("button"));
                            ErtSUpdateApp.getSingleton().setAppPkgName(updateData.getString("app_bundle"));
                            // The update flag comes from "addata", not "updateapp", and is
                            // lower-cased first, so "Yes" or "YES" gives true while any other
                            // value, such as "no", gives false.
                            ErtSUpdateApp.getSingleton().setUpdateAvailable(fullAdsData.getString("update").toLowerCase().equals("yes"));

                            // Each getString throws on a missing key, so values stored before that
                            // key stay set and the rest keep their previous contents.
                            ErtSAdsId.getSingleton().setGoogleAdMobAppId(fullAdsData.getString("app_id"));
                            ErtSAdsId.getSingleton().setGoogleAdMobBanner(fullAdsData.getString("ad_banner"));
                            ErtSAdsId.getSingleton().setGoogleAdMobInterstitialId(fullAdsData.getString("ad_full"));
                            ErtSAdsId.getSingleton().setGoogleAdMobNativeId(fullAdsData.getString("ad_native"));
                            ErtSAdsId.getSingleton().setGoogleAdMobRewardedId(fullAdsData.getString("ad_reward"));

                            ErtSAdsId.getSingleton().setFbBanner(fullAdsData.getString("fb_banner"));
                            ErtSAdsId.getSingleton().setFbInterstitial(fullAdsData.getString("fb_full"));
                            ErtSAdsId.getSingleton().setFbNativeId(fullAdsData.getString("fb_native"));
                            ErtSAdsId.getSingleton().setFbRewarded(fullAdsData.getString("fb_reward"));

                            ErtSAdsId.getSingleton().setStartAppId(fullAdsData.getString("startapp"));

                            // check for update
                            if (ErtSUpdateApp.getSingleton().isUpdateAvailable()) {

                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setTitle(getString(R.string.app_name));
                                builder.setMessage(ErtSUpdateApp.getSingleton().getMessage());

                                builder.setPositiveButton(ErtSUpdateApp.getSingleton().getButtonText(), (dialogInterface, i) -> {

                                    try {
                                        // Tries the store app's market: scheme first; if no app
                                        // can handle it, ActivityNotFoundException triggers the
                                        // https fallback with the same package name.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ErtSUpdateApp.getSingleton().getAppPkgName())));

                                    } catch (ActivityNotFoundException ex) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + ErtSUpdateApp.getSingleton().getAppPkgName())));
                                    }

                                });

                                final AlertDialog alertDialog = builder.create();
                                // Touching outside dismisses this prompt, leaving the splash
                                // screen showing.
                                alertDialog.setCanceledOnTouchOutside(true);
                                alertDialog.show();

                            } else {

                                // initialize startapp
                                StartAppSDK.init(this, ErtSAdsId.getSingleton().getStartAppId(), false);
                                // Turns off the ad library's own splash so it does not show on top
                                // of this flow.
                                StartAppAd.disableSplash();

                                startActivity(new Intent(this, ErtSHomeScreenActivity.class));
                                // Finishing removes the splash from the back stack, so Back from
                                // the home screen does not return here.
                                finish();

                            }
                        } catch (Exception e) {
                            // Catches any exception from parsing or storing, not only JSON errors,
                            // and shows the same server message.
                            createNoInternetDialog("There is a problem while connecting to server.!!");
                        }
                    }, new Response.ErrorListener() {
                // Network and server errors show the same server problem dialog.
                @Override
                public void onErrorResponse(VolleyError error) {
                    createNoInternetDialog("There is a problem while connecting to server.!!");
                }
            });

            mQueue.add(stringRequest);


        } else {
            createNoInternetDialog("No Internet Connection!!");
        }

    }


    /**
     * Shows a message dialog built from a custom layout; setCancelable(false) and
     * setCanceledOnTouchOutside(false) keep Back and outside touches from closing it.
     */
    private void createNoInternetDialog(String body) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // Inflated with a null parent because the dialog provides the window that holds the view.
        View dialogView = this.getLayoutInflater().inflate(R.layout.ertsdialog_layout, null, false);
        builder.setView(dialogView);

        ErtSTextViewWithImages tvMessage = dialogView.findViewById(R.id.tvMessage);
        tvMessage.setText(body);

        ImageView ivPositiveButton = dialogView.findViewById(R.id.ivPositiveButton);
        ImageView ivNagetiveButton = dialogView.findViewById(R.id.ivNagetiveButton);
        // Hides the button row, so neither image button is visible in this dialog.
        dialogView.findViewById(R.id.buttonsContainer).setVisibility(View.GONE);

        androidx.appcompat.app.AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        // A transparent window background lets the layout's own shape and colors show instead of
        // the default dialog frame.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        ivPositiveButton.setOnClickListener(view -> {

        });

        ivNagetiveButton.setOnClickListener(view -> {

        });

        alertDialog.show();
    }


    // ============================= native method. =======================================

    private native String getAdsUrl();

}
