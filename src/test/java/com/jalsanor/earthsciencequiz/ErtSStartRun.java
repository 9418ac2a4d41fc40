/*
 * Launches the app the way the system would. It finds the launcher activity through the package
 * manager instead of naming it. It then steps the main looper in 100 ms slices until the splash
 * screen starts something or ten real seconds pass. It builds the started activity from that
 * intent, gives it one simulated second and prints it, then lists every intent that activity
 * started. Printing walks the view tree depth first and skips any view that is not VISIBLE,
 * together with its children.
 */
package com.jalsanor.earthsciencequiz;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adsconfig.AdsConfigServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: runs the app under Robolectric from its launcher activity, with the ads-config
 * stand-in serving its document, and follows it to the home screen, printing what each screen
 * shows. Run it with: mvn -q test -Dtest=ErtSStartRun
 */
@RunWith(RobolectricTestRunner.class)
public class ErtSStartRun {

    @Test
    public void start() throws Exception {
        // The document is served before the launcher activity is built, so it is available from
        // the first request.
        AdsConfigServer.serve(AdsConfigServer.defaultDocument());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        print(splash);

        Intent next = null;
        // Each pass advances looper time by 100 ms, while the deadline is measured in real time;
        // the loop stops at the first intent the splash screen starts.
        for (long deadline = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Fails with a message instead of a null pointer when the splash screen never moves on.
        assertNotNull("the splash screen opened nothing", next);
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // One second of looper time lets the home screen's delayed work run before its views are
        // printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        print(home);
        // Each call removes one intent from the queue, so the loop prints all of them and then
        // stops.
        for (Intent started; (started = shadowOf(home).getNextStartedActivity()) != null; ) {
            System.out.println("  started: " + started);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // Returning here also skips the view's children, so nothing inside a hidden group is
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // A name is looked up only for ids whose top byte is 0x7f; for example, 0x7f0a0012 shifted
        // right by 24 bits gives 0x7f. Any other id prints with an empty name.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + ": " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // A value that is not positive means the drawable was not created from a known
            // resource, and the word image is printed instead of a name.
            int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println(indent + "ImageView " + id + ": " + (res > 0 ? view.getResources().getResourceEntryName(res) : "image"));
        }
        if (view instanceof ViewGroup) {
            // Children are printed at the same indent, so the output is one flat list, not a
            // nested tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
