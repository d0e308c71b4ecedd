/*
 * Loads and shows rewarded video ads from three networks and reports their events to a
 * VideoAdCallback: tik uses TTAdSdk, ten uses RewardVideoAD and ks uses KsAdSDK. LoadTask drives
 * the load methods with the public context, ids and callback. Each load claims its xLoading flag.
 * On a returned ad the SDK listener stores it in a per-network map keyed by id, releases the flag
 * and clears xLoadable, so polling for that network stops. showVideo looks the ad up in that map
 * and plays it, and closing the ad sets xLoadable again so a later poll fetches a new one. Load
 * errors leave xLoadable set, so that network is retried on a later poll.
 */
package com.valdetor.base.advideo;

import static com.valdetor.base.advideo.AdVideoType.AD_VIDEO_TYPE_KS;
import static com.valdetor.base.advideo.AdVideoType.AD_VIDEO_TYPE_TEN;
import static com.valdetor.base.advideo.AdVideoType.AD_VIDEO_TYPE_TIK;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.valdetor.base.utils.SLog;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * video ad loader.
 */

public final class RewardVideoLoader {

    /**
     * Prefix used as the tag for every SLog call here and in LoadTask.
     */
    String tag = "videoMediation:";

    /**
     * Read by LoadTask for every load; while it is null, each load method releases its xLoading
     * flag and returns without sending a request.
     */
    public Context context;

    /**
     * Passed to every load by LoadTask. showVideo also hands it to the tik and ks interaction
     * listeners, so play events for those two go to the callback set at show time, while ten
     * events go to the callback saved at load time in tenCallbacks.
     */
    public VideoAdCallback callback;

    public String tikSlotId;
    /**
     * Checked by LoadTask on every run. It is cleared once a tik load returns and set again when
     * the shown ad closes, so no new tik ad is requested while one is held.
     */
    boolean tikLoadable = true;
    /**
     * xLoading allows one request in flight per network. The load method claims it with
     * compareAndSet, and the listener's load or error callback releases it, or the load method
     * itself when it sends no request.
     */
    AtomicBoolean tikLoading = new AtomicBoolean(false);
    /**
     * Created lazily by buildAdSlotReq and then reused for every later request.
     */
    TTAdNative tikAdNative;
    /**
     * Replaced by every load that passes the argument checks. TikLoadListener writes into the map
     * that was current when its request was sent, keyed by the slot id.
     */
    ConcurrentMap<String, TTRewardVideoAd> tikAds;

    public String tenPlacementId;
    boolean tenLoadable = true;
    AtomicBoolean tenLoading = new AtomicBoolean(false);
    /**
     * Hold the ad and the load-time callback per placement id. Both are replaced at the start of
     * each ten load, and TenLoadListener reads them at event time rather than capturing them.
     */
    ConcurrentMap<String, RewardVideoAD> tenAds;
    ConcurrentMap<String, VideoAdCallback> tenCallbacks;

    public String ksPosId;
    boolean ksLoadable = true;
    AtomicBoolean ksLoading = new AtomicBoolean(false);
    /**
     * Replaced at the start of every ks load, even one that then fails its argument checks.
     */
    ConcurrentMap<String, KsRewardVideoAd> ksAds;

