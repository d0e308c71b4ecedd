/*
 * Translates generic load results into video-specific hooks: successes must be AGVideo, and
 * failures are reduced to a single AGError.
 */
package com.valdetor.base.callback;

import androidx.annotation.Keep;

import com.valdetor.base.core.AGError;
import com.valdetor.base.core.AGVideo;
import com.valdetor.base.vo.BaseVO;

/**
 * 视频广告加载回调
 * 
 */
@Keep
public abstract class VideoAdLoadListener extends ListenerImpl {

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(BaseVO baseVO) {
		super.onSuccess(baseVO);
		if (baseVO instanceof AGVideo) {
			onVideoAdLoadSucceed((AGVideo) baseVO);
		} else {
			throw new RuntimeException("BaseVO classType is not AGVideo");
		}
	}

	@Override
	public void onError(BaseVO baseVO) {
		super.onError(baseVO);
		// An AGError passes straight through. An AGVideo contributes the first entry of its error
		// list, or null if that list is empty, so onVideoAdLoadFailed may receive null.
		if (baseVO instanceof AGError) {
			onVideoAdLoadFailed((AGError) baseVO);
		} else if (baseVO instanceof AGVideo) {
			AGError agError = null;
			AGVideo ctVideo = (AGVideo) baseVO;
			if (ctVideo.getErrors().size() > 0) {
				agError = ctVideo.getErrors().get(0);
			}
			onVideoAdLoadFailed(agError);
		} else {
			// Any other type throws after the parent's onError has already run.
			throw new RuntimeException("BaseVO classType is not AGError");
		}
	}

	/**
	 * 广告加载成功
	 */
	public abstract void onVideoAdLoadSucceed(AGVideo ad);

	/**
	 * 广告加载失败
	 */
	public abstract void onVideoAdLoadFailed(AGError error);
}
