package com.valdetor.base.advideo;

/**
 * The three reward video networks, in the order of the page's adType (1, 2, 3).
 */
public enum AdVideoType {
    AD_VIDEO_TYPE_TIK,
    AD_VIDEO_TYPE_TEN,
    AD_VIDEO_TYPE_KS
}
