// Stand-in for the maker's RTC engine SDK, which is not fetched here: one user's volume.
package com.netease.lava.nertc.sdk.stats;

public class NERtcAudioVolumeInfo {
    public long uid;
    public int volume;
    public int subStreamVolume;
}
