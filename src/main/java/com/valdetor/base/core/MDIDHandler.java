package com.valdetor.base.core;

/**
 * Stand-in: the device's OAID comes from an outside OAID service that this build does not hold, so
 * the id stays empty.
 */
public final class MDIDHandler {

    private static String sMdid = "";

    public static String getMdid() {
        return sMdid;
    }
}
