/*
 * Builds every endpoint URL from the mutable domain, which is read on each call, so reassigning
 * domain redirects later requests.
 */
package com.valdetor.base.config;

public final class ServerUrls {
    public static String domain = "adnetwork.example";

    private static String getApiPath() {
        return "api." + domain + "/ad";
    }

    private static String getLoggerPath() {
        return "logger." + domain + "/";
    }

    public static String getTemplateUrl() {
        return getScheme() + getApiPath() + "/v3/template/get";
    }

    public static String getApiBase() {
        return getScheme() + getApiPath();
    }

    public static String getClickRedirectUrl() {
        // Unlike the other URLs this one always uses http and ignores NetConfig.useHttps.
        return "http://" + getLoggerPath() + "android/v2/click_redirect";
    }

    public static String getDebugUrl() {
        return getScheme() + getLoggerPath() + "debug/v2/android";
    }

    /**
     * 获取搜索接口地址
     * <p>
     * {@link #domain}
     */
    public static String getSearchUrl() {
        return getScheme() + getApiPath() + "/v3/search/get";
    }

    private static String getScheme() {
        return NetConfig.useHttps ? "https://" : "http://";
    }
}
