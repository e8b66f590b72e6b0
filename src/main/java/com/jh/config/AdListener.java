package com.jh.config;

/**
 * Receives the events of one adapter's ad.
 */
public interface AdListener {
    void onRequestAdSuccess();

    void onRequestAdFail(String error);

    void onShowAd();

    void onClickAd();

    void onCloseAd();
}
