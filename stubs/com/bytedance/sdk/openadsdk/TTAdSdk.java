/*
 * Stand-in for the Pangle ad SDK (not the real SDK): start-up and the ad manager, which is null
 * until the SDK is started.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdManager adManager;

    public static boolean init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "started for app " + config.appId);
        adManager = new TTAdManager();
        return true;
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
