/*
 * Stand-in for the Sigmob ad SDK (not the real SDK): the SDK's start-up. It logs each start.
 */
package com.sigmob.windad;

import android.content.Context;
import android.util.Log;

public class WindAds {
    private static final WindAds sharedAds = new WindAds();

    public static WindAds sharedAds() {
        return sharedAds;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        Log.d("WindAds", "started for app " + options.appId + " with key " + options.appKey);
        return true;
    }
}
