/*
 * Stand-in for the Sigmob ad SDK (not the real SDK): the one shared rewarded-video object. The
 * SDK reports through the listener attached to it; the host plays those reports through it.
 */
package com.sigmob.windad.rewardedVideo;

public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd sharedInstance = new WindRewardedVideoAd();
    private WindRewardedVideoAdListener listener;

    public static WindRewardedVideoAd sharedInstance() {
        return sharedInstance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public WindRewardedVideoAdListener getWindRewardedVideoAdListener() {
        return listener;
    }
}
