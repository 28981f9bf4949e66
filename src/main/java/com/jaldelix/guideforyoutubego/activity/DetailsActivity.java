/*
 * Shows one of seventeen detail fragments in a single container, chosen by an integer index that
 * the launching Intent passes under "POSITION" and that survives recreation through the
 * saved-state Bundle. onCreate binds the views, resolves the index and subscribes to the "admob"
 * node of a Firebase database, whose "isShowBanner" flag decides whether a banner ad is requested.
 * It then colours the system bars on Lollipop and later and installs the toolbar as action bar,
 * before the switcher sets both fragment and title. The Firebase listener is kept in a field so
 * onDestroy can unsubscribe that same instance, and the Up button simply finishes the activity.
 */
package com.jaldelix.guideforyoutubego.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jaldelix.guideforyoutubego.R;
import com.jaldelix.guideforyoutubego.fragment.Fragment1;
import com.jaldelix.guideforyoutubego.fragment.Fragment10;
import com.jaldelix.guideforyoutubego.fragment.Fragment11;
import com.jaldelix.guideforyoutubego.fragment.Fragment12;
import com.jaldelix.guideforyoutubego.fragment.Fragment13;
import com.jaldelix.guideforyoutubego.fragment.Fragment14;
import com.jaldelix.guideforyoutubego.fragment.Fragment15;
import com.jaldelix.guideforyoutubego.fragment.Fragment16;
import com.jaldelix.guideforyoutubego.fragment.Fragment17;
import com.jaldelix.guideforyoutubego.fragment.Fragment2;
import com.jaldelix.guideforyoutubego.fragment.Fragment3;
import com.jaldelix.guideforyoutubego.fragment.Fragment4;
import com.jaldelix.guideforyoutubego.fragment.Fragment5;
import com.jaldelix.guideforyoutubego.fragment.Fragment6;
import com.jaldelix.guideforyoutubego.fragment.Fragment7;
import com.jaldelix.guideforyoutubego.fragment.Fragment8;
import com.jaldelix.guideforyoutubego.fragment.Fragment9;

