/*
 * Bridges a web page and the native ad manager. The page calls showInterface with a JSON command
 * holding a method name, a callback function name and, for showAd, a params string. That work is
 * posted to the WebView. setAdParams answers its callback with device and app details. showAd
 * stores the callback, requestId and ad type, then asks the manager to play the video. trackState
 * later reports events to that stored callback, so it does nothing until showAd has run.
 */
package com.valdetor.base.advideo;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.valdetor.base.config.Const;
import com.valdetor.base.core.MDIDHandler;
import com.valdetor.base.utils.ActivityTracker;
import com.valdetor.base.utils.SLog;
import com.valdetor.base.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdVideoInterface {
    final AdVideoManager manager;
    public final WebView webView;
    /**
     * Stays empty until showAd reads it from params; trackState echoes it back with each event.
     */
    String requestId = "";
    public AdVideoType adVideoType;
    /**
     * Set only by showAd; while it is null, trackState returns without reporting.
     */
    String callback;
    /**
     * Read once at construction and reused in both replies to the page.
     */
    final String userAgent;

    public AdVideoInterface(WebView webView,AdVideoManager manager){
        if(webView==null){
            throw new IllegalArgumentException("webView null");
        }
        this.webView = webView;
        this.manager = manager;
        WebSettings webSettings = webView.getSettings();
        userAgent = webSettings.getUserAgentString();
    }

    // Handles a JSON command sent from the page; runs on the WebView's thread.
    @JavascriptInterface
    public final void showInterface(final String msg) {
        // JavaScript-interface methods are not called on the WebView's thread, so all WebView
        // access is posted to it.
        webView.post(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject jsonObject = new JSONObject(msg);
                    String method = jsonObject.getString("method");
                    switch (method){
                        case "setAdParams":
                           // This local variable shadows the field, so a setAdParams reply never
                           // changes the callback that trackState uses.
                           String   callback = jsonObject.getString("callback");
                            try{
                                String macStr = Utils.getWifiMac();

                                // If no Wi-Fi MAC is available, the Bluetooth MAC is used instead.
                                if(TextUtils.isEmpty(macStr)){
                                    macStr = Utils.getBlueMac(webView.getContext());
                                }
                                JSONObject ob = new JSONObject();
                                    ob.put("userAgent",userAgent)
                                            .put("versionName", Const.getVersionNumber())
                                            .put("networkType", Utils.getNetworkState(webView.getContext()))
                                            .put("mac", macStr)
                                    .put("oaid", MDIDHandler.getMdid());
                                String ty =  adVideoType!=null? adVideoType.name():"null";
                                // Wraps the JSON object as the argument of a call to the page
                                // function; a callback of "cb" gives
                                // javascript:cb({"userAgent":...}).
                                String url = String.format("javascript:%s(%s)",callback,ob.toString());
                                SLog.d("AdVideoInterface","setAdParams adVideoType="+ty+"\n"+url);
                                SLog.d("AdVideoInterface","setAdParams "+url);
                                webView.loadUrl(url);
                            }catch (JSONException e){
                                SLog.e(e);
                            }
                            break;
                        case "showAd":
                           // The callback is stored before params are checked, so it stays set
                           // even if the parsing below fails.
                           AdVideoInterface.this.callback = jsonObject.getString("callback");
                            final JSONObject params =  new JSONObject(jsonObject.getString("params"));
                            String pid;
                            try {
                                requestId = params.getString("requestId");
                                final int adType = params.getInt("adType");
                                // adType is 1-based: 1 selects values()[0], while 0 or a value
                                // past the end throws and is caught below, ending showAd with only
                                // a log entry.
                                adVideoType = AdVideoType.values()[adType -1];
                                pid =  params.getString("pid");
                            }catch (Exception e){
                                SLog.e(e);
                                break;
                            }
                            if(manager!=null){
                                boolean isCur = false;
                                // LOAD_SUCCESS is reported only when the manager's flag for the
                                // chosen type is set; the video is shown either way.
                                if(adVideoType == AdVideoType.AD_VIDEO_TYPE_KS && manager.ksActive){
                                    isCur = true;
                                }else if(adVideoType == AdVideoType.AD_VIDEO_TYPE_TEN && manager.tenActive){
                                    isCur = true;
                                }else if (adVideoType == AdVideoType.AD_VIDEO_TYPE_TIK && manager.tikActive){
                                    isCur = true;
                                }
                                if(isCur){
                                    trackState(AdLogType.LOAD_SUCCESS);
                                }
                                // showVideo needs the current activity; without one, nothing is
                                // shown and only an error is logged.
                                final Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                                if(activity!=null){
                                    manager.showVideo(adVideoType,pid,activity,webView);
                                    String ty =  adVideoType!=null? adVideoType.name():"null";
                                    SLog.d("AdVideoInterface","showAd is called,adVideoType="+ty+",pid="+pid);
                                }else {
                                    SLog.e("AdVideoInterface","showAd activity is null");
                                }
                            }
                            break;
                        case "goBack":
                            SLog.d("AdVideoInterface","goBack");
                            if (webView.canGoBack()){
                                webView.goBack();
                                // Once the back navigation has happened, the page's refresh
                                // function is called after 200 ms; when there is no history,
                                // neither step runs.
                                webView.postDelayed(new RefreshRunnable(AdVideoInterface.this),200);
                            }
                            break;
                    }
                }catch (JSONException e){
                    SLog.e("AdVideoInterface-showInterface ");
                }
            }
        });
    }

    /**
     * Sends requestId, user agent, a fixed osType of "1" and the event's typeId; for example,
     * PLAY_FAIL sends logType 11.
     */
    public final void trackState(final AdLogType logType){
        if(callback==null){
            return;
        }
        try {
            JSONObject ob = new JSONObject();
            ob
                    .put("requestId",requestId)
                    .put("ua", userAgent)
                    .put("osType", "1")
                    .put("logType", logType.typeId);
            final String url = String.format("javascript:%s(%s)",callback,ob.toString());
            String ty =  adVideoType!=null? adVideoType.name():"null";
            SLog.d("AdVideoInterface","trackState AdLogType="+logType.name()+",adVideoType="+ty+"\n"+url);
            webView.loadUrl(url);
        }catch (JSONException e){
            SLog.e(e);
        }
    }

}
