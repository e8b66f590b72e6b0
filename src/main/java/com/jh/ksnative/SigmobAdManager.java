/*
 * Starts the WindAds SDK once per process and passes its shared rewarded-video and interstitial
 * callbacks on to listeners registered per placement id. Callers register a listener for a
 * placement with setAdListener or setInterstitialAdListener. getVideoAd and getInterstitialAd
 * fetch the SDK's shared ad objects on first use and attach one dispatcher listener to each. Every
 * dispatcher callback logs the event, looks up the listener stored under the callback's
 * placementId and forwards the same arguments. Events for a placement with no registered listener
 * are only logged. The two maps and the isInit flag are shared by every caller of the singleton.
 */
package com.jh.ksnative;

import android.app.Application;

import com.jh.utils.LogUtil;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;

public class SigmobAdManager {

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed object.
     */
    private static volatile SigmobAdManager instance = null;
    private static String TAG = "SigmobAdSdkManager";
    /**
     * Double-checked locking. The outer null test skips the lock on every call after creation. The
     * inner test, made while holding the lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static SigmobAdManager getInstance() {
        if (null == instance) {
            synchronized (SigmobAdManager.class) {
                if (null == instance) {
                    instance = new SigmobAdManager();
                }
            }
        }
        return instance;
    }
    /**
     * Both hold the SDK's shared objects. Each stays null until its getter is first called, and
     * that is also when the dispatcher listener is attached.
     */
    private WindRewardedVideoAd windRewardedVideoAd;
    private WindInterstitialAd windInterstitialAd;
    /**key 是Id**/
    private HashMap<String, WindRewardedVideoAdListener> mPidRewardedVideoListeners = new HashMap<>();
    /**
     * Keyed by placement id, like the map above. put replaces an earlier listener for the same id,
     * so only the latest registration for a placement receives its events.
     */
    private HashMap<String, WindInterstitialAdListener> mPidInterstitialListeners = new HashMap<>();
    /**
     * Once this is true, later initSDK calls return without touching the SDK, so the app id and
     * key from the first call stay in effect.
     */
    public boolean isInit=false;



    public void initSDK(Application application,String AppId,String key) {
        if(isInit){
            return;
        }
        // The flag is set before startWithOptions runs, so if that call throws, later initSDK
        // calls still return early.
        isInit=true;
        log(" initSDK appId:"+AppId+",appKey:"+key);
        // This is the only place in this class that starts the SDK.
        WindAds.sharedAds().startWithOptions(application, new WindAdOptions(AppId, key,false));
    }



    /**
     * Returns the SDK's shared rewarded-video object. The first call also installs
     * rewardedVideoListener, so registered per-placement listeners receive events only after this
     * getter has run at least once.
     */
    public WindRewardedVideoAd getVideoAd() {
        if(windRewardedVideoAd == null){
            windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
            windRewardedVideoAd.setWindRewardedVideoAdListener(rewardedVideoListener);
        }
        return windRewardedVideoAd;
    }

    /**
     * Interstitial counterpart of getVideoAd: on first use it installs interstitialListener on the
     * SDK's shared interstitial object.
     */
    public WindInterstitialAd getInterstitialAd() {
        if(windInterstitialAd == null){
            windInterstitialAd = WindInterstitialAd.sharedInstance();
            windInterstitialAd.setWindInterstitialAdListener(interstitialListener);
        }
        return windInterstitialAd;
    }

    /**
     * Dispatcher for every rewarded-video event from the shared SDK object. Each method forwards
     * to the listener stored in mPidRewardedVideoListeners under the event's placementId and does
     * nothing more when none is stored.
     */
    WindRewardedVideoAdListener rewardedVideoListener = new WindRewardedVideoAdListener() {
        @Override
        public void onVideoAdPreLoadFail(String placementId) {
            log(" onVideoAdPreLoadFail placementId : " +  placementId);
            // The map is read twice, once to test and once to call. An event whose placementId was
            // never registered is logged and then dropped.
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdPreLoadFail(placementId);
            }
        }

