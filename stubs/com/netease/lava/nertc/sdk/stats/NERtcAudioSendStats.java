// Stand-in for the maker's RTC engine SDK, which is not fetched here: the local audio statistics.
package com.netease.lava.nertc.sdk.stats;

import java.util.ArrayList;

public class NERtcAudioSendStats {
    public ArrayList<NERtcAudioLayerSendStats> audioLayers = new ArrayList<>();
}
