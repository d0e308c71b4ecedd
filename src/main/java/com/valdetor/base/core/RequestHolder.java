/*
 * An immutable bundle of one video request's ad type, load mode and listener. All three are fixed
 * at construction and only read back through the getters.
 */
package com.valdetor.base.core;

import com.valdetor.base.callback.VideoAdLoadListener;
import com.valdetor.base.enums.AdType;
import com.valdetor.base.enums.VideoLoadType;

/**
 * One video ad request: its type, how it loads and who hears the result.
 */
public class RequestHolder {

    private final AdType adType;
    private final VideoLoadType videoLoadType;
    private final VideoAdLoadListener videoAdLoadListener;

    /**
     * The arguments are stored exactly as given; nulls are not checked.
     */
    public RequestHolder(AdType adType, VideoLoadType videoLoadType, VideoAdLoadListener videoAdLoadListener) {
        this.adType = adType;
        this.videoLoadType = videoLoadType;
        this.videoAdLoadListener = videoAdLoadListener;
    }

    public AdType getAdType() {
        return adType;
    }

    public VideoLoadType getVideoLoadType() {
        return videoLoadType;
    }

    public VideoAdLoadListener getVideoAdLoadListener() {
        return videoAdLoadListener;
    }
}
