/*
 * Shows a full-screen entry page whose OK button opens MainActivity, shows an interstitial ad over
 * it and then closes this page. onCreate starts loading an AdMob and a Facebook interstitial at
 * once, so they can be ready by the time the button is pressed. A Firebase listener on
 * "admob/startInti" sets whether the AdMob ad is tried first. When that flag is false, only the
 * Facebook ad can appear. When the AdMob ad is shown, closing it hands over to the Facebook ad if
 * that one has loaded.
 */
package com.jaldelix.guideforyoutubego.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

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

public class FirstScreenActivity extends AppCompatActivity {
    private Button btnOk;
    private boolean isLoaded = false;
    private Firebase myFirebaseRef;
    /**
     * Defaults to true, so AdMob is tried first until the server sends a non-null "startInti".
     */
    private boolean isShowInti = true;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    InterstitialAd mFacebookInterstitialAd;
    /**
     * Set by both the load and the error callback, so it only marks that the Facebook load has
     * finished; showing still also requires isAdLoaded().
     */
    private boolean isFaceAdsLoaded = false;
    private ValueEventListener startIntiListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_first_screen);
        // AdMob Initialization
        adsMob();
        // Facebook Ads
        facebookAds();
        // Firebase.
        Firebase.setAndroidContext(this);
        myFirebaseRef = new Firebase("https://app-database.example/");
        startIntiListener = myFirebaseRef.child("admob").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                //Getting Data from Server
                Boolean startInti = snapshot.child("startInti").getValue(Boolean.class);
                // A missing or null value leaves the previous choice in place instead of failing
                // on unboxing.
                if (startInti != null)
                    isShowInti = startInti;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started before the ad is shown, so the interstitial appears over
                // it and the user lands there on dismissal.
                Intent i = new Intent(FirstScreenActivity.this, MainActivity.class);
                startActivity(i);

                // With startInti true, a loaded AdMob ad is shown and the Facebook ad is only a
                // fallback. Without it, only Facebook is tried, and if neither is ready the user
                // goes straight on.
                if (isShowInti) {
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        if (isFaceAdsLoaded && mFacebookInterstitialAd.isAdLoaded()) {
                            mFacebookInterstitialAd.show();
                        }
                    }
                } else {
                    if (isFaceAdsLoaded && mFacebookInterstitialAd.isAdLoaded()) {
                        mFacebookInterstitialAd.show();
                    }
                }
                // Finishing removes this page from the back stack, so Back from MainActivity does
                // not return here.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribes the same listener instance registered in onCreate.
        myFirebaseRef.child("admob").removeEventListener(startIntiListener);
    }

    // Admob
    private void adsMob() {
        // Prepare the Interstitial Ad
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // Insert the Ad Unit ID
        mInterstitialAd.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");

        // Interstitial
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Show the Facebook interstitial once the AdMob one is closed.
                if (isFaceAdsLoaded && mFacebookInterstitialAd.isAdLoaded()) {
                    mFacebookInterstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                isLoaded = true;
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (mInterstitialAd.isLoaded()) {
                    isLoaded = true;
                }
            }
        });
        // Load ads into Interstitial Ads
        requestNewInterstitial();
    }

    private void facebookAds() {
        mFacebookInterstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        mFacebookInterstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                mFacebookInterstitialAd.destroy();
                isFaceAdsLoaded = true;
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Interstitial ad is loaded and ready to be displayed
                isFaceAdsLoaded = true;
            }

            @Override
            public void onAdClicked(Ad ad) {

            }
        });

        // Loading begins in onCreate, which gives it the whole time the user spends on this screen
        // to finish.
        mFacebookInterstitialAd.loadAd();

    }

    // Request a new AdMob interstitial.
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

}
