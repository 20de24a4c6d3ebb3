// Stand-in for the maker's RTC engine SDK, which is not fetched here: the encoder settings that
// the local video and the screen-sharing configs have in common.
package com.netease.lava.nertc.sdk.video;

public class NERtcEncodeConfig {
    public int videoProfile;
    public NERtcVideoFrameRate frameRate = NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
    public int minFramerate;
    public int bitrate;
    public int minBitrate;

    public enum NERtcVideoFrameRate {
        FRAME_RATE_FPS_DEFAULT,
        FRAME_RATE_FPS_7,
        FRAME_RATE_FPS_10,
        FRAME_RATE_FPS_15,
        FRAME_RATE_FPS_24,
        FRAME_RATE_FPS_30
    }
}
