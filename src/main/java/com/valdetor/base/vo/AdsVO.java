package com.valdetor.base.vo;

import androidx.annotation.Keep;

/**
 * The data of one ad as the ad server gives it.
 */
@Keep
public class AdsVO {
    public String title;
    public String desc;
    public String imageUrl;
    public String iconUrl;
    public String clickUrl;
}
