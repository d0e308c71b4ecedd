package com.valdetor.base.advideo;

import android.app.Activity;
import android.webkit.WebView;

/**
 * ManagerCallback sets xActive on load and clears it on fail or close.
 */
public final class AdVideoManager {
    public AdVideoInterface request;
    public RewardVideoLoader loader = new RewardVideoLoader();
    boolean tikActive;
    boolean tenActive;
    boolean ksActive;

    /**
     * Shows the ad that the loader holds for this network under pid.
     */
    public void showVideo(AdVideoType type, String pid, Activity activity, WebView webView) {
        loader.showVideo(type, pid, activity);
    }
}
