/*
 * Drives the SDK through an app's flow under Robolectric's runner and prints what happens to
 * standard output. It starts the SDK and an activity, then shows a splash whose creatives it
 * writes itself as PNGs into the creative folder. Next it wires a WebView page to an
 * AdVideoManager through a JavaScript bridge, and it preloads and shows a Unity interstitial from
 * a local stub ad server. The main looper is idled by hand after each step, so that work the SDK
 * posts to it runs before the next step reads the results.
 */
package com.valdetor.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.valdetor.base.advideo.AdVideoInterface;
import com.valdetor.base.advideo.AdVideoManager;
import com.valdetor.base.advideo.LoadTask;
import com.valdetor.base.advideo.ManagerCallback;
import com.valdetor.base.callback.EmptyAdEventListener;
import com.valdetor.base.config.Const;
import com.valdetor.base.config.NetConfig;
import com.valdetor.base.config.ServerUrls;
import com.valdetor.base.core.AGNative;
import com.valdetor.base.core.AdvanceNative;
import com.valdetor.base.core.SplashView;
import com.valdetor.base.core.ValdetorSDK;
import com.valdetor.base.enums.AdType;
import com.valdetor.base.unity.AGUnityService;
import com.valdetor.base.vo.AdsSplashVO;
import com.valdetor.stubs.AdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** An app's part: a splash, a reward page in a WebView, a Unity game's interstitial. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class ExampleApp {

    /** The app's page; it prints each URL loaded into it. */
    static class Page extends WebView {
        Page(Context context) { super(context); }

        /**
         * Prints each URL before the normal load, so every page load shows in the output.
         */
        @Override
        public void loadUrl(String url) {
            System.out.println("page <- " + url);
            super.loadUrl(url);
        }
    }

    /**
     * Runs every main-looper task that is due at the current looper time; later-scheduled tasks
     * stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Writes a w by h bitmap filled with one colour as a PNG; PNG is lossless, so the quality
     * value of 100 has no effect.
     */
    static void png(File file, int w, int h, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void run() throws Exception {
        // 1. The app starts the SDK, then its activity.
        ValdetorSDK.init(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start and resume; init ran first, so the
        // registered ActivityTracker sees this resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);

        // 2. A splash; its creatives are written where the SDK keeps them.
        AdsSplashVO vo = new AdsSplashVO();
        vo.title = "Sky Racer";
        vo.desc = "Race through the clouds.";
        vo.imageUrl = "https://adnetwork.example/splash.png";
        vo.iconUrl = "https://adnetwork.example/icon.png";
        vo.splashType = 1;
        vo.skip = "Skip";
        AdvanceNative files = new AdvanceNative(activity);
        files.setNativeVO(vo, new EmptyAdEventListener(), AdType.SPLASH);
        // FileOutputStream creates no folders, so the creative folder must exist before the PNGs
        // are written.
        new File(Const.CreativePath).mkdirs();
        // getImageFile maps vo.imageUrl to the same file name the SDK's download would use, so the
        // splash finds its image without any network.
        png(files.getImageFile(), 320, 480, Color.GREEN);
        png(files.getIconFile(), 64, 64, Color.YELLOW);

        SplashView splash = new SplashView(activity);
        splash.renderPage(vo, new EmptyAdEventListener() {
            @Override
            public void onAdClosed(AGNative ad) {
                System.out.println("splash: onAdClosed");
                // Detaching the splash from root is what ends the countdown loop below early.
                root.removeView(ad);
            }
        });
        root.addView(splash);
        TextView skip = splash.findViewById(SplashView.ID_CLOSE);
        // Runs up to 10 one-second steps of looper time, printing the skip label each time, and
        // stops as soon as the splash has no parent.
        for (int s = 0; s < 10 && splash.getParent() != null; s++) {
            System.out.println("splash: skip shows \"" + skip.getText() + "\"");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        // 3. A reward page wired to the video networks.
        Page web = new Page(activity);
        root.addView(web);
        web.loadUrl("https://adnetwork.example/reward.html");
        AdVideoManager manager = new AdVideoManager();
        AdVideoInterface bridge = new AdVideoInterface(web, manager);
        // Links the manager back to the bridge, so requests and replies both pass through the same
        // object.
        manager.request = bridge;
        web.addJavascriptInterface(bridge, "adBridge");
        // All loader fields are set before LoadTask is posted, because the task is built around
        // this same loader.
        manager.loader.context = activity;
        manager.loader.tikSlotId = "tik-901";
        manager.loader.tenPlacementId = "ten-902";
        manager.loader.ksPosId = "903";
        manager.loader.callback = new ManagerCallback(manager);
        Const.HANDLER.post(new LoadTask(manager.loader));
        idle();
        // Each bridge call is a JSON string naming a method and the page-side callback that
        // receives the answer.
        bridge.showInterface("{\"method\":\"setAdParams\",\"callback\":\"cb\"}");
        idle();
        // params is a JSON string nested inside the outer JSON, so it is escaped twice; adType 1
        // is the first network in AdVideoType, and pid matches tikSlotId.
        bridge.showInterface("{\"method\":\"showAd\",\"callback\":\"track\",\"params\":"
                + "\"{\\\"requestId\\\":\\\"r1\\\",\\\"adType\\\":1,\\\"pid\\\":\\\"tik-901\\\"}\"}");
        idle();

        // 4. A Unity game's interstitial, from the ad server.
        AdServer server = AdServer.start(new File("stubs/adserver"));
        // Points the SDK at the stub server's port and switches HTTPS off for it.
        ServerUrls.domain = "adnetwork.example:" + server.port();
        NetConfig.useHttps = false;
        AGUnityService.createInstance();
        AGUnityService unity = AGUnityService.sInstance;
        unity.setUnityDelegateObjName("AdsDelegate");
        unity.preloadInterstitial(activity, "1001");
        // Polls for up to 20 seconds of wall-clock time: the preload runs on a pool thread and
        // posts its result to the main looper, so the looper must be idled until UnityPlayer has
        // recorded a message.
        long end = System.currentTimeMillis() + 20_000;
        while (UnityPlayer.MESSAGES.isEmpty() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        System.out.println("unity: available = " + unity.isInterstitialAvailable());
        unity.showInterstitial();
        // The dialog that showInterstitialAd created; the first child of its content frame is the
        // AdvanceNative.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup ad = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 of the ad is the image, added first, so the click goes to notifySdkAdClicked,
        // which starts an ACTION_VIEW intent for the click URL.
        ad.getChildAt(0).performClick();
        System.out.println("unity: click opened " + shadowOf(activity).getNextStartedActivity().getData());
        // Dismissing fires the dialog's dismiss listener, which reports the close; idling then
        // delivers any messages this produces.
        dialog.dismiss();
        idle();
        // Each message is a three-string array: object name, method name and argument.
        for (String[] m : UnityPlayer.MESSAGES) {
            System.out.println("unity <- " + m[0] + "." + m[1] + "(\"" + m[2] + "\")");
        }
        server.stop();
    }
}
