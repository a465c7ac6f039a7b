// Stand-in for Google Play services ads: no ad network here, an ad never loads.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The error code a load reports here: there is no network to fetch an ad from. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
