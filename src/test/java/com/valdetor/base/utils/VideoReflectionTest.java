/*
 * Checks the VideoReflection helpers that hand server responses to the video library. Parsed
 * responses reach the VideoAdLoadListener as AGVideo objects. The creative cid list grows with
 * each response and can be reset or emptied. Unparsable or null responses become ERR_OTHEHR. One
 * list collects listener results and cid strings in call order.
 */
package com.valdetor.base.utils;

import static org.junit.Assert.assertEquals;

import com.valdetor.base.callback.VideoAdLoadListener;
import com.valdetor.base.core.AGError;
import com.valdetor.base.core.AGVideo;
import com.valdetor.base.core.RequestHolder;
import com.valdetor.base.enums.AdType;
import com.valdetor.base.enums.VideoLoadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoReflectionTest {

    private final List<Object> results = new ArrayList<>();
    private final VideoAdLoadListener listener = new VideoAdLoadListener() {
        @Override
        public void onVideoAdLoadSucceed(AGVideo ad) {
            results.add(ad);
        }

        @Override
        public void onVideoAdLoadFailed(AGError error) {
            results.add(error);
        }
    };
    private final VideoReflection.CidsListener cids = new VideoReflection.CidsListener() {
        @Override
        public void existCidsStr(String s) {
            results.add(s);
        }
    };

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void responsesReachTheVideoLibrary() {
        RequestHolder holder = new RequestHolder(AdType.VIDEO, VideoLoadType.PRELOAD, listener);
        VideoReflection.reflectHandleResponse(holder, bytes("{\"cid\":\"c1\"}"));
        VideoReflection.reflectHandleResponse(holder, bytes("{\"cid\":\"c2\"}"));
        assertEquals(2, results.size());
        assertEquals(AGVideo.class, results.get(1).getClass());

        // From here results gains: index 2 for the cids of the first two responses, index 3 after
        // the reset, index 4 for the c3 video, and index 5 after decrementAllRef.
        VideoReflection.reflectCreativeCidsStr(cids);
        VideoReflection.reflectCreativeReset();
        VideoReflection.reflectCreativeCidsStr(cids);
        VideoReflection.reflectHandleResponse(holder, bytes("{\"cid\":\"c3\"}"));
        VideoReflection.reflectDecrementAllRef();
        VideoReflection.reflectCreativeCidsStr(cids);
        assertEquals("c1,c2", results.get(2));
        assertEquals("", results.get(3));
        // decrementAllRef leaves no cids even though c3 was added after the reset.
        assertEquals("", results.get(5));
    }

    @Test
    public void failuresReportErrOtherPerMatchingRule() {
        RequestHolder[] holders = {
                new RequestHolder(AdType.SPLASH, VideoLoadType.PRELOAD, listener),
                new RequestHolder(AdType.VIDEO, null, listener),
                new RequestHolder(AdType.VIDEO, VideoLoadType.PRELOAD, listener),
        };
        // Each holder, whether a splash type, a null load type or a preload, gets exactly one
        // ERR_OTHEHR for an unparsable and for a null response.
        int[] expected = {1, 1, 1};
        for (int i = 0; i < holders.length; i++) {
            for (byte[] response : new byte[][]{bytes("not json"), null}) {
                results.clear();
                VideoReflection.reflectHandleResponse(holders[i], response);
                assertEquals(expected[i], results.size());
                for (Object result : results) {
                    assertEquals(AGError.ERR_OTHEHR, result);
                }
            }
        }
    }
}
