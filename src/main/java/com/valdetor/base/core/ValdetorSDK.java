/*
 * init stores the application context, registers activity tracking and sets up the thread pool and
 * debug switch that the rest relies on. preloadInterstitialAd fetches the ad JSON and its
 * creatives on a pool thread, then posts either an AdvanceNative or an error to Const.HANDLER.
 * isInterstitialAvailable guards showInterstitialAd, which builds the full-screen dialog and
 * reports the show, click and close to the ad's listener.
 */
package com.valdetor.base.core;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.valdetor.base.callback.AdEventListener;
import com.valdetor.base.config.Const;
import com.valdetor.base.config.ServerUrls;
import com.valdetor.base.debug.DebugSwitchApi;
import com.valdetor.base.enums.AdType;
import com.valdetor.base.utils.ActivityTracker;
import com.valdetor.base.utils.ContextHolder;
import com.valdetor.base.utils.CustomThreadPool;
import com.valdetor.base.utils.SLog;
import com.valdetor.base.utils.Utils;
import com.valdetor.base.view.AdIconView;
import com.valdetor.base.vo.AdsVO;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The SDK's start, and the interstitial ads that AGUnityService loads and shows.
 */
@Keep
public final class ValdetorSDK {

    private static final String TAG = "ValdetorSDK";

    /**
     * The one start an app calls, before anything else of the SDK.
     */
    public static void init(Context context) {
        // The application context is stored, so a passed Activity is never the object that gets
        // held.
        Context appContext = context.getApplicationContext();
        ContextHolder.setGlobalAppContext(appContext);
        // Only an Application can register lifecycle callbacks; with any other context,
        // ActivityTracker never learns of activities.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        }
        CustomThreadPool.init(0, 0);
        DebugSwitchApi.register(appContext);
    }

    /**
     * Fetches the slot's ad and its creatives off the main thread; the listener hears the ad, or
     * the reason it failed, on the main thread.
     */
    public static void preloadInterstitialAd(final Activity activity, final String placementId,
                                             final AdEventListener listener) {
        // onStart runs synchronously on the caller's thread, before any work is queued.
        listener.onStart();
        CustomThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                AdsVO vo = null;
                String reason = null;
                try {
                    // The URL is the API base plus "?slot_id=" and the URL-encoded id: "1001"
                    // stays "1001", while "a b" becomes "a+b". The body is decoded as UTF-8 JSON.
                    JSONObject json = new JSONObject(new String(get(ServerUrls.getApiBase()
                            + "?slot_id=" + URLEncoder.encode(placementId, "UTF-8")), "UTF-8"));
                    vo = new AdsVO();
                    vo.title = json.optString("title");
                    vo.desc = json.optString("desc");
                    // image is required: getString throws when it is missing, which sends the load
                    // down the failure path. The other fields use optString, which yields "" when
                    // a field is absent.
                    vo.imageUrl = json.getString("image");
                    vo.iconUrl = json.optString("icon");
                    vo.clickUrl = json.optString("click_url");
                    download(vo.imageUrl);
                    // The icon is fetched only when present, and a failed icon download fails the
                    // whole ad.
                    if (!vo.iconUrl.isEmpty()) {
                        download(vo.iconUrl);
                    }
                } catch (Exception e) {
                    SLog.e(e);
                    // Falling back to toString keeps reason non-null on every failure, because the
                    // posted task treats a null error as success.
                    reason = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                final AdsVO result = vo;
                final String error = reason;
                // The view is built and the listener is called on Const.HANDLER's thread, not the
                // pool thread.
                Const.HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        AdvanceNative ad = new AdvanceNative(activity);
                        if (error == null) {
                            ad.setNativeVO(result, listener, AdType.INTERSTITIAL);
                            listener.onSuccess(ad);
                        } else {
                            // On failure the ad carries one AGError with code 1000 and the reason
                            // text, which getErrorsMsg can read.
                            ad.errors.add(new AGError(AGError.ERR_OTHEHR.getCode(), error));
                            listener.onError(ad);
                        }
                    }
                });
            }
        });
    }

    /**
     * Any status other than 200, such as 204 or 404, throws with the code and URL. Otherwise the
     * whole body is read into memory in 8 KB chunks.
     */
    private static byte[] get(String url) throws IOException {
        SLog.d(TAG, "GET " + url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            // The connection is released even when the status check throws.
            connection.disconnect();
        }
    }

    /**
     * Writes into creativeFile(url), the name that getImageFile computes from the same URL, so
     * isInterstitialAvailable finds it; an existing file is overwritten.
     */
    private static void download(String url) throws IOException {
        byte[] bytes = get(url);
        File file = AdvanceNative.creativeFile(url);
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
    }

    /**
     * A loaded interstitial whose image is on disk.
     */
    public static boolean isInterstitialAvailable(AGNative ad) {
        // Three checks: the ad is an AdvanceNative, its type is INTERSTITIAL (a splash fails
        // this), and its image file exists. A null ad fails the instanceof check.
        return ad instanceof AdvanceNative && ((AdvanceNative) ad).adType == AdType.INTERSTITIAL
                && ((AdvanceNative) ad).getImageFile().isFile();
    }

    /**
     * Shows the interstitial full screen over its activity: the image (a tap opens the ad), the ad
     * mark and a close control. Dismissing it reports the close.
     */
    public static void showInterstitialAd(AGNative agNative) {
        if (!isInterstitialAvailable(agNative)) {
            SLog.e(TAG, "showInterstitialAd: no interstitial loaded");
            return;
        }
        final AdvanceNative ad = (AdvanceNative) agNative;
        Context context = ad.getContext();
        // Clears the views of any earlier show and detaches the ad, because a view with a parent
        // cannot be set as the dialog's content.
        ad.removeAllViews();
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        ad.setBackgroundColor(Color.BLACK);

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // decodeFile returns null for an unreadable file, which leaves the image view empty.
        image.setImageBitmap(BitmapFactory.decodeFile(ad.getImageFile().getAbsolutePath()));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad.notifySdkAdClicked();
            }
        });
        // Child order matters: the image is first, the ad mark second and the close control last,
        // on top.
        ad.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The ad mark is 42 by 16 dp, placed in the bottom-right corner.
        ad.addView(new AdIconView(context), new FrameLayout.LayoutParams(Utils.dpToPx(42),
                Utils.dpToPx(16), Gravity.BOTTOM | Gravity.END));

        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView close = new TextView(context);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        // Alpha 153 of 255 gives black at about 60% opacity.
        close.setBackgroundColor(Color.argb(153, 0, 0, 0));
        close.setPadding(Utils.dpToPx(10), Utils.dpToPx(6), Utils.dpToPx(10), Utils.dpToPx(6));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses the dialog; the close is reported by the dismiss listener,
                // so other ways of dismissing report it as well.
                dialog.dismiss();
            }
        });
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.setMargins(0, Utils.dpToPx(24), Utils.dpToPx(12), 0);
        ad.addView(close, closeParams);

        dialog.setContentView(ad);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                ad.notifySdkAdClosed();
            }
        });
        dialog.show();
        // Reported after show(); the listener can be null when setNativeVO was given none.
        if (ad.listener != null) {
            ad.listener.onShowSucceed(ad);
        }
    }
}
