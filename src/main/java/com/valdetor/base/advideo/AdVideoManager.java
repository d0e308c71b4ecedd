package com.valdetor.base.advideo;

/**
 * ManagerCallback sets xActive on load and clears it on fail or close.
 */
public final class AdVideoManager {
    public AdVideoInterface request;
    public RewardVideoLoader loader = new RewardVideoLoader();
    boolean tikActive;
    boolean tenActive;
    boolean ksActive;
}
