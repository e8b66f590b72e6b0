package com.jh.config;

/**
 * One ad platform's settings, as the mediation host hands them to its adapter.
 */
public class AdConfig {
    /** The platform's id, such as 772. */
    public int platId;
    /** "appid,pid": the app's id on the platform and the ad placement's id. */
    public String adIdVals;
    /** The download type of a Pangle slot (whether a download asks the user first). */
    public int doublePop;
}
