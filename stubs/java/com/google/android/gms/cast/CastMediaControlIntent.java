// Stand-in for Google Play services cast: the media route category of a cast receiver app (no cast network here).
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    private CastMediaControlIntent() {}

    public static String categoryForCast(String applicationId) {
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId;
    }
}
