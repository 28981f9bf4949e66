/*
 * Walks the app's screens as a chain. Each launched activity is built through setup (create,
 * start, resume), its visible texts are printed, and the next activity it starts becomes the next
 * screen. The walk ends when an activity starts nothing within 50 polls of 100 ms; that is how the
 * run stops, not a failure.
 */
package com.jaldelix.guideforyoutubego;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host's part, run by the README's start command: starts the manifest's launcher activity
 * under Robolectric and, as Android would, each activity that the app starts, printing each screen
 * and its texts, until the app waits for a tap on the start screen's button.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ShadowApplication application = shadowOf(context);
        while (intent != null) {
            // The component is read straight from the intent, so only explicit intents can be
            // followed.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            print(activity.getWindow().getDecorView());
            intent = null;
            // The app moves on by itself (the splash after its timer) or waits for a tap.
            for (int i = 0; i < 50 && intent == null; i++) {
                Thread.sleep(100);
                // Idling the main looper runs the tasks posted to it, so handler callbacks fire
                // before the next started activity is checked.
                shadowOf(Looper.getMainLooper()).idle();
                intent = application.getNextStartedActivity();
            }
        }
        System.out.println("The app waits for a tap.");
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextViews with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
