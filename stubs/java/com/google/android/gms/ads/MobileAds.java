// Stand-in for Google Play services ads: no ad network here, an ad never loads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    /**
     * A failed load is reported this long after loadAd, as a request that finds no network would.
     * The callers reload on failure, so an immediate answer would keep the main looper busy forever.
     */
    public static final long LOAD_FAILURE_DELAY_MS = 1000;

    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {}

    public static void initialize(Context context, String applicationId) {}

    /** One instance per process. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) rewardedVideoAd = new RewardedVideoAd();
        return rewardedVideoAd;
    }
}
