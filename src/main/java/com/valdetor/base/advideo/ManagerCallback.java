/*
 * Bridges loader events to the AdVideoManager. Each event is recorded as an AdLogType on the
 * manager's current request, but only when a request exists and its adVideoType equals the event's
 * network, so events from other networks are never tracked against it. Load success, failure and
 * close also maintain the manager's tikActive, tenActive and ksActive flags: a load sets the flag,
 * and a failure or a close clears it.
 */
package com.valdetor.base.advideo;

import static com.valdetor.base.advideo.AdVideoType.AD_VIDEO_TYPE_KS;
import static com.valdetor.base.advideo.AdVideoType.AD_VIDEO_TYPE_TEN;
import static com.valdetor.base.advideo.AdVideoType.AD_VIDEO_TYPE_TIK;

public final class ManagerCallback implements VideoAdCallback {

    final AdVideoManager manager;

    public ManagerCallback(AdVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onVideoLoadSuccess(AdVideoType type) {
        // A load for the requested type is tracked. Every load marks that network active, so a
        // later request for it sees the loaded ad.
        if (manager.request != null && manager.request.adVideoType == type) {
            manager.request.trackState(AdLogType.LOAD_SUCCESS);
        }
        if (type == AD_VIDEO_TYPE_KS) {
            manager.ksActive = true;
        } else if (type == AD_VIDEO_TYPE_TEN) {
            manager.tenActive = true;
        } else if (type == AD_VIDEO_TYPE_TIK) {
            manager.tikActive = true;
        }
    }

    @Override
    public void onVideoShow(AdVideoType type) {
        if (manager.request != null && manager.request.adVideoType == type) {
            manager.request.trackState(AdLogType.IMP_SUCCESS);
        }
    }

    @Override
    public void onVideoFail(AdVideoType type) {
        // The loader reports load errors, play errors and a show with no stored ad all as
        // onVideoFail, so any of them clears the flag. For example, a tik load error while the
        // request is for TEN tracks nothing and only clears tikActive.
        if (manager.request != null && manager.request.adVideoType == type) {
            manager.request.trackState(AdLogType.PLAY_FAIL);
        }
        if (type == AD_VIDEO_TYPE_KS) {
            manager.ksActive = false;
        } else if (type == AD_VIDEO_TYPE_TEN) {
            manager.tenActive = false;
        } else if (type == AD_VIDEO_TYPE_TIK) {
            manager.tikActive = false;
        }
    }

    @Override
    public void onVideoClick(AdVideoType type) {
        if (manager.request != null && manager.request.adVideoType == type) {
            manager.request.trackState(AdLogType.VIDEO_CLICK);
        }
    }

    @Override
    public void onVideoSkip(AdVideoType type) {
        if (manager.request != null && manager.request.adVideoType == type) {
            manager.request.trackState(AdLogType.VIDEO_JUMP);
        }
    }

    @Override
    public void onVideoClose(AdVideoType type) {
        if (manager.request != null && manager.request.adVideoType == type) {
            // Closing ends the shown ad, so the network stays inactive until the loader, which
            // re-enables polling on close, reports a new load.
            manager.request.trackState(AdLogType.PLAY_END_CLOSE);
        }
        if (type == AD_VIDEO_TYPE_KS) {
            manager.ksActive = false;
        } else if (type == AD_VIDEO_TYPE_TEN) {
            manager.tenActive = false;
        } else if (type == AD_VIDEO_TYPE_TIK) {
            manager.tikActive = false;
        }
    }
}
