/*
 * Checks that ServerUrls builds each endpoint from ServerUrls.domain and NetConfig.useHttps at
 * call time, so changing either one changes the next URL. Also checks that init sets the version
 * string and the creative path under the app's cache directory. The After method restores both
 * statics, since they persist between tests in one JVM.
 */
package com.valdetor.base.config;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.valdetor.base.core.ValdetorSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @After
    public void reset() {
        ServerUrls.domain = "adnetwork.example";
        NetConfig.useHttps = true;
    }

    @Test
    public void urlsFollowDomainAndScheme() {
        ValdetorSDK.init(RuntimeEnvironment.getApplication());
        assertEquals("https://api.adnetwork.example/ad", ServerUrls.getApiBase());
        // A domain carrying a port is kept whole, so the api and logger hosts both end in :8080.
        ServerUrls.domain = "ads.test:8080";
        NetConfig.useHttps = false;
        assertEquals("http://api.ads.test:8080/ad", ServerUrls.getApiBase());
        assertEquals("http://api.ads.test:8080/ad/v3/template/get", ServerUrls.getTemplateUrl());
        assertEquals("http://api.ads.test:8080/ad/v3/search/get", ServerUrls.getSearchUrl());
        assertEquals("http://logger.ads.test:8080/debug/v2/android", ServerUrls.getDebugUrl());
        assertEquals("http://logger.ads.test:8080/android/v2/click_redirect", ServerUrls.getClickRedirectUrl());
        assertEquals("4.4.8_ag", Const.getVersionNumber());
        // The expected path ends with a separator after creative.
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir().getAbsolutePath() + "/creative/",
                Const.CreativePath);
    }
}
