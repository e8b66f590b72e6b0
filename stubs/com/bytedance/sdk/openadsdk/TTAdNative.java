/*
 * Stand-in for the Pangle ad SDK (not the real SDK): a load is answered later on the main thread
 * with one native ad whose texts and picture come from the system properties tt.ad.title,
 * tt.ad.description, tt.ad.source and tt.ad.picture (a file path).
 */
package com.bytedance.sdk.openadsdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

public class TTAdNative {

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public void loadNativeAd(AdSlot slot, final NativeAdListener listener) {
        Log.d("TTAdSdk", "load " + slot);
        final List<TTImage> images = new ArrayList<>();
        for (String url : StandIn.pictureUrls("tt.ad.picture")) {
            images.add(new TTImage(url));
        }
        final TTNativeAd ad = new TTNativeAd(System.getProperty("tt.ad.title"), System.getProperty("tt.ad.description"),
                System.getProperty("tt.ad.source"), images);
        StandIn.answerLater(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoad(Collections.singletonList(ad));
            }
        });
    }
}
