/*
 * The three ad formats an AdvanceNative can carry, set through setNativeVO.
 */
package com.valdetor.base.enums;

public enum AdType {
    SPLASH,
    VIDEO,
    INTERSTITIAL
}
