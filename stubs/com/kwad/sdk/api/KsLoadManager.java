/*
 * Stand-in for the Kuaishou ad SDK (not the real SDK): a load is answered later on the main
 * thread with one native ad whose texts and picture come from the system properties
 * ks.ad.productName, ks.ad.description, ks.ad.action and ks.ad.picture (a file path).
 */
package com.kwad.sdk.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandIn;

public class KsLoadManager {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public void loadNativeAd(KsScene scene, final NativeAdListener listener) {
        Log.d("KsAdSDK", "load posId " + scene.posId + ", width " + scene.width + ", " + scene.adNum + " ad");
        final List<KsImage> images = new ArrayList<>();
        for (String url : StandIn.pictureUrls("ks.ad.picture")) {
            images.add(new KsImage(url));
        }
        final KsNativeAd ad = new KsNativeAd(System.getProperty("ks.ad.productName"),
                System.getProperty("ks.ad.description"), System.getProperty("ks.ad.action"), images);
        StandIn.answerLater(new Runnable() {
            @Override
            public void run() {
                listener.onNativeAdLoad(Collections.singletonList(ad));
            }
        });
    }
}
