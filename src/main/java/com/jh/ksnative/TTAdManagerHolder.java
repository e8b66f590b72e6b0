package com.jh.ksnative;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the Pangle SDK once, with the app id of the first request, and hands out its ad loader.
 */
public class TTAdManagerHolder {
    private static TTAdManagerHolder instance;
    private boolean isInit;

    public static synchronized TTAdManagerHolder getInstance() {
        if (instance == null) {
            instance = new TTAdManagerHolder();
        }
        return instance;
    }

    public synchronized TTAdNative createAdNative(Context ctx, String appId) {
        if (!isInit) {
            isInit = TTAdSdk.init(ctx.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build());
        }
        return TTAdSdk.getAdManager().createAdNative(ctx);
    }
}
