/*
 * Holds SDK-wide constants and values computed once at class load: a main-thread Handler,
 * timeouts, a decrypted shared key, the creative cache path, the country code and whether the
 * optional video module is present. Static fields initialise in textual order, so commonPwd sees
 * pwd, and the static block runs after hasVideoLib's initialiser. Loading the class reads the
 * global app context, so that context must be set before any member is touched.
 */
package com.valdetor.base.config;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.valdetor.base.utils.ContextHolder;
import com.valdetor.base.utils.CryptoUtil;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

@Keep
public class Const {
    /**
     * Bound to the main looper, so anything posted runs on the UI thread whatever thread posts it.
     */
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static final long GET_GAID_TIMEOUT = 500;
    /**
     * Converts 15 seconds with TimeUnit, giving 15000 milliseconds.
     */
    public static final long DEEP_LINK_PARSE_TIMEOUT = TimeUnit.SECONDS.toMillis(15);
    /**
     * pwd is passed to CryptoUtil.StringCrypto.decrypt and wrapped in a String to give commonPwd,
     * computed once at class load.
     */
    private final static String pwd = "6F46756B794C5535777A3534494150326F72503155325177644E447267494849";

    /************************** 请求广告API 所需常量-- Start *************************/
    public static String commonPwd = new String(CryptoUtil.StringCrypto.decrypt(pwd));
    public static final String CT_AD_CHOICE_ICON_URL = "";

    /**
     * Returned from a method rather than a constant field, so callers compiled against it read the
     * value at runtime instead of inlining it.
     */
    @Keep
    public static String getVersionNumber() {
        return "4.4.8_ag";
    }

    /**
     * Resolved once at class load from the app's cache directory; the trailing slash lets callers
     * append a file name directly.
     */
    @Keep
    public final static String CreativePath = ContextHolder.getGlobalAppContext().getCacheDir().getAbsolutePath()
            + "/creative/";

    /************************** 请求广告API 所需常量-- End *************************/
    public static String DOWNLOAD = "2CC40515FEA361A75F40E06EAACAD7C855486B7EE05447137153F04C4E4CC60F6FC50E85854066D783397C61E9291138";
    /**
     * These are non-final statics held as hex text, so other code can replace them at runtime.
     */
    public static String PUBLIC_DOWNLOAD = "2CC40515FEA361A75F40E06EAACAD7C8B5040F53CE38A9F180E5BD2B3C578757E1206CB4AF80A97C103FE600F91A3A0A57645A6B950AEDAE19783CBEE9B22427";
    public static String ADDACTION = "FD9C20292540BDEAFBD8706114DA23485F5E3C2AE4250B6A8683F52DF98A0AA0B3CE77FF474AC71A1F55EFF3511900DABF8F78A4392A2B27381047E476F689AF";
    /**
     * Captured once from the default locale at class load, so later locale changes aren't
     * reflected.
     */
    public static String COUNTRY = Locale.getDefault().getCountry().toUpperCase(); // 国家
    public static boolean hasVideoLib = false; // 是否引入视频库

    static {
        // Probing by name detects the optional video module without a compile-time dependency;
        // Class.forName also initialises that class when found.
        try {
            Class.forName("com.valdetor.video.core.ValdeTorVideo");
            hasVideoLib = true;
        } catch (ClassNotFoundException e) {
            hasVideoLib = false;
        }

    }

