/*
 * Stand-in for the Kuaishou ad SDK (not the real SDK): start-up and the load manager, which is
 * null until the SDK is started.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

public class KsAdSDK {
    private static KsLoadManager loadManager;

    public static boolean init(Context context, SdkConfig config) {
        Log.d("KsAdSDK", "started for app " + config.appId);
        loadManager = new KsLoadManager();
        return true;
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
