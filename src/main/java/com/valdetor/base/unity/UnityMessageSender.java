/*
 * Forwards named events to a Unity game object when the Unity player class is on the classpath,
 * and otherwise does nothing.
 */
package com.valdetor.base.unity;

import com.valdetor.base.utils.SLog;
import com.unity3d.player.UnityPlayer;

public enum UnityMessageSender {


    INSTANCE;

    public boolean hasUnity;

    /**
     * Set through AGUnityService.setUnityDelegateObjName; it stays null until then and is sent as
     * is.
     */
    String delegateName;

    UnityMessageSender(){
        try {
            // The check runs once, when INSTANCE is first initialized.
            Class.forName("com.unity3d.player.UnityPlayer");
            hasUnity = true;
        } catch (ClassNotFoundException e) {
            hasUnity = false;
        }
        SLog.i("UnityMsgSender", "UnityMsgSender: has unity -> " + hasUnity);
    }


    public final void sendMessage(String function, String message) {
        if (hasUnity) {
            SLog.i("UnityMsgSender", String.format("Unity Send Msg: delegateName -> %s, function -> %s, msg -> %s",delegateName, function, message));
            UnityPlayer.UnitySendMessage(delegateName, function, message);
        }
    }

}
