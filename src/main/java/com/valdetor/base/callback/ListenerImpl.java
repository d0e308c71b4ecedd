package com.valdetor.base.callback;

import com.valdetor.base.vo.BaseVO;

/**
 * Base of the SDK's listeners; the typed listeners route each result on from here.
 */
public class ListenerImpl implements AdCallback {

    @Override
    public void onStart() {
    }

    public void onSuccess(BaseVO baseVO) {
    }

    @Override
    public void onError(BaseVO baseVO) {
    }
}
