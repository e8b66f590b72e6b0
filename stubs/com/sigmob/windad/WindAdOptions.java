/*
 * Stand-in for the Sigmob ad SDK (not the real SDK): the start-up settings.
 */
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    /** flag: the third start-up option, which this stand-in does not use. */
    public WindAdOptions(String appId, String appKey, boolean flag) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
