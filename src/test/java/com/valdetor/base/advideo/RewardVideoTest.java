/*
 * Drives the reward-video bridge the way a web page would, under Robolectric. A WebView subclass
 * records every URL loaded into it. Setup wires an AdVideoManager, its loader and an
 * AdVideoInterface bridge, then runs a LoadTask on Const.HANDLER that loads an ad for each of the
 * three ids. Tests send JSON commands through showInterface, idle the main looper so posted work
 * runs, and read back the javascript: calls the page received. Two shadows make the tik and ks SDK
 * entry points return null managers, to check loads that cannot start.
 */
package com.valdetor.base.advideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.valdetor.base.config.Const;
import com.valdetor.base.core.ValdetorSDK;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    /** The page: keeps every URL the SDK loads into it. */
    static final class Page extends WebView {
        /**
         * Kept in load order; tracked() and the exact-sequence assertions depend on that order.
         */
        final List<String> urls = new ArrayList<>();

        Page(Context context) {
            super(context);
        }

        @Override
        public void loadUrl(String url) {
            urls.add(url);
            super.loadUrl(url);
        }
    }

    private Page page;
    private AdVideoManager manager;
    private AdVideoInterface bridge;

    @Before
    public void appJoinsTheParts() {
        ValdetorSDK.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new Page(activity);
        activity.setContentView(page);
        manager = new AdVideoManager();
        bridge = new AdVideoInterface(page, manager);
        // The manager answers the page through the bridge, and the loader reports to the manager
        // through ManagerCallback; all ids and the callback are set before the LoadTask is posted,
        // so its loads use them.
        manager.request = bridge;
        page.addJavascriptInterface(bridge, "adBridge");
        manager.loader.context = activity;
        manager.loader.tikSlotId = "tik-1";
        manager.loader.tenPlacementId = "ten-1";
        manager.loader.ksPosId = "42";
        manager.loader.callback = new ManagerCallback(manager);
        Const.HANDLER.post(new LoadTask(manager.loader));
        // Runs the posted LoadTask and whatever it posts, so every test starts with the setup
        // loads finished.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The logType of each trackState call the page got. */
    private List<Integer> tracked() throws Exception {
        List<Integer> types = new ArrayList<>();
        for (String url : page.urls) {
            if (url.startsWith("javascript:track(")) {
                // 17 is the length of "javascript:track(", and the last character is the closing
                // parenthesis, so javascript:track({"logType":5}) leaves {"logType":5}.
                types.add(new JSONObject(url.substring(17, url.length() - 1)).getInt("logType"));
            }
        }
        return types;
    }

    private void showAd(int adType, String pid) {
        // params travels as a quoted JSON string inside the outer object, not as a nested object.
        bridge.showInterface("{\"method\":\"showAd\",\"callback\":\"track\",\"params\":"
                + JSONObject.quote("{\"requestId\":\"r1\",\"adType\":" + adType + ",\"pid\":\"" + pid + "\"}") + "}");
        idle();
    }

    @Test
    public void setAdParamsAnswersThePage() throws Exception {
        bridge.showInterface("{\"method\":\"setAdParams\",\"callback\":\"cb\"}");
        idle();
        String url = page.urls.get(0);
        assertTrue(url, url.startsWith("javascript:cb({"));
        // 14 is the length of "javascript:cb(", so the substring is the object passed to cb
        // without the closing parenthesis.
        JSONObject params = new JSONObject(url.substring(14, url.length() - 1));
        assertEquals(page.getSettings().getUserAgentString(), params.getString("userAgent"));
        assertEquals(Const.getVersionNumber(), params.getString("versionName"));
        assertEquals("", params.getString("mac"));
        assertEquals("", params.getString("oaid"));
        assertTrue(params.has("networkType"));
    }

    @Test
    public void loadTaskLoadsEachNetworkAndMarksItActive() {
        assertNotNull(manager.loader.tikAds.get("tik-1"));
        assertNotNull(manager.loader.tenAds.get("ten-1"));
        assertNotNull(manager.loader.ksAds.get("42"));
        assertTrue(manager.tikActive && manager.tenActive && manager.ksActive);
        // A finished load leaves every loadable flag false and sends nothing to the page.
        assertFalse(manager.loader.tikLoadable || manager.loader.tenLoadable || manager.loader.ksLoadable);
        assertTrue(page.urls.isEmpty());
    }

    @Test
    public void showAdPlaysEachNetworkToThePage() throws Exception {
        showAd(1, "tik-1");
        TTRewardVideoAd tik = manager.loader.tikAds.get("tik-1");
        tik.getRewardAdInteractionListener().onAdVideoBarClick();
        tik.getRewardAdInteractionListener().onSkippedVideo();
        // Log types arrive in call order. After the show and the two listener calls the tik ad is
        // spent: its loader turns loadable and the manager marks tik inactive.
        assertEquals(Arrays.asList(12, 5, 6, 7, 8), tracked());
        assertTrue(manager.loader.tikLoadable);
        assertFalse(manager.tikActive);

        // The next poll loads tik again; the page now waits for tik, so the load is tracked.
        page.urls.clear();
        // Moving the clock eight seconds lets the next poll run; only the single load callback
        // reaches the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(Collections.singletonList(12), tracked());
        assertTrue(manager.tikActive);

        page.urls.clear();
        showAd(2, "ten-1");
        showAd(3, "42");
        // ten and ks each produce the same three types that the tik show produced before its
        // listener calls, and both loaders become loadable again.
        assertEquals(Arrays.asList(12, 5, 6, 12, 5, 6), tracked());
        assertTrue(manager.loader.tenLoadable && manager.loader.ksLoadable);
    }

    @Test
    public void showAdWithoutAnAdOrParamsFails() throws Exception {
        showAd(3, "7");
        // Nothing was loaded for pid 7, so the page gets a failure type after the first entry and
        // ks is marked inactive.
        assertEquals(Arrays.asList(12, 11), tracked());
        assertFalse(manager.ksActive);

        page.urls.clear();
        // Without requestId and adType in params nothing is sent to the page, and the tik loader
        // is not freed.
        bridge.showInterface("{\"method\":\"showAd\",\"callback\":\"track\",\"params\":\"{\\\"pid\\\":\\\"tik-1\\\"}\"}");
        idle();
        assertTrue(page.urls.isEmpty());
        assertFalse(manager.loader.tikLoadable);
    }

    @Test
    public void goBackRefreshesThePage200msLater() {
        bridge.showInterface("{\"method\":\"goBack\"}");
        idle();
        // With no history to go back through, goBack calls nothing on the page.
        assertTrue(page.urls.isEmpty());

        shadowOf(page).pushEntryToHistory("https://page.example/a");
        shadowOf(page).pushEntryToHistory("https://page.example/b");
        bridge.showInterface("{\"method\":\"goBack\"}");
        idle();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertTrue(page.urls.isEmpty());
        // The refresh is delayed, so nothing is loaded until the clock moves 200 ms; then exactly
        // one refresh call reaches the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(Collections.singletonList("javascript:xmActivityRefresh()"), page.urls);
    }

    @Test
    public void loaderStartsOneRequestPerNetwork() {
        RewardVideoLoader loader = new RewardVideoLoader();
        Context context = RuntimeEnvironment.getApplication();
        loader.loadTikVideo(context, "tik-2", null);
        // A second tik load while the first is still pending is dropped, so only tik-2 is stored
        // once the looper runs.
        loader.loadTikVideo(context, "tik-3", null);
        loader.loadTenVideo(context, "", null);
        // An empty ten placement id starts no load, so tenLoading stays false.
        assertFalse(loader.tenLoading.get());
        loader.loadKSVideo(context, "43", null);
        // Calling the recorded listener with an empty list ends the ks load: ksLoading clears and
        // the loader becomes loadable again.
        KsAdSDK.getLoadManager().lastListener.onRewardVideoAdLoad(Collections.emptyList());
        assertTrue(loader.ksLoadable);
        assertFalse(loader.ksLoading.get());
        idle();
        assertEquals(Collections.singleton("tik-2"), loader.tikAds.keySet());
    }

    /** A tik SDK that the app has not started: it has no ad manager yet. */
    @Implements(TTAdSdk.class)
    public static class UnstartedTikSdk {
        @Implementation
        protected static TTAdManager getAdManager() {
            return null;
        }
    }

    /** A ks SDK that the app has not started: it has no load manager yet. */
    @Implements(KsAdSDK.class)
    public static class UnstartedKsSdk {
        @Implementation
        protected static KsLoadManager getLoadManager() {
            return null;
        }
    }

    @Test
    @Config(shadows = {UnstartedTikSdk.class, UnstartedKsSdk.class})
    public void loadsWaitingForAnUnstartedSdkDoNotBlockTheNextPoll() {
        assertFalse(manager.loader.tikLoading.get());
        assertFalse(manager.loader.ksLoading.get());
        assertTrue(manager.loader.tikLoadable && manager.loader.ksLoadable);
    }
}
