/*
 * Log wrappers that check NetConfig.logEnabled at each call, so switching the flag takes effect
 * immediately. The untagged overloads use the tag "ValdetorSDK".
 */
package com.valdetor.base.utils;

import android.util.Log;

import com.valdetor.base.config.NetConfig;

/**
 * The SDK's log: it writes to android.util.Log only while NetConfig.logEnabled is set.
 */
public final class SLog {

    private static final String TAG = "ValdetorSDK";

    public static void d(String tag, String msg) {
        if (NetConfig.logEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (NetConfig.logEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (NetConfig.logEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(Throwable e) {
        // The stack trace string is built even while logging is off.
        e(TAG, Log.getStackTraceString(e));
    }

    /**
     * The message is formatted before the flag is checked, so a format that does not match its
     * arguments throws even while logging is off.
     */
    public static void dp(String format, Object... args) {
        d(TAG, String.format(format, args));
    }
}