public class DetailsActivity extends AppCompatActivity {
    /**
     * Zero-based index into the seventeen detail pages: 0 selects Fragment1 and 16 selects
     * Fragment17. It is written to the saved-state Bundle so a rotation reopens the same page.
     */
    private int position = 0;
    private Toolbar toolbar;
    /**
     * Container around the banner AdView; it is made visible only from the ad's onAdLoaded
     * callback.
     */
    private RelativeLayout adViewWrapper;
    private Firebase myFirebaseRef;
    /**
     * Kept so that onDestroy can pass the exact registered instance to removeEventListener; a new
     * anonymous listener would not match.
     */
    private ValueEventListener bannerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        // Must run before the Firebase callback and setSupportActionBar, because both read the
        // toolbar and adViewWrapper fields it fills.
        initUIComponents();
        // A null state means a fresh launch, so the index comes from the Intent; otherwise the
        // value saved in onSaveInstanceState wins over the Intent.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Launched without any extras, the activity falls back to the first page.
            if (extras == null) {
                position = 0;
            } else {
                // Bundle.getInt returns 0 when the key is absent, so an Intent with extras but no
                // "POSITION" also opens Fragment1.
                position = extras.getInt("POSITION");
            }
        } else {
            // On recreation the index is read back under the same "POSITION" key.
            position = savedInstanceState.getInt("POSITION");
        }
        // Firebase.
        Firebase.setAndroidContext(this);
        // Reference to the database root; only its "admob" child is read and watched below.
        myFirebaseRef = new Firebase("https://app-database.example/");
        // addValueEventListener fires once with the current value and again on every later change
        // under "admob", until onDestroy removes it. So the banner request can run more than once
        // while this activity lives.
        bannerListener = myFirebaseRef.child("admob").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                //Getting Data from Server
                boolean isShowBanner = snapshot.child("isShowBanner").getValue(Boolean.class);
                // When the flag is false no request is made; a banner already loaded by an earlier
                // true value is left as it is.
                if (isShowBanner) {
                    // Each true value sends a new request to the same AdView from the layout and
                    // replaces its listener, so repeated server changes reload the banner rather
                    // than add views.
                    AdView mAdView = (AdView) findViewById(R.id.adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                    mAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Revealing the wrapper only after a successful load keeps the banner
                            // area hidden when no ad arrives.
                            adViewWrapper.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }

            // On a cancelled read nothing is requested, so the banner area keeps whatever
            // visibility the layout gives it.
            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });
        // setStatusBarColor and setNavigationBarColor exist only from API 21, so older devices
        // keep the theme's bar colours.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The status bar colour set below is drawn only when the window draws the system bar
            // backgrounds and the status bar is not translucent, hence this flag and the clear
            // that follows.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorAccent));
        }
        // The toolbar must be the support action bar before FragmentSwitchPosition runs, since
        // that method sets titles through getSupportActionBar.
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null, so every use of it here and in the switcher is
        // guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Runs on both first launch and recreation; the replace inside puts a new fragment
        // instance into the container in place of whatever it holds.
        FragmentSwitchPosition(position);
    }

    // Initiate all UI Component.
    private void initUIComponents() {
        // Both views come from activity_details, so setContentView must have run first.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        adViewWrapper = (RelativeLayout) findViewById(R.id.adViewWrapper);
    }

    // Fragment Switcher.
    private void FragmentSwitchPosition(int position) {
        // Each branch maps index n to Fragment(n+1) and the title str_list_title(n+1): for
        // example, position 4 loads Fragment5 under str_list_title5. An index below 0 or above 16
        // matches no branch, leaving the container empty and the title unchanged.
        if (position == 0) {
            Fragment listItemDetails = new Fragment1();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // replace removes any fragment already in fragment_switch, so only one detail page is
            // ever shown in the container.
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            // commit schedules the transaction rather than running it at once, so the fragment's
            // views appear on a later pass of the main thread.
            fragmentTransaction.commit();
            // Title and Up-button settings repeat in every branch, so each page sets the action
            // bar the same way no matter which index arrives.
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title1);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 1) {
            Fragment listItemDetails = new Fragment2();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title2);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 2) {
            Fragment listItemDetails = new Fragment3();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title3);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 3) {
            Fragment listItemDetails = new Fragment4();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title4);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 4) {
            Fragment listItemDetails = new Fragment5();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title5);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 5) {
            Fragment listItemDetails = new Fragment6();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title6);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 6) {
            Fragment listItemDetails = new Fragment7();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title7);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 7) {
            Fragment listItemDetails = new Fragment8();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title8);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 8) {
            Fragment listItemDetails = new Fragment9();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title9);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 9) {
            Fragment listItemDetails = new Fragment10();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title10);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 10) {
            Fragment listItemDetails = new Fragment11();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title11);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 11) {
            Fragment listItemDetails = new Fragment12();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title12);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 12) {
            Fragment listItemDetails = new Fragment13();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title13);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 13) {
            Fragment listItemDetails = new Fragment14();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title14);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 14) {
            Fragment listItemDetails = new Fragment15();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title15);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 15) {
            Fragment listItemDetails = new Fragment16();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title16);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        } else if (position == 16) {
            // Highest handled index; a list offering more than seventeen items would need a new
            // branch here and a matching fragment and title string.
            Fragment listItemDetails = new Fragment17();
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_switch, listItemDetails);
            fragmentTransaction.commit();
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(R.string.str_list_title17);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that onCreate reads on recreation, so the two must stay in
        // step.
        outState.putInt("POSITION", position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the banner listener so later changes under "admob" no longer call into a
        // destroyed activity's views.
        myFirebaseRef.child("admob").removeEventListener(bannerListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // android.R.id.home is the toolbar's Up arrow, enabled in onCreate; finishing returns
            // to whichever activity started this one.
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                // Other menu items fall back to the framework's handling and report its result.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
