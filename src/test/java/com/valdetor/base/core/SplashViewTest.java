/*
 * Renders SplashView from AdsSplashVO data whose images are real PNG files written where
 * AdvanceNative.creativeFile looks, then finds views by the ID constants imported from SplashView.
 * The tests cover the horizontal layout with its skip countdown and click flow, a single close on
 * a double tap, and downsampling of large vertical images. They also cover dropping the
 * description on a small screen and the bitmap cache. Listener callbacks are recorded as tag and
 * ad pairs in calls.
 */
package com.valdetor.base.core;

import static com.valdetor.base.core.SplashView.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdetor.base.callback.EmptyAdEventListener;
import com.valdetor.base.view.AdIconView;
import com.valdetor.base.vo.AdsSplashVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {

    private final List<Object> calls = new ArrayList<>();
    private final EmptyAdEventListener listener = new EmptyAdEventListener() {
        @Override
        public void onAdClicked(AGNative ad) { calls.addAll(Arrays.asList("clicked", ad)); }

        @Override
        public void onLandPageShown(AGNative ad) { calls.addAll(Arrays.asList("landed", ad)); }

        @Override
        public void onAdClosed(AGNative ad) { calls.addAll(Arrays.asList("closed", ad)); }
    };
    private Activity activity;

    @Before
    public void setUp() {
        ValdetorSDK.init(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Also writes a blank PNG of the given size at the creative path for imageUrl, so rendering
     * decodes a real file.
     */
    private static AdsSplashVO vo(int splashType, String imageUrl, int w, int h) throws Exception {
        AdsSplashVO vo = new AdsSplashVO();
        vo.splashType = splashType;
        vo.title = "Title";
        vo.desc = "Desc";
        vo.imageUrl = imageUrl;
        png(imageUrl, w, h);
        return vo;
    }

    private static void png(String url, int w, int h) throws Exception {
        File file = AdvanceNative.creativeFile(url);
        // The creative directory may not exist yet in a fresh test environment.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static Bitmap shown(View root, int id) {
        BitmapDrawable d = (BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable();
        // A null drawable means no image was set, which the cache test relies on.
        return d == null ? null : d.getBitmap();
    }

    @Test
    public void splashShowsCountsDownAndReports() throws Exception {
        AdsSplashVO vo = vo(1, "img/wide", 800, 400);
        vo.iconUrl = "img/icon";
        png(vo.iconUrl, 60, 60);
        vo.skip = "Skip";
        vo.clickUrl = "https://land.example/x";
        SplashView splash = new SplashView(activity);
        splash.renderPage(vo, listener);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(splash);
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup main = (ViewGroup) splash.getChildAt(0);
        assertEquals(800, shown(splash, ID_LARGE_IMAGE).getWidth());
        assertEquals(60, shown(splash, ID_ICON).getWidth());
        // The main layout's first child holds a bitmap 200 pixels wide, while the large image
        // keeps its full 800.
        assertEquals(200, ((BitmapDrawable) ((ImageView) main.getChildAt(0)).getDrawable()).getBitmap().getWidth());
        TextView title = splash.findViewById(ID_TITLE);
        assertEquals("Title", title.getText().toString());
        assertEquals(5, ((ViewGroup) ((ViewGroup) title.getParent()).getChildAt(2)).getChildCount());
        assertEquals("Desc", ((TextView) splash.findViewById(ID_DESC)).getText().toString());
        assertTrue(main.getChildAt(main.getChildCount() - 1) instanceof AdIconView);

        TextView skip = splash.findViewById(ID_CLOSE);
        assertEquals("Skip 3", skip.getText().toString());
        // One second brings the countdown from 3 to 2, matching SkipView's tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Skip 2", skip.getText().toString());
        ((View) splash.findViewById(ID_LARGE_IMAGE).getParent()).performClick();
        assertEquals(vo.clickUrl, shadowOf(activity).getNextStartedActivity().getDataString());
        // Two more seconds take the count through 1 to 0, so SkipView closes the splash and closed
        // is reported once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("clicked", splash, "landed", splash, "closed", splash), calls);

        View custom = new View(activity);
        new FrameLayout(activity).addView(custom);
        // One view has no parent and the other sits in a FrameLayout; afterwards custom has moved
        // into the custom parent, which holds one child.
        splash.addCustomView(new View(activity));
        splash.addCustomView(custom);
        assertSame(splash.getCustomParentView(), custom.getParent());
        assertEquals(1, splash.getCustomParentView().getChildCount());
    }

    @Test
    public void skipTapClosesOnce() throws Exception {
        SplashView splash = new SplashView(activity);
        splash.renderPage(vo(0, "img/tap", 10, 10), listener);
        // The second tap finds the skip view already closed and reports nothing more.
        splash.findViewById(ID_CLOSE).performClick();
        splash.findViewById(ID_CLOSE).performClick();
        assertEquals(Arrays.asList("closed", splash), calls);
    }

    @Test
    public void verticalImageIsSampledNearTheLimits() throws Exception {
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // Each row gives source width and height, then the expected shown size; every source here
        // comes out at half each side, for example 2000x10 becomes 1000x5.
        int[][] cases = {{2000, 10, 1000, 5}, {10, 3000, 5, 1500}, {1500, 1500, 750, 750}};
        for (int[] c : cases) {
            SplashView splash = new SplashView(activity);
            splash.renderPage(vo(2, "img/" + c[0] + "x" + c[1], c[0], c[1]), listener);
            Bitmap shown = shown(splash, ID_LARGE_IMAGE);
            assertEquals(c[2] + "x" + c[3], shown.getWidth() + "x" + shown.getHeight());
            // Whatever the image's shape, the large image view is as tall as the screen.
            assertEquals(screenHeight, splash.findViewById(ID_LARGE_IMAGE).getLayoutParams().height);
        }
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void descriptionIsDroppedWhenNoLineFits() throws Exception {
        SplashView splash = new SplashView(activity);
        splash.renderPage(vo(1, "img/small", 100, 50), listener);
        assertNull(splash.findViewById(ID_DESC));
    }

    /** Only the native decoder tells a missing file: the legacy one makes a 100x100 bitmap of it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cacheDecodesEachFileOnceAndMissingFilesStayEmpty() throws Exception {
        AdsSplashVO vo = vo(1, "img/cached", 100, 50);
        SplashView splash = new SplashView(activity);
        splash.renderPage(vo, listener);
        Bitmap first = shown(splash.getChildAt(0), ID_LARGE_IMAGE);
        assertNotNull(first);
        // No icon file was written, so the icon view stays empty.
        assertNull(shown(splash.getChildAt(0), ID_ICON));
        AdvanceNative.creativeFile(vo.imageUrl).delete();
        // The file is gone, yet rendering again shows the same bitmap object, so it came from the
        // cache.
        splash.renderPage(vo, listener);
        assertSame(first, shown(splash.getChildAt(0), ID_LARGE_IMAGE));
        // clear empties the cache, so the next render finds no file and shows no image.
        splash.clear();
        splash.renderPage(vo, listener);
        assertNull(shown(splash.getChildAt(0), ID_LARGE_IMAGE));
    }
}
