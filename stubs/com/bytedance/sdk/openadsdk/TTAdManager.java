/*
 * Stand-in for the ad network's SDK, which this build does not have: a load answers on the main
 * looper with one ad, and a show plays it through.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
