/*
 * Tests the splash screen against a database file whose admob object drives the interstitials and
 * whose notific object drives the reminder preferences that CheckRecentRun later reads. The
 * reminder setup (enabled, days and texts) is stored only on a run with no lastRun yet. Every run
 * refreshes lastRun, and a false or missing enable turns reminders off. After a timer the splash
 * opens FirstScreenActivity, which the tests wait for by polling the main looper.
 */
package com.jaldelix.guideforyoutubego.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.jaldelix.guideforyoutubego.RemoteDatabase;
import com.jaldelix.guideforyoutubego.notific.CheckRecentRun;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SplashActivity start(String admob, String notific) throws Exception {
        RemoteDatabase.write(folder.getRoot(), "sample-project.firebaseio.example",
                "{admob:" + admob + ",notific:" + notific + "}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling lets the work posted during setup run before the test reads the preferences or
        // the ads.
        shadowOf(getMainLooper()).idle();
        return splash;
    }

    private Intent awaitNextActivity(SplashActivity splash) throws InterruptedException {
        // Right after setup nothing may have started yet, because the move to the start screen
        // waits for the timer.
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent next = null;
        // Polls up to 50 times, sleeping 100 ms each time; if nothing starts by then, next stays
        // null and the line below fails.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(FirstScreenActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void opensStartScreenAfterTimerAndShowsInterstitials() throws Exception {
        SplashActivity splash = start("{startInti:true}", "{enable:false,days:1}");
        // Still loaded right after setup, because the interstitial is shown only when the timer
        // moves on.
        assertTrue(splash.mInterstitialAd.isLoaded());
        awaitNextActivity(splash);
        // Both ads report not loaded after the move, so both were shown.
        assertFalse(splash.mInterstitialAd.isLoaded());
        assertFalse(splash.mFacebookInterstitialAd.isAdLoaded());
    }

    @Test
    public void withoutStartIntiOpensStartScreenWithoutInterstitial() throws Exception {
        SplashActivity splash = start("{startInti:false}", "{enable:false,days:1}");
        awaitNextActivity(splash);
        // With startInti false both ads stay loaded, meaning neither was shown on the way to the
        // start screen.
        assertTrue(splash.mInterstitialAd.isLoaded());
        assertTrue(splash.mFacebookInterstitialAd.isAdLoaded());
    }

    @Test
    public void enabledRemindersAreStoredAndStartTheService() throws Exception {
        SplashActivity splash = start("{startInti:true}", "{enable:true,days:3,title:'Title',ticker:'Ticker',content:'Content'}");
        SharedPreferences prefs = splash.getSharedPreferences(SplashActivity.PREFS, Context.MODE_PRIVATE);
        assertEquals("Title", prefs.getString("title", null));
        assertEquals("Ticker", prefs.getString("ticker", null));
        assertEquals("Content", prefs.getString("content", null));
        assertEquals(3, prefs.getInt("days", 0));
        assertTrue(prefs.getBoolean("enabled", false));
        // lastRun holds the current time in milliseconds, so any real clock value is above 0.
        assertTrue(prefs.getLong("lastRun", 0) > 0);
        // With reminders on, the splash starts CheckRecentRun itself.
        Intent service = shadowOf(splash).getNextStartedService();
        assertEquals(CheckRecentRun.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void laterRunOnlyRefreshesLastRun() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.PREFS, Context.MODE_PRIVATE);
        // A stored lastRun marks an earlier run; the splash then only updates the time and leaves
        // the reminder settings alone.
        prefs.edit().putLong("lastRun", 1).commit();
        start("{startInti:true}", "{enable:true,days:3}");
        assertTrue(prefs.getLong("lastRun", 0) > 1);
        // enabled is absent, not false, which shows the reminder settings were not written at all.
        assertFalse(prefs.contains("enabled"));
    }

    @Test
    public void disabledRemindersAreSwitchedOff() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.PREFS, Context.MODE_PRIVATE);
        prefs.edit().putBoolean("enabled", true).commit();
        SplashActivity splash = start("{startInti:true}", "{enable:false,days:3}");
        // Reading with the default true proves that false was actually written.
        assertFalse(prefs.getBoolean("enabled", true));
        // No service is started when reminders are off.
        assertNull(shadowOf(splash).getNextStartedService());
    }

    @Test
    public void missingRemoteValuesKeepDefaultsAndSwitchRemindersOff() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(SplashActivity.PREFS, Context.MODE_PRIVATE);
        // These preset values show which stored settings survive when the remote keys are missing.
        prefs.edit().putInt("days", 5).putBoolean("enabled", true).commit();
        SplashActivity splash = start("{}", "{}");
        // days keeps 5 because the remote notific object has no days.
        assertEquals(5, prefs.getInt("days", 0));
        assertFalse(prefs.getBoolean("enabled", true));
        awaitNextActivity(splash);
        // A missing startInti acts as true here too: the AdMob interstitial was shown.
        assertFalse(splash.mInterstitialAd.isLoaded());
    }
}
