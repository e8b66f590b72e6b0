package com.jh.ksnative;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jh.callback.AdCallback;
import com.jh.config.AdConfig;
import com.jh.config.AdListener;

/**
 * What every adapter shares: its context and config, the listeners it reports to, and the clock
 * of a request. The host asks for an ad through requestAd. A result notified in time stops the
 * clock; otherwise isTimeOut is set and requestTimeOut runs.
 */
public abstract class AdPlatBase {
    protected Context ctx;
    protected AdConfig adPlatConfig;
    protected boolean isTimeOut;
    private AdListener adListener;
    private AdCallback adCallback;
    private Handler clock = new Handler(Looper.getMainLooper());
    private Runnable timeOut = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
            requestTimeOut();
        }
    };

    AdPlatBase(Context ctx, AdConfig adPlatConfig, AdListener adListener, AdCallback adCallback) {
        this.ctx = ctx;
        this.adPlatConfig = adPlatConfig;
        this.adListener = adListener;
        this.adCallback = adCallback;
    }

    /**
     * Starts a request that has timeOutMillis to notify its result. False when the request could
     * not be started.
     */
    public boolean requestAd(int timeOutMillis) {
        isTimeOut = false;
        clock.removeCallbacks(timeOut);
        clock.postDelayed(timeOut, timeOutMillis);
        if (startRequestAd()) {
            return true;
        }
        clock.removeCallbacks(timeOut);
        return false;
    }

    public abstract boolean startRequestAd();

    public abstract void requestTimeOut();

    public abstract void onFinishClearCache();

    /**
     * Ends the request: its clock stops and the adapter clears what it holds.
     */
    public void finish() {
        clock.removeCallbacks(timeOut);
        onFinishClearCache();
    }

    protected void notifyRequestAdSuccess() {
        clock.removeCallbacks(timeOut);
        adListener.onRequestAdSuccess();
        if (adCallback != null) {
            adCallback.onRequestAdSuccess(adPlatConfig);
        }
    }

    protected void notifyRequestAdFail(String error) {
        clock.removeCallbacks(timeOut);
        adListener.onRequestAdFail(error);
        if (adCallback != null) {
            adCallback.onRequestAdFail(adPlatConfig, error);
        }
    }

    protected void notifyShowAd() {
        adListener.onShowAd();
        if (adCallback != null) {
            adCallback.onShowAd(adPlatConfig);
        }
    }

    protected void notifyClickAd() {
        adListener.onClickAd();
        if (adCallback != null) {
            adCallback.onClickAd(adPlatConfig);
        }
    }

    protected void notifyCloseAd() {
        adListener.onCloseAd();
        if (adCallback != null) {
            adCallback.onCloseAd(adPlatConfig);
        }
    }
}
