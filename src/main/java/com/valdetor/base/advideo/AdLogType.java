/*
 * Enumerates the ad playback events that are reported back to the page.
 */
package com.valdetor.base.advideo;

public enum  AdLogType {
    LOAD_SUCCESS(12),//加载成功
    IMP_SUCCESS(5),//播放开始
    PLAY_END_CLOSE(6),//播放结束关闭
    VIDEO_CLICK(7),//视频点击
    VIDEO_JUMP(8),//视频跳转
    PLAY_FAIL(11),//播放失败
    ;
    /**
     * Numeric code that trackState sends as logType; the values do not follow declaration order.
     */
    final int typeId;

    AdLogType(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final String toString() {
        return "AdType{" +
                "typeId=" + typeId +
                '}';
    }
}
