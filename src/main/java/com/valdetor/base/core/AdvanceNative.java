/*
 * Holds a native ad's text and URLs, copied from an AdsVO, along with its ad type and listener.
 * Creative file locations are derived from the URLs by creativeFile, and ValdetorSDK.download uses
 * the same function, so the downloader and the reader agree on the path. Call setNativeVO before
 * the notify methods: until then the listener is null, and clicks only open the click URL.
 */
package com.valdetor.base.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.valdetor.base.callback.AdEventListener;
import com.valdetor.base.config.Const;
import com.valdetor.base.enums.AdType;
import com.valdetor.base.utils.SLog;
import com.valdetor.base.vo.AdsVO;

import java.io.File;

/**
 * A native ad with its data, its creative files and the listener that hears its clicks and close.
 */
@Keep
public class AdvanceNative extends AGNative {

    /**
     * Package-private, so ValdetorSDK reads the listener and ad type directly.
     */
    AdEventListener listener;
    AdType adType;
    private String title;
    private String desc;
    private String imageUrl;
    private String iconUrl;
    private String clickUrl;

    public AdvanceNative(Context context) {
        super(context);
    }

    public void copyValueFromAdsVO(AdsVO adsVO) {
        title = adsVO.title;
        desc = adsVO.desc;
        imageUrl = adsVO.imageUrl;
        iconUrl = adsVO.iconUrl;
        clickUrl = adsVO.clickUrl;
    }

    public void setNativeVO(AdsVO adsVO, AdEventListener listener, AdType adType) {
        this.listener = listener;
        this.adType = adType;
        copyValueFromAdsVO(adsVO);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public File getImageFile() {
        return creativeFile(imageUrl);
    }

    public File getIconFile() {
        return creativeFile(iconUrl);
    }

    /**
     * The file in the creative folder that holds the creative downloaded from url.
     */
    static File creativeFile(String url) {
        // String.valueOf turns a null url into "null" instead of throwing. The name is "c" plus
        // the hash in hex: a hash of 255 gives "cff", and a negative hash gives eight hex digits.
        // Two URLs with the same hash share one file.
        return new File(Const.CreativePath, "c" + Integer.toHexString(String.valueOf(url).hashCode()));
    }

    /**
     * Reports the click, then opens the click URL, when there is one, and reports the landing page.
     */
    public void notifySdkAdClicked() {
        if (listener != null) {
            listener.onAdClicked(this);
        }
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(getContext() instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            SLog.e(e);
            return;
        }
        if (listener != null) {
            listener.onLandPageShown(this);
        }
    }

    public void notifySdkAdClosed() {
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }
}
