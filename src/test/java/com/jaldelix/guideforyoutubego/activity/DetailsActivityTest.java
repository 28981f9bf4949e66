/*
 * Robolectric tests for the details screen. Each one writes the remote ad flag to the database
 * file before building the activity. They check which fragment and action bar title a POSITION
 * extra selects and that the page survives recreation. They also check that the up arrow finishes
 * the screen and that the banner wrapper follows isShowBanner.
 */
package com.jaldelix.guideforyoutubego.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jaldelix.guideforyoutubego.R;
import com.jaldelix.guideforyoutubego.RemoteDatabase;
import com.jaldelix.guideforyoutubego.fragment.Fragment1;
import com.jaldelix.guideforyoutubego.fragment.Fragment5;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityController<DetailsActivity> open(Intent intent, boolean isShowBanner) throws Exception {
        // The host app-database.example becomes the file app-database.example.json in the
        // temporary folder.
        RemoteDatabase.write(folder.getRoot(), "app-database.example", "{admob:{isShowBanner:" + isShowBanner + "}}");
        ActivityController<DetailsActivity> controller = Robolectric.buildActivity(DetailsActivity.class, intent).setup();
        // Lets the main-looper work posted during setup run before the assertions look at the
        // screen.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    private static void assertPage(DetailsActivity activity, Class<?> fragment, int title) {
        // The page is found by its container id fragment_switch.
        assertEquals(fragment, activity.getFragmentManager().findFragmentById(R.id.fragment_switch).getClass());
        assertEquals(activity.getString(title), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void opensPageKeepsItOnRecreationAndClosesWithUpArrow() throws Exception {
        // POSITION is zero-based: 4 expects the fifth fragment and the fifth title.
        ActivityController<DetailsActivity> controller = open(new Intent().putExtra("POSITION", 4), false);
        assertPage(controller.get(), Fragment5.class, R.string.str_list_title5);
        // recreate destroys the activity and rebuilds it with its saved state, and the same page
        // has to come back.
        controller.recreate();
        assertPage(controller.get(), Fragment5.class, R.string.str_list_title5);
        // android.R.id.home is the menu id of the action bar's up arrow.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void withoutExtrasOpensFirstPage() throws Exception {
        // A null intent carries no POSITION, which has to fall back to the first page.
        assertPage(open(null, false).get(), Fragment1.class, R.string.str_list_title1);
    }

    @Test
    public void bannerShowsOnceLoadedWhenRemoteFlagIsOn() throws Exception {
        assertEquals(View.VISIBLE, open(null, true).get().findViewById(R.id.adViewWrapper).getVisibility());
        // With the flag off the wrapper is GONE, not INVISIBLE, so it takes no space in the
        // layout.
        assertEquals(View.GONE, open(null, false).get().findViewById(R.id.adViewWrapper).getVisibility());
    }

    @Test
    public void closedPageRequestsNoBanner() throws Exception {
        RemoteDatabase.write(folder.getRoot(), "app-database.example", "{admob:{isShowBanner:true}}");
        // The activity is destroyed before the looper is idled, so work posted during create runs
        // only after destroy; the banner must still stay GONE.
        DetailsActivity activity = Robolectric.buildActivity(DetailsActivity.class).create().destroy().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.adViewWrapper).getVisibility());
    }
}
