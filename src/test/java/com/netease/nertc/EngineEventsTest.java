/*
 * Drives the engine's callback and stats observer directly and checks the data each sends on to
 * the page. User ids arrive as longs, a join without extra info sends an empty custom string, and
 * a stream type travels as a number. Events stop reaching the page once its instance is destroyed.
 * Statistics flow only while the page has turned the stats observer on.
 */
package com.netease.nertc;

import static com.netease.nertc.HostedPage.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EngineEventsTest {

    @Test
    public void engineCallbacksReachThePage() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        NERtcUserJoinExtraInfo info = new NERtcUserJoinExtraInfo();
        info.customInfo = "guest";
        engine().callback.onUserJoined(9, info);
        assertEquals(Arrays.asList(9L, "guest"), page.last("onUserJoined"));
        // The one-argument onUserJoined has no extra info, so the page gets "" as the custom info.
        engine().callback.onUserJoined(10);
        assertEquals(Arrays.asList(10L, ""), page.last("onUserJoined"));

        engine().callback.onUserVideoMute(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, 9, true);
        // The substream type reaches the page as 1, after the uid and the mute flag.
        assertEquals(Arrays.asList(9L, true, 1), page.last("onUserVideoMute"));

        NERtcAudioVolumeInfo volume = new NERtcAudioVolumeInfo();
        volume.uid = 9;
        volume.volume = 50;
        volume.subStreamVolume = 10;
        engine().callback.onRemoteAudioVolumeIndication(new NERtcAudioVolumeInfo[]{volume}, 60);
        // Each volume info becomes a map inside a list, which is the first data item; the 60
        // passed alongside follows as the second item.
        Map<?, ?> entry = (Map<?, ?>) ((List<?>) page.last("onRemoteAudioVolumeIndication").get(0)).get(0);
        assertEquals(Arrays.asList(9L, 50, 10), Arrays.asList(entry.get("userID"), entry.get("volume"), entry.get("subStreamVolume")));
        assertEquals(60, page.last("onRemoteAudioVolumeIndication").get(1));

        // Counts the events before destroy, so the check below shows that onError(5) after destroy
        // adds none.
        int fired = page.names.size();
        page.instance.destroy();
        engine().callback.onError(5);
        assertEquals(fired, page.names.size());
    }

    @Test
    public void statisticsReachThePageWhileObserved() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        page.module.setStatsObserver(true);
        NERtcStats stats = new NERtcStats();
        stats.cpuTotalUsage = 40;
        stats.memoryAppUsageRatio = 37.8f;
        engine().statsObserver.onRtcStats(stats);
        Map<?, ?> sent = (Map<?, ?>) page.last("onRtcStats").get(0);
        // cpuTotalUsage is sent under the key systemCpu.
        assertEquals(40, sent.get("systemCpu"));
        // memoryAppUsageRatio 37.8 arrives as the long 37, so the fraction is cut off rather than
        // rounded up to 38.
        assertEquals(37L, sent.get("memoryAppUsageRatio"));

        NERtcVideoRecvStats video = new NERtcVideoRecvStats();
        video.uid = 9;
        video.layers.add(new NERtcVideoLayerRecvStats());
        engine().statsObserver.onRemoteVideoStats(new NERtcVideoRecvStats[]{video});
        List<?> users = (List<?>) page.last("onRemoteVideoStats").get(0);
        assertEquals(1, users.size());
        assertEquals(9L, ((Map<?, ?>) users.get(0)).get("userID"));
        assertEquals(1, ((List<?>) ((Map<?, ?>) users.get(0)).get("videoLayers")).size());
        // A null array sends a single empty string in place of the user list.
        engine().statsObserver.onRemoteVideoStats(null);
        assertEquals(Collections.singletonList(""), page.last("onRemoteVideoStats"));

        page.module.setStatsObserver(false);
        // Turning statistics off leaves the engine with no stats observer.
        assertNull(engine().statsObserver);
    }
}
