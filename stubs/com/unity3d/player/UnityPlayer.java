/*
 * Stand-in for the Unity engine, which this build does not have: it keeps each message sent to the
 * game, in order, as {object, method, message}.
 */
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    public static final List<String[]> MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String obj, String method, String msg) {
        MESSAGES.add(new String[]{obj, method, msg});
    }
}
