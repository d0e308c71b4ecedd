package com.valdetor.base.vo;

import androidx.annotation.Keep;

/**
 * A splash ad: 1 as splashType asks for the horizontal layout, any other value for the vertical one.
 * countdown is the skip view's seconds, 3 unless the ad gives another.
 */
@Keep
public class AdsSplashVO extends AdsVO {
    public int splashType;
    public String skip;
    public int countdown = 3;
}
