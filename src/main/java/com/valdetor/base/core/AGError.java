/*
 * An immutable pair of error code and message; ERR_OTHEHR supplies code 1000, which
 * preloadInterstitialAd reuses together with the failure's own message.
 */
package com.valdetor.base.core;

import androidx.annotation.Keep;

import com.valdetor.base.vo.BaseVO;

/**
 * An error that a listener's onError receives.
 */
@Keep
public class AGError implements BaseVO {

    public static final AGError ERR_OTHEHR = new AGError(1000, "other error");

    private final int code;
    private final String msg;

    public AGError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