    /**
     * Starts one tik load unless another is in flight. A null context, a null or empty id or an
     * absent ad manager releases the flag before returning, so the next poll can retry.
     */
    void loadTikVideo(Context context, String codeId, VideoAdCallback callback) {
        // compareAndSet lets only one caller switch the flag from false to true; a poll arriving
        // while a request is in flight returns here without touching anything.
        if (!tikLoading.compareAndSet(false, true)) {
            SLog.d(tag, "loadTikVideo: Ad is alreaday load.");
            return;
        }
        SLog.d(tag, "loadTikVideo: start load.");
        if (context == null || codeId == null || codeId.isEmpty()) {
            tikLoading.set(false);
            SLog.d(tag, "loadTikVideo:activity or uid is null");
            return;
        }
        // A fresh map per load means an ad from an earlier tik load is no longer reachable by
        // showVideo.
        tikAds = new ConcurrentHashMap<>();
        if (tikAds.get(codeId) == null) {
            // Anything thrown while building or sending the request is logged here and not
            // rethrown, so LoadTask.run still reaches its repost.
            try {
                realLoadTikRvAd(context, codeId, callback);
            } catch (Throwable e) {
                e.printStackTrace();
                SLog.d(tag, "loadTikVideo:" + e.getMessage());
            }
        } else {
            SLog.d(tag, "loadTikVideo: rewardedVideoAd is read");
        }
        SLog.d(tag, "loadTikVideo: end load.");
    }

