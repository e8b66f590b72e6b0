/*
 * Base for banner adapters. The banner is added straight into the host's root view, and events
 * reach only the AdListener.
 */
package com.jh.ksnative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jh.adz.AdzConfig;
import com.jh.config.AdConfig;
import com.jh.config.AdListener;

/**
 * A banner adapter: it puts its banner into the host's root view.
 */
public abstract class BaseBannerAdapter extends AdPlatBase {
    protected ViewGroup rootView;

    public BaseBannerAdapter(ViewGroup rootView, Context ctx, AdConfig adPlatConfig, AdListener adListener, AdzConfig adzConfig) {
        // With a null AdCallback, each notify method in AdPlatBase skips the host callback.
        super(ctx, adPlatConfig, adListener, null);
        this.rootView = rootView;
    }

    protected void addAdView(View adView) {
        // addView appends, so each call adds one more child to the root.
        rootView.addView(adView);
    }

    public abstract void onPause();

    public abstract void onResume();
}
