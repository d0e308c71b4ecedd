/*
 * Adapts the generic start, success and error callbacks to native-ad hooks. Each event first runs
 * the ListenerImpl behaviour, then casts the value object and forwards it to an abstract hook.
 * Subclasses supply the load, click, landing-page and close hooks, while the show and expiry hooks
 * default to no-ops.
 */
package com.valdetor.base.callback;

import androidx.annotation.Keep;

import com.valdetor.base.core.AGNative;
import com.valdetor.base.core.AGVideo;
import com.valdetor.base.vo.AdsVO;
import com.valdetor.base.vo.BaseVO;

/**
 * 广告回调接口
 * 
 */
@Keep
public abstract class AdEventListener extends ListenerImpl {

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(BaseVO baseVO)
	{
		super.onSuccess(baseVO);
		// Only AGNative results reach the hook; any other type throws after the parent's onSuccess
		// has already run.
		if (baseVO instanceof AGNative) {
			onReceiveAdSucceed((AGNative) baseVO);
		} else {
			throw new RuntimeException("BaseVO classType is not CTNative");
		}
	}

	@Override
	public void onError(BaseVO baseVO)
	{
		super.onError(baseVO);

		if (baseVO instanceof AGNative) {
			onReceiveAdFailed((AGNative) baseVO);
		} else if (baseVO instanceof AGVideo) {
			onReceiveAdFailed(null);
		} else {
			throw new RuntimeException("BaseVO classType is not CTNative");
		}
	}

	/**
	 * 广告加载成功后返回广告数据
	 *
	 */
	public abstract void onReceiveAdSucceed(AGNative ad);

	/**
	 * 广告加载成功后返回广告数据
	 *
	 */
	public abstract void onReceiveAdVoSucceed(AdsVO ad);


	/**
	 * 广告加载失败
	 * 
	 */
	public abstract void onReceiveAdFailed(AGNative ad);

	/**
	 * 广告展示成功
	 */
	public void onShowSucceed(AGNative ad) {
	}

	/**
	 * 广告过期的回调
	 */
	public void onAdTimeOver() {
	}

	/**
	 * 落地页展示后调用
	 */
	public abstract void onLandPageShown(AGNative agNative);

	/**
	 * 在用户点击广告后调用
	 */
	public abstract void onAdClicked(AGNative agNative);

	/**
	 * 广告关闭时调用
	 */
	public abstract void onAdClosed(AGNative ad);
}
