/*
 * Checks the default onSuccess and onError of AdEventListener and VideoAdLoadListener, which route
 * a reported result to the typed callback that matches its runtime class. A class the listener
 * does not take makes the call throw RuntimeException.
 */
package com.valdetor.base.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.valdetor.base.core.AGError;
import com.valdetor.base.core.AGNative;
import com.valdetor.base.core.AGVideo;
import com.valdetor.base.vo.AdsVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListenersTest {

    /**
     * Holds each callback's tag and argument in call order, so one equality check covers both
     * routing and ordering.
     */
    private final List<Object> calls = new ArrayList<>();

    @Test
    public void adEventListenerRoutesByType() {
        AdEventListener listener = new AdEventListener() {
            @Override
            public void onReceiveAdSucceed(AGNative ad) {
                calls.add("ok");
                calls.add(ad);
            }

            @Override
            public void onReceiveAdFailed(AGNative ad) {
                calls.add("failed");
                calls.add(ad);
            }

            @Override
            public void onReceiveAdVoSucceed(AdsVO ad) {
            }

            @Override
            public void onLandPageShown(AGNative agNative) {
            }

            @Override
            public void onAdClicked(AGNative agNative) {
            }

            @Override
            public void onAdClosed(AGNative ad) {
            }
        };
        AGNative ad = new AGNative(RuntimeEnvironment.getApplication());
        listener.onSuccess(ad);
        listener.onError(ad);
        // An AGVideo given to this listener's onError reaches onReceiveAdFailed with null, as the
        // trailing null in the expected list shows.
        listener.onError(new AGVideo());
        assertEquals(Arrays.asList("ok", ad, "failed", ad, "failed", null), calls);
        // A video on the success path and an AGError on the error path are both rejected by the
        // native-ad listener.
        assertThrows(RuntimeException.class, () -> listener.onSuccess(new AGVideo()));
        assertThrows(RuntimeException.class, () -> listener.onError(AGError.ERR_OTHEHR));
    }

    @Test
    public void videoAdLoadListenerRoutesByType() {
        VideoAdLoadListener listener = new VideoAdLoadListener() {
            @Override
            public void onVideoAdLoadSucceed(AGVideo ad) {
                calls.add(ad);
            }

            @Override
            public void onVideoAdLoadFailed(AGError error) {
                calls.add(error);
            }
        };
        AGVideo video = new AGVideo();
        listener.onSuccess(video);
        listener.onError(AGError.ERR_OTHEHR);
        AGError first = new AGError(7, "first");
        video.getErrors().add(first);
        video.getErrors().add(new AGError(8, "second"));
        // A video carrying two errors reports only its first error, which is why first alone is
        // expected.
        listener.onError(video);
        assertEquals(List.of(video, AGError.ERR_OTHEHR, first), calls);
        // The reverse pairings throw: an error on the success path, and a native ad on the error
        // path.
        assertThrows(RuntimeException.class, () -> listener.onSuccess(AGError.ERR_OTHEHR));
        assertThrows(RuntimeException.class, () -> listener.onError(new AGNative(RuntimeEnvironment.getApplication())));
    }
}
