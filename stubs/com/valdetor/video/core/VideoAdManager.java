/*
 * Stand-in for the optional video library, which this build does not have. It holds the creative
 * ids of the responses it handled, each with a reference count.
 */
package com.valdetor.video.core;

import com.valdetor.base.core.AGVideo;
import com.valdetor.base.core.RequestHolder;
import com.valdetor.base.utils.VideoReflection;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoAdManager {

    private static final Map<String, Integer> CREATIVE_REFS = new LinkedHashMap<>();

    static synchronized void handleResponse(RequestHolder holder, String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        String cid = json.getString("cid");
        Integer refs = CREATIVE_REFS.get(cid);
        CREATIVE_REFS.put(cid, refs == null ? 1 : refs + 1);
        holder.getVideoAdLoadListener().onSuccess(new AGVideo());
    }

    static synchronized void getCreativeCids(VideoReflection.CidsListener listener) {
        StringBuilder sb = new StringBuilder();
        for (String cid : CREATIVE_REFS.keySet()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(cid);
        }
        listener.existCidsStr(sb.toString());
    }

    static synchronized void resetCreative() {
        CREATIVE_REFS.clear();
    }

    static synchronized void decrementAllRef() {
        Iterator<Map.Entry<String, Integer>> it = CREATIVE_REFS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> entry = it.next();
            if (entry.getValue() <= 1) {
                it.remove();
            } else {
                entry.setValue(entry.getValue() - 1);
            }
        }
    }
}
