/*
 * Builds the guide list by turning each title string resource into an Item. It hands those rows to
 * ListAdsAdapter and sets the adapter on the lv_guide ListView. The adapter's click callback
 * starts DetailsActivity with the tapped row's index under the key POSITION.
 */
package com.jaldelix.guideforyoutubego.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.jaldelix.guideforyoutubego.R;
import com.jaldelix.guideforyoutubego.adapter.Item;
import com.jaldelix.guideforyoutubego.adapter.ListAdsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The guide list: one row per page title. Tapping a row's card opens DetailsActivity at that row.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The order here is the row order, and a row's index is the POSITION sent on a tap, so the
     * third entry (index 2) opens with POSITION 2; MainActivityTest expects 17 rows.
     */
    private static final int[] TITLES = {
            R.string.str_list_title1, R.string.str_list_title2, R.string.str_list_title3,
            R.string.str_list_title4, R.string.str_list_title5, R.string.str_list_title6,
            R.string.str_list_title7, R.string.str_list_title8, R.string.str_list_title9,
            R.string.str_list_title10, R.string.str_list_title11, R.string.str_list_title12,
            R.string.str_list_title13, R.string.str_list_title14, R.string.str_list_title15,
            R.string.str_list_title16, R.string.str_list_title17};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        List<Object> items = new ArrayList<>();
        for (int title : TITLES) {
            // getString resolves each resource once, when the activity is created, so the rows
            // keep plain strings in the current locale.
            items.add(new Item(getString(title)));
        }
        ListAdsAdapter adapter = new ListAdsAdapter(this, items);
        adapter.setOnItemClickListener(new ListAdsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent(MainActivity.this, DetailsActivity.class);
                // The key must match what DetailsActivity reads; with no extra it opens the first
                // page, as DetailsActivityTest checks.
                intent.putExtra("POSITION", position);
                startActivity(intent);
            }
        });
        ((ListView) findViewById(R.id.lv_guide)).setAdapter(adapter);
    }
}
