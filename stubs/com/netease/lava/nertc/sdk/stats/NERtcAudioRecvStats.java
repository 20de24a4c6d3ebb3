// Stand-in for the maker's RTC engine SDK, which is not fetched here: one remote user's audio statistics.
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

public class NERtcAudioRecvStats {
    public long uid;
    public ArrayList<NERtcAudioLayerRecvStats> layers = new ArrayList<>();
}
