/*
 * Stand-in for the ad network's SDK, which this build does not have: a load answers on the main
 * looper with one ad, and a show plays it through.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {

    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
