/*
 * Bridges Unity to the interstitial ad calls of ValdetorSDK. preloadInterstitial registers a
 * listener that stores the received ad in adResult and forwards load, click and close events to
 * Unity through UnityMessageSender. showInterstitial and isInterstitialAvailable then act on that
 * stored ad. The listener clears adResult on close, so availability is checked against null until
 * another ad is received.
 */
package com.valdetor.base.unity;

import android.app.Activity;
import android.os.Looper;

import androidx.annotation.Keep;

import com.valdetor.base.callback.AdEventListener;
import com.valdetor.base.config.Const;
import com.valdetor.base.core.AGNative;
import com.valdetor.base.core.ValdetorSDK;
import com.valdetor.base.vo.AdsVO;

@Keep
public class AGUnityService {

    private static final String TAG = "AGUnityService";


    /**
     * createInstance replaces any existing instance, dropping its stored ad.
     */
    public static AGUnityService sInstance;
    public static void createInstance() {
        sInstance = new AGUnityService();
    }

    /**
     * Only the latest successfully received ad is kept; a second preload overwrites the first.
     */
    private AGNative adResult;


    public void setUnityDelegateObjName(String name) {
        UnityMessageSender.INSTANCE.delegateName = name;
    }

    public void preloadInterstitial(Activity activity, String placementId){
        ValdetorSDK.preloadInterstitialAd(activity, placementId, new AdEventListener() {
            @Override
            public void onReceiveAdSucceed(AGNative agNative) {
                adResult = agNative;
                // A received ad is still reported to Unity as a load failure if the SDK says it is
                // not available.
                if (isInterstitialAvailable()) {
                    UnityMessageSender.INSTANCE.sendMessage("interstitialLoadSuccessEvent", "");
                } else {
                    UnityMessageSender.INSTANCE.sendMessage("interstitialLoadingFailedEvent", "preload interstitial fail");
                }
            }

            @Override
            public void onReceiveAdVoSucceed(AdsVO vo) {

            }

            @Override
            public void onShowSucceed(AGNative agNative) {

            }

            @Override
            public void onReceiveAdFailed(AGNative agNative) {
                String msg = agNative.getErrorsMsg();
                // String.valueOf turns a null error message into the text "null" rather than
                // passing null on.
                UnityMessageSender.INSTANCE.sendMessage("interstitialLoadingFailedEvent", String.valueOf(msg));
            }

            @Override
            public void onLandPageShown(AGNative agNative) {

            }

            @Override
            public void onAdClicked(AGNative agNative) {
                UnityMessageSender.INSTANCE.sendMessage("interstitialDidClickAdEvent", "");
            }

            @Override
            public void onAdClosed(AGNative agNative) {
                adResult = null;
                UnityMessageSender.INSTANCE.sendMessage("interstitialCloseEvent", "");
            }
        });
    }

    public void showInterstitial(){
        // Off the main thread, show is posted to Const.HANDLER instead of running on the calling
        // thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Const.HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        } else {
            show();
        }
    }

    private void show(){
        ValdetorSDK.showInterstitialAd(adResult);
    }

    public boolean isInterstitialAvailable(){
        return ValdetorSDK.isInterstitialAvailable(adResult);
    }

}
