/*
 * Shows a fullscreen splash screen, starts loading an AdMob and a Facebook interstitial, and reads
 * remote settings from Firebase before moving on to FirstScreenActivity. The "admob" node sets
 * whether an interstitial is shown. The "notific" node is copied into the "PrefsFile" shared
 * preferences, and when it is enabled the CheckRecentRun service is started. Navigation is gated
 * by two flags: a 3-second timer thread sets isSplashTimeOver and the AdMob load callbacks set
 * isLoaded, and each then calls startNextActivity. Only the call made when both flags are true
 * opens the next screen, so whichever event comes second triggers it.
 */
package com.jaldelix.guideforyoutubego.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.jaldelix.guideforyoutubego.R;
import com.jaldelix.guideforyoutubego.notific.CheckRecentRun;

public class SplashActivity extends AppCompatActivity {
    InterstitialAd mFacebookInterstitialAd;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private Firebase myFirebaseRef;
    /**
     * isShowInti starts true, so an interstitial is shown unless Firebase has reported "startInti"
     * as false before navigation happens.
     */
    private boolean isShowInti = true, isLoaded = false, isFaceAdsLoaded = false, isSplashTimeOver = false;
    private SharedPreferences settings = null;
    public static final String PREFS = "PrefsFile";
    private SharedPreferences.Editor editor = null;
    private ValueEventListener startIntiListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        facebookAds();
        adsMob();

        //server config ads
        Firebase.setAndroidContext(this);
        // This root reference is later replaced by its "notific" child, which is why onDestroy
        // goes back up through getParent to reach "admob".
        myFirebaseRef = new Firebase("https://sample-project.firebaseio.example/");
        // This listener stays attached until the splash is destroyed, so a later change to
        // "admob/startInti" still changes whether an interstitial is shown.
        startIntiListener = myFirebaseRef.child("admob").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing or non-boolean value yields null, which leaves the previous setting in
                // place rather than forcing it off.
                Boolean startInti = snapshot.child("startInti").getValue(Boolean.class);
                if (startInti != null)
                    isShowInti = startInti;
            }

            @Override
            public void onCancelled(FirebaseError error) {
            }
        });

        //server config notific

        myFirebaseRef = myFirebaseRef.child("notific");

        // Reads the notification settings once. myFirebaseRef now points at the "notific" node.
        myFirebaseRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot){
                // settings and editor are only assigned here, and recordRunTime,
                // enableNotification and disableNotification all write through editor. They
                // therefore depend on this callback having run first.
                settings = getSharedPreferences(PREFS, MODE_PRIVATE);
                editor = settings.edit();
                editor.putString("content", dataSnapshot.child("content").getValue(String.class)).apply();
                editor.putString("ticker", dataSnapshot.child("ticker").getValue(String.class)).apply();
                editor.putString("title", dataSnapshot.child("title").getValue(String.class)).apply();
                // "days" is written only when present, so a missing value keeps whatever count was
                // stored before.
                Integer days = dataSnapshot.child("days").getValue(Integer.class);
                if (days != null)
                    editor.putInt("days", days).apply();
                // A missing "enable" value gives null, which counts as disabled and leads to
                // disableNotification.
                if (Boolean.TRUE.equals(dataSnapshot.child("enable").getValue(Boolean.class))) {
                    // On the first enabled run there is no "lastRun" key yet, so
                    // enableNotification stores the time and sets "enabled". Later runs only
                    // refresh "lastRun".
                    if (!settings.contains("lastRun"))
                        enableNotification(null);
                    else
                        recordRunTime();
                    Log.v("MainActivityLog", "Starting CheckRecentRun service...");
                    // The service is started on every enabled read, not only on the first.
                    startService(new Intent(SplashActivity.this, CheckRecentRun.class));
                }
                else
                    disableNotification(null);
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });



        // The finally block sets the flag and tries to navigate even if the sleep is interrupted,
        // so the splash does not stay open because of an interrupt.
        Thread timerThread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    isSplashTimeOver = true;
                    startNextActivity();
                }
            }
        };
        timerThread.start();
    }

    /**
     * Both the success and the failure callbacks set isLoaded, so a failed AdMob load still lets
     * the splash move on once the timer has run out.
     */
    private void adsMob() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                isLoaded = true;
                startNextActivity();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // isLoaded is only set when the ad reports itself loaded. Otherwise this callback
                // leaves navigation to a later event.
                if (mInterstitialAd.isLoaded()) {
                    isLoaded = true;
                    startNextActivity();
                }
            }
        });
        requestNewInterstitial();
    }

    // fb inter ads
    private void facebookAds() {
        // On error the Facebook ad is destroyed. Both outcomes set isFaceAdsLoaded.
        mFacebookInterstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        mFacebookInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                mFacebookInterstitialAd.destroy();
                isFaceAdsLoaded = true;

            }

            @Override
            public void onAdLoaded(Ad ad) {
                isFaceAdsLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        mFacebookInterstitialAd.loadAd();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Called from the timer thread and from ad callbacks, so the check and the navigation are
     * posted to the UI thread. isFinishing stops a late call once onPause has finished the splash.
     */
    private void startNextActivity() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isLoaded && isSplashTimeOver && !isFinishing()) {
                    Intent intent = new Intent(SplashActivity.this, FirstScreenActivity.class);
                    startActivity(intent);

                    // The interstitial is shown after startActivity, so it appears over the first
                    // screen. The Facebook ad is only tried inside the branch where the AdMob ad
                    // was loaded.
                    if (isShowInti) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();

                            if (mFacebookInterstitialAd.isAdLoaded()) {
                                mFacebookInterstitialAd.show();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Any pause, including the one caused by opening FirstScreenActivity, finishes the splash,
     * which keeps it off the back stack.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myFirebaseRef.getParent().child("admob").removeEventListener(startIntiListener);
    }

    /**
     * Uses commit, which writes synchronously, and needs editor to have been set by the "notific"
     * callback.
     */
    public void recordRunTime() {
        editor.putLong("lastRun", System.currentTimeMillis());
        editor.commit();
    }

    /**
     * The View argument is not read here; the splash passes null.
     */
    public void enableNotification(View v) {
        editor.putLong("lastRun", System.currentTimeMillis());
        editor.putBoolean("enabled", true);
        editor.commit();
        Log.v("MainActivityLog", "Notifications enabled");
    }

    public void disableNotification(View v) {
        editor.putBoolean("enabled", false);
        editor.commit();
        Log.v("MainActivityLog", "Notifications disabled");
    }
}
