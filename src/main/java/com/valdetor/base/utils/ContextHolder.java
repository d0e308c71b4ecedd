package com.valdetor.base.utils;

import android.content.Context;

/**
 * Keeps the application context that ValdetorSDK.init was given.
 */
public final class ContextHolder {

    private static Context sAppContext;

    public static Context getGlobalAppContext() {
        return sAppContext;
    }

    public static void setGlobalAppContext(Context context) {
        sAppContext = context;
    }
}
