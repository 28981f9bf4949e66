// Stand-in for the Audience Network SDK's native ads manager: a load fills every requested slot
// with a placeholder NativeAd, reported on the main thread after loadAds has returned.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class NativeAdsManager {
    private final int adsCount;
    private Listener listener;
    private int loaded;
    private int handedOut;

    public NativeAdsManager(Context context, String placementId, int adsCount) {
        this.adsCount = adsCount;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Every load succeeds here and onAdError is never called, while the SDK's loads can fail.
     */
    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = adsCount;
                if (listener != null) {
                    listener.onAdsLoaded();
                }
            }
        });
    }

    public NativeAd nextNativeAd() {
        if (handedOut >= loaded) {
            return null;
        }
        handedOut++;
        return new NativeAd();
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
