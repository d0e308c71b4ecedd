/*
 * Device and display helpers: hardware addresses, active network type, view ids, dp-to-pixel
 * conversion and total RAM. The two address helpers catch every exception and return "" instead,
 * so their callers always get a non-null string.
 */
package com.valdetor.base.utils;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import java.net.NetworkInterface;

public final class Utils {

    /**
     * wlan0's hardware address as aa:bb:cc:dd:ee:ff, or "" when there is none.
     */
    public static String getWifiMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : address) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // Formatting a Byte with %02x gives its unsigned value, so -1 prints as "ff" and
                // 10 as "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            SLog.e(e);
            return "";
        }
    }

    /**
     * The Bluetooth adapter's address, or "" when there is none.
     */
    public static String getBlueMac(Context context) {
        try {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            String address = adapter == null ? null : adapter.getAddress();
            // An absent service, adapter or address gives ""; any exception from the system
            // service also ends in "".
            return address == null ? "" : address;
        } catch (Exception e) {
            SLog.e(e);
            return "";
        }
    }

    /**
     * The active network's ConnectivityManager type, or -1 when there is none.
     */
    public static int getNetworkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // The value is a ConnectivityManager type constant, such as TYPE_MOBILE (0) or TYPE_WIFI
        // (1); -1 means there is no active network.
        return info == null ? -1 : info.getType();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, not an activity's. Adding 0.5 before truncating rounds
        // to nearest: at density 2.75, 42 dp gives 115.5 + 0.5 = 116 pixels.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Total RAM in MB.
     */
    public static int getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // totalMem is in bytes: 4,294,967,296 / 1,048,576 = 4096 MB, and any remainder is dropped.
        return (int) (info.totalMem / (1024 * 1024));
    }
}
