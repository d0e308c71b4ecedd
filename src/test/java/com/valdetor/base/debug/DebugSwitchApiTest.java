/*
 * Checks the debug broadcast receiver that ValdetorSDK.init registers. Export-flag validation is
 * on and the target SDK is 34, yet init succeeds. A broadcast is ignored until the sender holds
 * DUMP. After that, the LOG and TEST extras set NetConfig.logEnabled and NetConfig.testMode
 * separately.
 */
package com.valdetor.base.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.valdetor.base.config.NetConfig;
import com.valdetor.base.core.ValdetorSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugSwitchApiTest {

    @Test
    public void broadcastSwitchesLoggingAndTestMode() {
        Application app = RuntimeEnvironment.getApplication();
        // An app that targets Android 14, which refuses a receiver that doesn't say if it is exported.
        app.getApplicationInfo().targetSdkVersion = 34;
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        ValdetorSDK.init(app);
        // Logging starts off, before any broadcast.
        assertFalse(NetConfig.logEnabled);

        // A sender without DUMP, as any other app, is not heard; adb's shell holds it.
        app.sendBroadcast(new Intent("com.valdetor.base.Debug").putExtra("LOG", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(NetConfig.logEnabled);
        // Once DUMP is granted here, the next broadcast is heard.
        shadowOf(app).grantPermissions("android.permission.DUMP");

        app.sendBroadcast(new Intent("com.valdetor.base.Debug").putExtra("LOG", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetConfig.logEnabled);
        assertFalse(NetConfig.testMode);

        app.sendBroadcast(new Intent("com.valdetor.base.Debug").putExtra("TEST", true));
        // Both broadcasts are handled on one idle, in send order. TEST leaves logging alone, and
        // LOG false turns logging off without touching testMode.
        app.sendBroadcast(new Intent("com.valdetor.base.Debug").putExtra("LOG", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetConfig.testMode);
        assertFalse(NetConfig.logEnabled);
    }
}
