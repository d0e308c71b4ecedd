/*
 * Calls static methods of com.valdetor.video.core.VideoAdManager by name through reflection, so
 * this code runs whether or not that class is present. Each call looks up the class and method
 * afresh, makes the method accessible and invokes it with a null target. Any failure is logged and
 * swallowed, and only reflectHandleResponse reports it onward, to the holder's video load
 * listener.
 */
package com.valdetor.base.utils;

import android.util.Log;

import androidx.annotation.Keep;

import com.valdetor.base.core.AGError;
import com.valdetor.base.core.RequestHolder;
import com.valdetor.base.enums.AdType;
import com.valdetor.base.enums.VideoLoadType;

import java.lang.reflect.Method;

public class VideoReflection {

    private static String videoAdManagerClassName = "com.valdetor.video.core.VideoAdManager";

    public static void reflectHandleResponse(RequestHolder holder, byte[] response) {
        try {
            // The bytes are decoded with the platform default charset.
            String responseStr = new String(response);
            Class cls = Class.forName(videoAdManagerClassName);
            Method method = cls.getDeclaredMethod("handleResponse", RequestHolder.class, String.class);
            method.setAccessible(true);
            method.invoke(null, holder, responseStr);
            SLog.d("ValdetorSDK", "invoke handle response success");
        } catch (Throwable e) {
            // Any failure lands here, including an exception thrown inside handleResponse. A PRELOAD
            // request of type VIDEO gets onError once.
            if (holder.getVideoLoadType() == VideoLoadType.PRELOAD) {
                reflectDecrementAllRef();
                holder.getVideoAdLoadListener().onError(AGError.ERR_OTHEHR);
            } else if (holder.getAdType() == AdType.VIDEO) {
                holder.getVideoAdLoadListener().onError(AGError.ERR_OTHEHR);
            }
            SLog.d("ValdetorSDK", "invoke handle response failed -> " + Log.getStackTraceString(e));
        }
    }

    public static void reflectCreativeCidsStr(CidsListener listener) {
        try {
            Class cls = Class.forName(videoAdManagerClassName);
            // The listener is handed to getCreativeCids unchanged; if the lookup fails, it is
            // never called from here.
            Method getCreativeCidsMethod = cls.getDeclaredMethod("getCreativeCids", CidsListener.class);
            getCreativeCidsMethod.setAccessible(true);
            getCreativeCidsMethod.invoke(null, listener);
            SLog.d("ValdetorSDK", "invoke getCreativeCids success");
        } catch (Throwable e) {
            SLog.d("ValdetorSDK", "invoke getCreativeCids failed -> " + Log.getStackTraceString(e));
        }
    }

    public static void reflectCreativeReset() {
        try {
            Class cls = Class.forName(videoAdManagerClassName);
            Method resetCreativeMethod = cls.getDeclaredMethod("resetCreative");
            resetCreativeMethod.setAccessible(true);
            resetCreativeMethod.invoke(null);
            SLog.d("ValdetorSDK", "invoke resetCreativeRef success");
        } catch (Throwable e) {
            SLog.d("ValdetorSDK", "invoke resetCreativeRef failed -> " + Log.getStackTraceString(e));
        }
    }

    /**
     * Also invoked from reflectHandleResponse on a failed preload, before the listener is told of
     * the error.
     */
    public static void reflectDecrementAllRef() {
        try {
            Class cls = Class.forName(videoAdManagerClassName);
            Method decrementAllRefMethod = cls.getDeclaredMethod("decrementAllRef");
            decrementAllRefMethod.setAccessible(true);
            decrementAllRefMethod.invoke(null);
            SLog.d("ValdetorSDK", "invoke decrementAllRef success");
        } catch (Throwable e) {
            SLog.d("ValdetorSDK", "invoke decrementAllRef failed -> " + Log.getStackTraceString(e));
        }
    }

    @Keep
    public interface CidsListener {
        void existCidsStr(String s);
    }
}