    /**
     * 注入的JS，替换页面中的window.Worker
     */
    public static final String JS_OFF_WORKER = "javascript:window.Worker = function(){window.brainygo.call()}";
    /**
     * 默认广告ID
     */
    public static final String DEFAULT_SLOTID = "80434588";
    /**
     * Inline PNG data URI, usable as an image source without a network fetch.
     */
    public static final String STAR_FULL = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACkAAAAnCAYAAACSamGGAAAAAXNSR0IArs4c6QAAAu5JREFUWAnNmFuITVEYx2fcMpQacmdcxsi4NKGQJmqYzpDbk6h5UPMwMRTNi3jh0YORhBo1b8qDF+OBUS4lSYknxUhIQiHlURq/v2Y702qf9a19OXN89Wuvb33f+tb/rLP2Xmef6qHbO6tytMnUug5n4AHYVug3c8aZGckS+khvgzUwB35DZhuTuUKxQCPNvcPuDK4HhtuZL3mKPOuoOeL4qd28RNagYJujogl/s9OXys1LpG6UOLsQ15m0Lw+Ri5i01Fe7ilhHUlFufh4iz7lFHf+44yd2s4qcxYy7jVmXEF9n5HjDWUUe9FYvBjPtzSwitYonijq8La3kDm+GJ5hFpPZikhPrikeHN5RkkloqNcJ0WAj7IIlp5U/BC/gCg/AZTKuO+YExm1HLQI8WXSWsHhbAJMjLflHoA7yBV/ASJPw1fKwq9Cv+1ySyndZaWA4NMA/GQyVNKxyJfiaRQ5VUEzK3bpyukMQK5vRI5CXYBP/jinayN7ujR9BDRFonBymjat0I7NWMkUi1b8IW+CGnwtaFwJ5Iw0iR6rsHrVGwQtf9CNQW/GeuSAWeQhvogTvadgyB19xJS504AySuh3fugDL6WxF4N65+3EpGee9ptMC3qKOM18OlBGpOn0jF74OORh1f5TAtQDMCL/qKWyI19iuc9BXJEOtD4CNrfIhI1dB5Xg6bElI0VGRzSLEUOXUhY0JFzg0pliJnRciYUJFTQ4qlyKmrGtg13xoXInIaRWZahTLEm6yxISJXUmSCVShDfLU1NlSkVSdL3NyXISL1ahFqd0jcDudDB5Cn/zK9FiJSL2KWvSVhDxTgFhyFjWA+qMlZzM3jvTEtkfp72bexnxOXsHq4ASPtMY6erxtAwkvZWALefWmJXEqBmpjq3+nrBH1V+op9rx5PiGsL6MPo1TXOvPvSEtniVBzEPwQN0OvELFcfRlunHdxt0OobbImsZfBP+ASnQZNcBq1kGtOKXwVtgw7Qu7XqT4SS9gfgwW9/42RPkAAAAABJRU5ErkJggg==";

    /**
     * Companion image in the same data URI form as STAR_FULL.
     */
    public static final String STAR_EMPTY = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAACkAAAAnCAYAAACSamGGAAAAAXNSR0IArs4c6QAABRlJREFUWAm1WGtsFFUUPq3Usi3QLhSUWqCAQCtFI8hDrDEBBapYjCSgCYlGIkREovJD1B/y+EWCqFGDQUNIjIn4ShCNiQSpIRLEpgYCETBKK+9njaClVlq/b2itRR4SnhaVKjtjLqgB5l/3qhjLa5t/JbPQS8+bNrGdSRMBKrhtfpYH+tN2a6+CVxlHPbZjI/BthKDtvoKfFXQ/bkW8LgeSCO4ZBSpuOG4EtFDLz9y/Y8JR3ddCIFXK9aTcn1yq2T0EEa7jI79ufjW+J6g32QF9G/3SREU2zR+O3XXJzRgfVVZrFOAoAvKGQcDT7cI/3ok2XM34MHjpIsb4wUuaiMC5ZwMhN+ppxdYWWKZLlC/3t2zaSq4jTvmG4tC5YN4cADQA2PqZZBgqmQxd2jq9pGTU2xIl6jJYMMHXA5hb/cjnR6fEgn8gb0H/YqC3s0Tb4nChwYYbh9i3NX7kMP0MaZdXVLCr0ypUw6I0sWgJjHz6UR65VqY9wbZmGdLGCxsbZ9GMR0ZXt5LpvJMipSwPMxDUTV0o/cm2ZmrZGOn3n9eTvGFW7NC9qQcZlqf+7LBPcS3/98gSKm96/c5RTTvHTNvTGtKUpFJpU3aJh/rEjeXlOVhWPSt3BzoQbzC2nG+SwiS5k4Xh6yPTzfTwfwaDLX9kHTcrrDTRtHsIm8MkCJwFW7SdWIFUqnh/UY1EGsANlHsXdv6cfODjUm6j2i7JYTvmsKKO4TrrHQevWwtTRwFhdJ6U3mfpmiQDvlD41ixRVnuUlvGlh2tLpx8nsFuZF+3TTwY1M8nsTCYvFj8BzckLS96IHKpxT0cDKNZL4fWr9fmk6lb0xIdMTKkFRk7F6smLVVmlbmePV1mpFhh+Sq2Gu4X9W40JAOEW9rXlnRf6JVprLCSmK/ZsgMyY6v0Pbt7P8vkLiRAaAkfEq/n8qd4y7NhBSPdxbAFqWxAqVSrZ1t7BBadbWyDZo3KR9rJ3EHDqxTZJjUUKFR9zxPTvsHvUfrRVptCYpRcW2GUZfIq9YFanxoRp3tzO6zDPRY95GFOEabxIj0WfU5q1RJ9sJXipZgJvvo7lJwgCvJMjTfL8dNeOcHtuC+AiBfhjS1FRoYNJhMJ0YhZM7GpRRJLWnqW+FTC5wJN8RkAAAAABJRU5ErkJggg==";

}
