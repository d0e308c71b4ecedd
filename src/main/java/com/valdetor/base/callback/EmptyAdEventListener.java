/*
 * No-op listener for callers that need an AdEventListener but ignore every event.
 */
package com.valdetor.base.callback;

import androidx.annotation.Keep;

import com.valdetor.base.core.AGNative;
import com.valdetor.base.vo.AdsVO;
import com.valdetor.base.vo.BaseVO;

/**
 * 广告回调空实现
 * 
 */
@Keep
public class EmptyAdEventListener extends AdEventListener {

	@Override
	public void onReceiveAdSucceed(AGNative ad) {
	}

	@Override
	public void onReceiveAdVoSucceed(AdsVO ad) {
	}

	/**
	 * Overriding onSuccess skips both the parent handling and the AGNative type check. onError is
	 * inherited, so an unsupported type there still throws.
	 */
	@Override
	public void onSuccess(BaseVO baseVO) {
	}

	@Override
	public void onReceiveAdFailed(AGNative ad) {
	}

	@Override
	public void onLandPageShown(AGNative agNative) {

	}

	@Override
	public void onAdClicked(AGNative agNative) {

	}

	@Override
	public void onAdClosed(AGNative agNative) {

	}

}
