/*
 * Runs AGUnityService against a local AdServer stub that serves files from stubs/adserver, with
 * ServerUrls pointed at its port over plain http. UnityPlayer.MESSAGES collects each message sent
 * to the game as an array of object name, event and payload. awaitMessage polls that list while
 * idling the main looper, because loads finish off the test thread. Tests preload, show from
 * another thread, click and close an interstitial, and check failures from a 404 and from a
 * stopped server.
 */
package com.valdetor.base.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.valdetor.base.config.NetConfig;
import com.valdetor.base.config.ServerUrls;
import com.valdetor.base.core.ValdetorSDK;
import com.valdetor.stubs.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AGUnityServiceTest {

    private AdServer server;
    private Activity activity;
    private AGUnityService game;

    @Before
    public void gameStarts() throws Exception {
        ValdetorSDK.init(RuntimeEnvironment.getApplication());
        server = AdServer.start(new File("stubs/adserver"));
        ServerUrls.domain = "adnetwork.example:" + server.port();
        NetConfig.useHttps = false;
        // The message list is static, so it is emptied before each test.
        UnityPlayer.MESSAGES.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AGUnityService.createInstance();
        game = AGUnityService.sInstance;
        // Each message names this delegate object first, as the expected arrays show.
        game.setUnityDelegateObjName("AdsDelegate");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Waits, idling the main looper, until the game has had count messages; returns the last. */
    private static String[] awaitMessage(int count) throws InterruptedException {
        // Up to 1000 rounds of 20 ms, about 20 seconds, before the count assertion fails.
        for (int i = 0; i < 1000 && UnityPlayer.MESSAGES.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(count, UnityPlayer.MESSAGES.size());
        return UnityPlayer.MESSAGES.get(count - 1);
    }

    @Test
    public void preloadShowClickAndClose() throws Exception {
        game.preloadInterstitial(activity, "1001");
        assertArrayEquals(new String[]{"AdsDelegate", "interstitialLoadSuccessEvent", ""}, awaitMessage(1));
        assertTrue(game.isInterstitialAvailable());

        // showInterstitial is called from a separate thread and joined; the dialog is checked only
        // after the main looper idles.
        Thread unityThread = new Thread(game::showInterstitial);
        unityThread.start();
        unityThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup ad = (ViewGroup) dialog.findViewById(android.R.id.content);
        ad = (ViewGroup) ad.getChildAt(0);
        // The ad view's first child is the image and its third is the close text.
        ImageView image = (ImageView) ad.getChildAt(0);
        assertNotNull(image.getDrawable());

        image.performClick();
        assertEquals("interstitialDidClickAdEvent", awaitMessage(2)[1]);
        // The click opens a URL carrying the slot id given to preload.
        assertEquals("https://adnetwork.example/click?slot_id=1001",
                shadowOf(activity).getNextStartedActivity().getDataString());

        ((TextView) ad.getChildAt(2)).performClick();
        assertEquals("interstitialCloseEvent", awaitMessage(3)[1]);
        assertFalse(dialog.isShowing());
        // After closing, no interstitial is available until the next preload.
        assertFalse(game.isInterstitialAvailable());
    }

    @Test
    public void failedPreloadTellsTheGameWhy() throws Exception {
        game.preloadInterstitial(activity, "9999");
        String[] failed = awaitMessage(1);
        assertEquals("interstitialLoadingFailedEvent", failed[1]);
        assertTrue(failed[2], failed[2].contains("404"));

        // With the server stopped, the next preload fails with a refused connection.
        server.stop();
        game.preloadInterstitial(activity, "1001");
        failed = awaitMessage(2);
        assertEquals("interstitialLoadingFailedEvent", failed[1]);
        assertTrue(failed[2], failed[2].contains("refused"));

        // Showing with nothing loaded opens no dialog.
        game.showInterstitial();
        assertFalse(game.isInterstitialAvailable());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
