/*
 * Tests the guide list with rows actually laid out. The list's first children are read directly,
 * so the screen must be tall enough to hold them. The tests check the row count and first title,
 * the POSITION sent for a tapped card, and how ListAdsAdapter places native ads and keeps them.
 */
package com.jaldelix.guideforyoutubego.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldelix.guideforyoutubego.R;
import com.jaldelix.guideforyoutubego.adapter.Item;
import com.jaldelix.guideforyoutubego.adapter.ListAdsAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {
    /**
     * Built anew for every test, since JUnit creates a new instance for each test method.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final ListView list = activity.findViewById(R.id.lv_guide);

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertShowsAd(View row) {
        assertEquals(View.VISIBLE, row.findViewById(R.id.flAdMain).getVisibility());
        assertFalse(text(row, R.id.native_ad_title).isEmpty());
    }

    @Test
    public void listsGuidePagesAndOpensTappedOne() {
        assertEquals(17, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.str_list_title1), text(list.getChildAt(0), R.id.tv_title));
        // The click is on the card_view inside the row; index 2 must arrive as POSITION 2.
        list.getChildAt(2).findViewById(R.id.card_view).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("POSITION", -1));
    }

    @Test
    public void everyThirdRowShowsItsNativeAd() {
        // Ads fill through posted callbacks, so the looper is idled before any row is checked.
        shadowOf(getMainLooper()).idle();
        assertShowsAd(list.getChildAt(0));
        assertShowsAd(list.getChildAt(3));
        // Rows 0 and 3 carry an ad and row 1 does not.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.flAdMain).getVisibility());
        // a row that comes back into view shows the ad kept for it
        assertShowsAd(list.getAdapter().getView(0, null, list));
    }

    @Test
    public void rowRecycledBeforeItsAdLoadsShowsNoAd() {
        ListAdsAdapter adapter = new ListAdsAdapter(activity, Arrays.<Object>asList(new Item("A"), new Item("B")));
        View row = adapter.getView(0, null, list);
        // The view from position 0 is reused for position 1 before idling, so the ad requested for
        // position 0 must not show in a row that now shows B.
        adapter.getView(1, row, list);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, row.findViewById(R.id.flAdMain).getVisibility());
    }
}
