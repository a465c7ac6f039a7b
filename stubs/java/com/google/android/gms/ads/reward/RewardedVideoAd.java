// Stand-in for Google Play services ads: no ad network here, an ad never loads.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

/** Obtained through MobileAds.getRewardedVideoAdInstance. */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private AdRequest lastRequest;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the request; the load fails later on the main thread, reported to the listener set at
     * that time, as a load with no network does.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        lastRequest = request;
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                RewardedVideoAdListener l = listener;
                if (l != null) l.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        }, MobileAds.LOAD_FAILURE_DELAY_MS);
    }

    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing while no ad is loaded, which here is always. */
    public void show() {
        if (!isLoaded()) return;
    }
}
