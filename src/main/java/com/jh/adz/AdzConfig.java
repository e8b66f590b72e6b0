package com.jh.adz;

/**
 * The settings of the ad zone that a banner fills. The adapters here read nothing from it.
 */
public class AdzConfig {
}
