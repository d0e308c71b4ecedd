package com.valdetor.base.mraid;

/**
 * Holds the close positions that MRAID's resize properties name.
 */
public final class CloseableLayout {

    public interface ClosePosition {
        int TOP_LEFT = 0;
        int TOP_CENTER = 1;
        int TOP_RIGHT = 2;
        int CENTER = 3;
        int BOTTOM_LEFT = 4;
        int BOTTOM_CENTER = 5;
        int BOTTOM_RIGHT = 6;
    }
}
