/*
 * Tests the start screen's button. Each case writes an admob object, builds the activity, taps
 * btn_ok and checks that MainActivity is started and the start screen is finishing. The cases then
 * read the two interstitial fields directly to see which ad was shown, since a shown ad no longer
 * reports itself loaded.
 */
package com.jaldelix.guideforyoutubego.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.jaldelix.guideforyoutubego.R;
import com.jaldelix.guideforyoutubego.RemoteDatabase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FirstScreenActivity tapButton(String admob) throws Exception {
        RemoteDatabase.write(folder.getRoot(), "app-database.example", "{admob:" + admob + "}");
        FirstScreenActivity activity = Robolectric.buildActivity(FirstScreenActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        return activity;
    }

    @Test
    public void withStartIntiShowsAdMobThenFacebook() throws Exception {
        FirstScreenActivity activity = tapButton("{startInti:true}");
        // A false here means the AdMob ad was shown, while the Facebook ad is still waiting.
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertTrue(activity.mFacebookInterstitialAd.isAdLoaded());
        // Only after the main looper runs its posted work is the Facebook ad shown, so it comes
        // second.
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.mFacebookInterstitialAd.isAdLoaded());
    }

    @Test
    public void withoutStartIntiShowsOnlyFacebook() throws Exception {
        FirstScreenActivity activity = tapButton("{startInti:false}");
        // With startInti false the AdMob ad stays loaded, meaning it was not shown, and only
        // Facebook is used.
        assertTrue(activity.mInterstitialAd.isLoaded());
        assertFalse(activity.mFacebookInterstitialAd.isAdLoaded());
    }

    @Test
    public void withoutRemoteStartIntiShowsAdMob() throws Exception {
        // An empty admob object acts like startInti true for AdMob, so a missing flag still shows
        // that ad.
        assertFalse(tapButton("{}").mInterstitialAd.isLoaded());
    }
}
