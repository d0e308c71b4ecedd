/*
 * Notifies a listener that an ad request started or failed.
 */
package com.valdetor.base.callback;

import com.valdetor.base.vo.BaseVO;

public interface AdCallback {


    void onError(BaseVO baseVO);

    void onStart();

}
