package com.valdetor.base.advideo;

/**
 * Load and play events of the reward video networks.
 */
public interface VideoAdCallback {

    void onVideoLoadSuccess(AdVideoType type);

    void onVideoShow(AdVideoType type);

    void onVideoFail(AdVideoType type);

    void onVideoClick(AdVideoType type);

    void onVideoSkip(AdVideoType type);

    void onVideoClose(AdVideoType type);
}
