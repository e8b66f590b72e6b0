package com.jh.ksnative;

import android.content.Context;

import com.jh.callback.AdCallback;
import com.jh.config.AdConfig;
import com.jh.config.AdListener;

/**
 * An interstitial adapter: it reports to its AdListener and to the host's AdCallback.
 */
public abstract class AdPlatInterstitialBase extends AdPlatBase {

    public AdPlatInterstitialBase(Context ctx, AdConfig adPlatConfig, AdListener adListener, AdCallback adCallback) {
        super(ctx, adPlatConfig, adListener, adCallback);
    }

    public abstract void startShowAd();

    public abstract boolean isLoaded();
}
