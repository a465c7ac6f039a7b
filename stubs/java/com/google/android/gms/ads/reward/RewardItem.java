// Stand-in for Google Play services ads: no ad network here, an ad never loads (so no reward is ever given).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
