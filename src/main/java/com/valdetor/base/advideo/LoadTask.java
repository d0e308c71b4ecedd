/*
 * Keeps ad loading going in the background: each run starts a load for every network of the
 * RewardVideoLoader whose xLoadable flag is set, using the loader's context, ids and callback,
 * then schedules itself again on Const.HANDLER 8000 ms later.
 */
package com.valdetor.base.advideo;

import com.valdetor.base.config.Const;
import com.valdetor.base.utils.SLog;

public final class LoadTask implements Runnable {

    final RewardVideoLoader loader;

    public LoadTask(RewardVideoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.tikLoadable) {
            SLog.d(loader.tag, "loadTikVideo");
            loader.loadTikVideo(loader.context, loader.tikSlotId, loader.callback);
        }

        if (loader.tenLoadable) {
            SLog.d(loader.tag, "loadTenVideo");
            loader.loadTenVideo(loader.context, loader.tenPlacementId, loader.callback);
        }

        if (loader.ksLoadable) {
            SLog.d(loader.tag, "loadKSVideo");
            loader.loadKSVideo(loader.context, loader.ksPosId, loader.callback);
        }
        // The repost is unconditional, so one posted run keeps polling every 8 seconds whether or
        // not any load was started.
        Const.HANDLER.postDelayed(this, 1000 * 8);
    }
}
