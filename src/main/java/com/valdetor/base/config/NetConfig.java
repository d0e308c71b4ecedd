/*
 * Process-wide mutable flags, read by SLog and the network code.
 */
package com.valdetor.base.config;

public final class NetConfig {
    public static boolean useHttps = true;
    public static boolean logEnabled = false;
    public static boolean testMode = false;
}