    /**
     * Returns null when TTAdSdk has no ad manager, and realLoadTikRvAd treats that as a failed
     * attempt. The ad native is built from the application context of the first context passed and
     * cached in tikAdNative.
     */
    private AdSlot buildAdSlotReq(Context context, String codeId) {
        if (tikAdNative == null) {
            TTAdManager adManager = TTAdSdk.getAdManager();
            if (adManager == null) {
                SLog.e(tag, "buildAdSlotReq:ttAdManager is null,tiktok is not init");
                return null;
            }
            tikAdNative = adManager.createAdNative(context.getApplicationContext());
        }
        // 1 for portrait screens, 2 otherwise
        int orientation = 2;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 1;
        }
        // The request always asks for a 1080x1920 image and express view size, whatever the real
        // screen size; only the orientation follows the device.
        return new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920).setExpressViewAcceptedSize(1080.0F, 1920.0F)
                .setOrientation(orientation).build();
    }

    /**
     * Runs with tikLoading already claimed. The null-slot path releases it here; otherwise
     * TikLoadListener releases it on load or error.
     */
    private void realLoadTikRvAd(Context context, String codeId, VideoAdCallback callback) {
        AdSlot adSlot = buildAdSlotReq(context, codeId);
        if (adSlot == null) {
            tikLoading.set(false);
            SLog.e(tag, "realLoadTikRvAd:adSlot is null");
            return;
        }
        // The listener captures tikAds as it is now, so its put lands in the map this load
        // created.
        tikAdNative.loadRewardVideoAd(adSlot, new TikLoadListener(callback, codeId, tikAds));
    }

    void loadTenVideo(Context context, String placementId, VideoAdCallback callback) {
        if (!tenLoading.compareAndSet(false, true)) {
            SLog.d(tag, "loadTenVideo: Ad is alreaday load.");
            return;
        }
        SLog.d(tag, "loadTenVideo: start load.");
        if (context == null || placementId == null || placementId.isEmpty()) {
            tenLoading.set(false);
            SLog.d(tag, "loadTenVideo:activity or uid is null");
            return;
        }
        // Both maps are recreated, so only this load's callback and ad are reachable. A null
        // callback leaves tenCallbacks empty, and TenLoadListener then forwards nothing.
        tenCallbacks = new ConcurrentHashMap<>();
        tenAds = new ConcurrentHashMap<>();
        if (callback != null) {
            tenCallbacks.put(placementId, callback);
        }
        TenLoadListener listener = new TenLoadListener(placementId);
        RewardVideoAD rewardVideoAD = new RewardVideoAD(context, placementId, listener);
        // The listener has to exist before the RewardVideoAD it is given, so the ad is attached
        // afterwards, and before loadAD, so onADLoad can store it in tenAds.
        listener.ad = rewardVideoAD;
        rewardVideoAD.loadAD();
        SLog.d(tag, "loadTenVideo: end load.");
    }

    void loadKSVideo(Context context, String posId, VideoAdCallback callback) {
        if (!ksLoading.compareAndSet(false, true)) {
            SLog.d(tag, "loadKSVideo: Ad already load.");
            return;
        }
        SLog.d(tag, "loadKSVideo: start load.");
        ksAds = new ConcurrentHashMap<>();
        if (context == null || posId == null || posId.isEmpty()) {
            ksLoading.set(false);
            SLog.d(tag, "loadKSVideo:activity or uid is null");
            return;
        }
        if (ksAds.get(posId) == null) {
            long id = 0L;
            try {
                // For example, posId "1234" gives a KsScene id of 1234L.
                id = Long.parseLong(posId);
            } catch (NumberFormatException e) {
                // a non-numeric id falls back to 0
            }
            // A null load manager releases the flag so the next poll can retry; otherwise
            // KsLoadListener releases it.
            KsLoadManager loadManager = KsAdSDK.getLoadManager();
            if (loadManager != null) {
                loadManager.loadRewardVideoAd(new KsScene.Builder(id).build(),
                        new KsLoadListener(callback, posId, ksAds));
            } else {
                ksLoading.set(false);
            }
        } else {
            if (callback != null) {
                callback.onVideoLoadSuccess(AD_VIDEO_TYPE_KS);
            }
            SLog.d(tag, "loadKSVideo:onVideoLoadSuccess");
        }
        SLog.d(tag, "loadKSVideo: end load.");
    }

    /**
     * Shows the ad that the last load of this network stored under pid, with the play events going
     * to callback. Without such an ad the callback gets onVideoFail.
     */
    void showVideo(AdVideoType type, String pid, Activity activity) {
        // The tik and ks branches attach a new interaction listener on every show, bound to the
        // callback field as it is at that moment.
        if (type == AD_VIDEO_TYPE_TIK && tikAds != null && tikAds.get(pid) != null) {
            TTRewardVideoAd ad = tikAds.get(pid);
            ad.setRewardAdInteractionListener(new TikInteractionListener(callback));
            ad.showRewardVideoAd(activity);
        } else if (type == AD_VIDEO_TYPE_TEN && tenAds != null && tenAds.get(pid) != null) {
            tenAds.get(pid).showAD(activity);
        } else if (type == AD_VIDEO_TYPE_KS && ksAds != null && ksAds.get(pid) != null) {
            KsRewardVideoAd ad = ksAds.get(pid);
            ad.setRewardAdInteractionListener(new KsInteractionListener(callback));
            ad.showRewardVideoAd(activity);
        } else {
            SLog.d(tag, "showVideo: no ad for " + type + ", pid=" + pid);
            if (callback != null) {
                callback.onVideoFail(type);
            }
        }
    }

    /**
     * Bound to one tik request; it keeps that request's callback, slot id and target map.
     */
    final class TikLoadListener implements TTAdNative.RewardVideoAdListener {
        private final VideoAdCallback callback;
        private final String codeId;
        private final ConcurrentMap<String, TTRewardVideoAd> ads;

        private TikLoadListener(VideoAdCallback callback, String codeId,
                                ConcurrentMap<String, TTRewardVideoAd> ads) {
            this.callback = callback;
            this.codeId = codeId;
            this.ads = ads;
        }

        @Override
        public void onError(int code, String message) {
            // Releases the flag but leaves tikLoadable set, so LoadTask retries tik on its next
            // run.
            tikLoading.set(false);
            SLog.d(tag, "TikTok RewardedVideo  onError: " + code + ", " + message);
            if (callback != null) {
                callback.onVideoFail(AD_VIDEO_TYPE_TIK);
            }

        }

        @Override
        public void onRewardVideoCached() {
            SLog.d(tag, "TikTok RewardedVideo onRewardVideoCached");
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {
            // Stops LoadTask polling tik until TikInteractionListener.onAdClose sets tikLoadable
            // again.
            tikLoading.set(false);
            tikLoadable = false;
            if (rewardVideoAd == null) {
                SLog.d(tag, "TikTok RewardedVideo load failed");
                return;
            }
            // Stored under the slot id, which is the pid showVideo must be given to find this ad.
            ads.put(codeId, rewardVideoAd);
            if (callback != null) {
                callback.onVideoLoadSuccess(AD_VIDEO_TYPE_TIK);
            }
            SLog.d(tag, "TikTok rewardedVideo  onRewardVideoAdLoad");
        }
    }

    /**
     * Created on each tik show. Show, bar click, skip, play error and close are forwarded to
     * callback; completion and reward verification are only logged.
     */
    final class TikInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {
        private VideoAdCallback callback;

        private TikInteractionListener(VideoAdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdShow() {// 视频展示
            SLog.d(tag, "TikTok rewardVideoAd show");
            if (null != callback) {
                callback.onVideoShow(AD_VIDEO_TYPE_TIK);
            }
        }

        @Override
        public void onAdVideoBarClick() {
            SLog.d(tag, "TikTok rewardVideoAd bar click");
            if (null != callback) {
                callback.onVideoClick(AD_VIDEO_TYPE_TIK);
            }
        }

        @Override
        public void onAdClose() {
            // Re-enables tik polling, so the next LoadTask run requests a replacement ad.
            tikLoadable = true;
            SLog.d(tag, "TikTok rewardVideoAd close");
            if (null != callback) {
                callback.onVideoClose(AD_VIDEO_TYPE_TIK);
            }
        }

        @Override
        public void onVideoComplete() {
            SLog.d(tag, "TikTok rewardVideoAd complete");
        }

        @Override
        public void onVideoError() {
            SLog.d(tag, "TikTok rewardedVideo play failed");
            if (callback != null) {
                callback.onVideoFail(AD_VIDEO_TYPE_TIK);
            }
        }

        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount,
                                   String rewardName, int extraCode,
                                   String extraMsg) {

            String log = "verify:" + rewardVerify + " amount:" + rewardAmount
                    + " name:" + rewardName + ",i1:" + extraCode + ",s1=" + extraMsg;
            SLog.d(tag, log);
        }

        @Override
        public void onSkippedVideo() {
            SLog.d(tag, "TikTok onSkippedVideo");
            if (null != callback) {
                callback.onVideoSkip(AD_VIDEO_TYPE_TIK);
            }
        }
    }

    /**
     * One listener observes both the loading and the playing of a ten ad, because RewardVideoAD
     * takes a single listener. The callback is looked up in tenCallbacks by placement id at each
     * event.
     */
    final class TenLoadListener implements RewardVideoADListener {
        private final String placementId;
        RewardVideoAD ad;

        private TenLoadListener(String placementId) {
            this.placementId = placementId;
        }

        @Override
        public void onADLoad() {
            // Releases the in-flight flag and stops ten polling until onADClose.
            tenLoading.set(false);
            tenLoadable = false;
            SLog.d(tag, ":Ten  onRewardVideoAdLoad");
            VideoAdCallback callback = tenCallbacks.get(placementId);
            if (null != ad) {
                tenAds.put(placementId, ad);
            }
            if (callback != null) {
                callback.onVideoLoadSuccess(AD_VIDEO_TYPE_TEN);
            }
        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onADShow() {
            SLog.d(tag, ":Ten  RewardVideoAd show onDisplay");
            VideoAdCallback callback = tenCallbacks.get(placementId);
            if (callback != null)
                callback.onVideoShow(AD_VIDEO_TYPE_TEN);
        }

        @Override
        public void onADExpose() {
            SLog.d(tag, "RewardVideoAd show onADExpose : " + placementId);
        }

        @Override
        public void onReward() {
            SLog.d(tag, "RewardVideoAd onReward : " + placementId);
        }

        @Override
        public void onADClick() {
            SLog.d(tag, ":Ten  RewardVideoAd click");
            VideoAdCallback callback = tenCallbacks.get(placementId);
            if (callback != null) {
                callback.onVideoClick(AD_VIDEO_TYPE_TEN);
            }
        }

        @Override
        public void onVideoComplete() {
            SLog.d(tag, "RewardVideoAd complete : " + placementId);
        }

        @Override
        public void onADClose() {
            // Re-enables ten polling once the shown ad closes.
            tenLoadable = true;
            SLog.d(tag, ":Ten  RewardVideoAd close");
            VideoAdCallback callback = tenCallbacks.get(placementId);
            if (callback != null) {
                callback.onVideoClose(AD_VIDEO_TYPE_TEN);
            }
        }

        @Override
        public void onError(AdError adError) {
            // Releases the flag; tenLoadable stays set, so a later poll retries.
            tenLoading.set(false);
            SLog.d(tag, ":Ten  RewardedVideo  onError" + adError.getErrorCode() + adError.getErrorMsg());
            VideoAdCallback callback = tenCallbacks.get(placementId);
            if (callback != null) {
                callback.onVideoFail(AD_VIDEO_TYPE_TEN);
            }
        }
    }

    /**
     * Bound to one ks request; it keeps that request's callback, position id and target map.
     */
    final class KsLoadListener implements KsLoadManager.RewardVideoAdListener {
        private final VideoAdCallback callback;
        private final String posId;
        private final ConcurrentMap<String, KsRewardVideoAd> ads;

        private KsLoadListener(VideoAdCallback callback, String posId,
                               ConcurrentMap<String, KsRewardVideoAd> ads) {
            this.callback = callback;
            this.posId = posId;
            this.ads = ads;
        }

        @Override
        public void onError(int code, String message) {
            ksLoading.set(false);
            SLog.d(tag, " KS RewardedVideo  onError:: code=" + code + ",message=" + message);
            if (callback != null) {
                callback.onVideoFail(AD_VIDEO_TYPE_KS);
            }

        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
            // The flag is released before the empty check, and an empty result leaves ksLoadable
            // set, so the next poll asks again.
            ksLoading.set(false);
            if (adList == null || adList.size() == 0) {// 加载成功，但没有广告数据返回
                SLog.d(tag, " KS RewardedVideo load failed");
                return;
            }
            ksLoadable = false;
            // Only the first ad is kept: with a list of three, adList.get(0) is stored under posId
            // and the other two are dropped.
            ads.put(posId, adList.get(0));
            if (callback != null) {
                callback.onVideoLoadSuccess(AD_VIDEO_TYPE_KS);
            }
            SLog.d(tag, " KS RewardedVideo onRewardVideoAdLoad");
        }
    }

    /**
     * Created on each ks show. Click, play start (as onVideoShow), play error and page dismiss are
     * forwarded to callback; play end and reward verification are only logged.
     */
    final class KsInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {
        private final VideoAdCallback callback;

        private KsInteractionListener(VideoAdCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAdClicked() {
            SLog.d(tag, " KS RewardedVideo rewardVideoAd click");
            if (callback != null) {
                callback.onVideoClick(AD_VIDEO_TYPE_KS);
            }
        }

        @Override
        public void onPageDismiss() {
            // Page dismissal counts as the close, so ks polling resumes on the next LoadTask run.
            ksLoadable = true;
            SLog.d(tag, " KS RewardedVideo rewardVideoAd close");
            if (callback != null) {
                callback.onVideoClose(AD_VIDEO_TYPE_KS);
            }
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            SLog.d(tag, " KS RewardedVideo rewardVideoAd ShowFailed code = " + code);
            if (callback != null) {
                callback.onVideoFail(AD_VIDEO_TYPE_KS);
            }
        }

        @Override
        public void onVideoPlayEnd() {
            SLog.d(tag, " KS RewardedVideo onVideoPlayEnd");
        }

        @Override
        public void onVideoPlayStart() {
            SLog.d(tag, " KS RewardedVideo rewardVideoAd show");
            if (callback != null) {
                callback.onVideoShow(AD_VIDEO_TYPE_KS);
            }
        }

        @Override
        public void onRewardVerify() {
            SLog.d(tag, " KS RewardedVideo onRewardVerify");
        }
    }
}
