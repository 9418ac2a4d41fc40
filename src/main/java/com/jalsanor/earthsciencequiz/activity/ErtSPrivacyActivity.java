/*
 * Shows the privacy policy, a static HTML page bundled in the app's assets, in a WebView with a
 * banner ad below it. Any exception during that setup shows a short toast and closes the screen.
 * The toolbar's up arrow also closes it.
 */
package com.jalsanor.earthsciencequiz.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsanor.earthsciencequiz.R;
import com.jalsanor.earthsciencequiz.util.ErtSBannerAdLoader;

public class ErtSPrivacyActivity extends AppCompatActivity {
    private static final String TAG = "ErtSPrivacyActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ertsactivity_privacy);

        try {

            WebView webView = findViewById(R.id.wvPrivacy);

            webView.loadUrl("file:///android_asset/QuizTriviaGamesStudioPrivacy.html");

            ErtSBannerAdLoader.build(this, findViewById(R.id.bannerAdContainer));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something Wrong", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Closes the screen on the up arrow, and the event still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }

}
