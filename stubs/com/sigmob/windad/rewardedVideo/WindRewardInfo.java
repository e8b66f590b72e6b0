/*
 * Stand-in for the Sigmob ad SDK (not the real SDK): whether a closed rewarded video earned its
 * reward.
 */
package com.sigmob.windad.rewardedVideo;

public class WindRewardInfo {
    private final boolean complete;

    public WindRewardInfo(boolean complete) {
        this.complete = complete;
    }

    public boolean isComplete() {
        return complete;
    }
}
