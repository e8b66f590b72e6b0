package com.jh.callback;

import com.jh.config.AdConfig;

/**
 * The mediation host's callback for the ads of all platforms: each event names the config of
 * the platform that reported it.
 */
public interface AdCallback {
    void onRequestAdSuccess(AdConfig adConfig);

    void onRequestAdFail(AdConfig adConfig, String error);

    void onShowAd(AdConfig adConfig);

    void onClickAd(AdConfig adConfig);

    void onCloseAd(AdConfig adConfig);
}
