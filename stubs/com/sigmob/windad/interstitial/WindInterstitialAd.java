/*
 * Stand-in for the Sigmob ad SDK (not the real SDK): the one shared interstitial object. The SDK
 * reports through the listener attached to it; the host plays those reports through it.
 */
package com.sigmob.windad.interstitial;

public class WindInterstitialAd {
    private static final WindInterstitialAd sharedInstance = new WindInterstitialAd();
    private WindInterstitialAdListener listener;

    public static WindInterstitialAd sharedInstance() {
        return sharedInstance;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public WindInterstitialAdListener getWindInterstitialAdListener() {
        return listener;
    }
}
