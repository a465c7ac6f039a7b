// Stand-in for Crashlytics: no crash reporting here; it is only a kit that Fabric.with keeps.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
