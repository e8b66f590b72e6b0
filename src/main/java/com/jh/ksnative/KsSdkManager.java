package com.jh.ksnative;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

/**
 * Starts the Kuaishou SDK once, with the app id of the first request.
 */
public class KsSdkManager {
    private static KsSdkManager instance;
    private boolean isInit;

    public static synchronized KsSdkManager getInstance() {
        if (instance == null) {
            instance = new KsSdkManager();
        }
        return instance;
    }

    public synchronized void initSDK(Context ctx, String appId) {
        if (!isInit) {
            isInit = KsAdSDK.init(ctx.getApplicationContext(), new SdkConfig.Builder().appId(appId).build());
        }
    }
}