        @Override
        public void onVideoAdPreLoadSuccess(String placementId) {
            log(" onVideoAdPreLoadSuccess placementId : " +  placementId);
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdPreLoadSuccess(placementId);
            }
        }

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            log(" onVideoAdLoadSuccess placementId  : " +  placementId);
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdLoadSuccess(placementId);
            }
        }

        @Override
        public void onVideoAdLoadError(WindAdError windAdError, String placementId) {
            // The error is turned into text only for the log. The original WindAdError object is
            // forwarded unchanged.
            String msg = " windAdError : " +  windAdError+" placementId : " +placementId;
            log(" onVideoAdLoadError msg ：" + msg);
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdLoadError(windAdError,placementId);
            }
        }

        @Override
        public void onVideoAdPlayStart(String placementId) {
            log(" onVideoAdPlayStart");
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdPlayStart(placementId);
            }
        }

        @Override
        public void onVideoAdClicked(String placementId) {
            log(" onVideoAdClicked ");
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdClicked(placementId);
            }
        }

        @Override
        public void onVideoAdPlayEnd(String placementId) {
            log(" onVideoAdPlayEnd placementId : " +  placementId);
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdPlayEnd(placementId);
            }
        }

        @Override
        public void onVideoAdPlayError(WindAdError windAdError, String placementId) {
            String msg = " windAdError : " +  windAdError+" placementId : " +placementId;
            log(" onVideoAdPlayError msg : " + msg);
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdPlayError(windAdError,placementId);
            }

        }

        @Override
        public void onVideoAdClosed(WindRewardInfo windRewardInfo, String placementId) {
            log(" onVideoAdClosed");
            if (mPidRewardedVideoListeners.get(placementId) != null) {
                mPidRewardedVideoListeners.get(placementId).onVideoAdClosed(windRewardInfo,placementId);
            }
        }
    };

    /**
     * Interstitial counterpart of rewardedVideoListener. It applies the same look-up-and-forward
     * rule to mPidInterstitialListeners. Its log messages use FullScreenVideo wording.
     */
    WindInterstitialAdListener interstitialListener=new WindInterstitialAdListener() {
        @Override
        public void onInterstitialAdLoadSuccess(String placementId) {
            log(" onFullScreenVideoAdLoadSuccess placementId : " +  placementId);
            if (mPidInterstitialListeners.get(placementId) != null) {
                // Logs the listener found for this placement before forwarding the load success to
                // it.
                log(" mPidInterstitialListeners.get(placementId) : " +  mPidInterstitialListeners.get(placementId));
                mPidInterstitialListeners.get(placementId).onInterstitialAdLoadSuccess(placementId);
            }
        }

        @Override
        public void onInterstitialAdPreLoadSuccess(String placementId) {
            log(" onFullScreenVideoAdPreLoadSuccess placementId : " +  placementId);
            if (mPidInterstitialListeners.get(placementId) != null) {
                mPidInterstitialListeners.get(placementId).onInterstitialAdPreLoadSuccess(placementId);
            }
        }

        @Override
        public void onInterstitialAdPreLoadFail(String placementId) {
            log(" onFullScreenVideoAdPreLoadFail placementId : " +  placementId);
            if (mPidInterstitialListeners.get(placementId) != null) {
                mPidInterstitialListeners.get(placementId).onInterstitialAdPreLoadFail(placementId);
            }
        }

        @Override
        public void onInterstitialAdPlayStart(String placementId) {
            log(" onFullScreenVideoAdPlayStart placementId : " +  placementId);
            if (mPidInterstitialListeners.get(placementId) != null) {
                mPidInterstitialListeners.get(placementId).onInterstitialAdPlayStart(placementId);
            }
        }

        @Override
        public void onInterstitialAdPlayEnd(String placementId) {
            log(" onFullScreenVideoAdPlayEnd placementId : " +  placementId);
            if (mPidInterstitialListeners.get(placementId) != null) {
                mPidInterstitialListeners.get(placementId).onInterstitialAdPlayEnd(placementId);
            }
        }

        @Override
        public void onInterstitialAdClicked(String placementId) {
            log(" onFullScreenVideoAdClicked placementId : " +  placementId);
            if (mPidInterstitialListeners.get(placementId) != null) {
                mPidInterstitialListeners.get(placementId).onInterstitialAdClicked(placementId);
            }
        }

        @Override
        public void onInterstitialAdClosed(String placementId) {
            log(" onFullScreenVideoAdClosed placementId : " +  placementId);
            if (mPidInterstitialListeners.get(placementId) != null) {
                mPidInterstitialListeners.get(placementId).onInterstitialAdClosed(placementId);
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
            String msg = " windAdError : " +  windAdError+" placementId : " +placementId;
            log(" onFullScreenVideoAdLoadError msg : " + msg);
            if (mPidInterstitialListeners.get(placementId) != null) {
                mPidInterstitialListeners.get(placementId).onInterstitialAdLoadError(windAdError,placementId);
            }
        }

        @Override
        public void onInterstitialAdPlayError(WindAdError windAdError, String placementId) {
            String msg = " windAdError : " +  windAdError+" placementId : " +placementId;
            log(" onFullScreenVideoAdPlayError msg : " + msg);
            if (mPidInterstitialListeners.get(placementId) != null) {
                mPidInterstitialListeners.get(placementId).onInterstitialAdPlayError(windAdError,placementId);
            }
        }
    };


    /**
     * Registers or replaces the rewarded-video listener for a placement id. The log line calls
     * listener.toString(), so listener must not be null.
     */
    public void setAdListener(String pid, WindRewardedVideoAdListener listener) {
        log(" setAdListener pid : "+pid+",listener:"+listener.toString());
        mPidRewardedVideoListeners.put(pid, listener);
    }

    /**
     * Registers or replaces the interstitial listener for a placement id. As with setAdListener,
     * the listener must not be null because it is logged with toString().
     */
    public void setInterstitialAdListener(String pid, WindInterstitialAdListener listener) {
        log(" setInterstitialAdListener pid : "+pid+",listener:"+listener.toString());
        mPidInterstitialListeners.put(pid, listener);
    }

    /**
     * Prefixes each message with TAG and writes it through LogUtil.LogDByDebug.
     */
    private void log(String msg) {
        LogUtil.LogDByDebug(TAG+msg);
    }
}
