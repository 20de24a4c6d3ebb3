/*
 * Joins and leaves a channel through NERtcModule as a page would call it. Each call is checked
 * twice: first by the onApiCallExecuted event it sends at once, then by the join or leave event
 * that arrives only after page.idle() runs the main thread's queued work. The connection state
 * read back from the module confirms each step.
 */
package com.netease.nertc;

import static com.netease.nertc.HostedPage.engine;
import static com.netease.nertc.HostedPage.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.lava.nertc.sdk.NERtcEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void joinAndLeaveAChannel() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        page.module.setChannelProfile(1);
        page.module.setClientRole(1);
        assertEquals(1, engine().channelProfile);
        assertEquals(1, engine().clientRole);

        page.module.joinChannel(json("{token: 't', channelName: 'room', myUid: 7}"));
        assertEquals(Arrays.asList("joinChannel", 0), page.last("onApiCallExecuted"));
        // onJoinChannel waits on the main looper, so without idle() the last recorded event would
        // still be onApiCallExecuted.
        page.idle();
        assertEquals("onJoinChannel", page.names.get(page.names.size() - 1));
        // The third data item carries the joined uid as a long, 7L.
        assertEquals(7L, page.last("onJoinChannel").get(2));
        assertEquals(NERtcEx.CONNECTION_STATE_CONNECTED, page.module.getConnectionState());

        page.module.leaveChannel();
        assertEquals(Arrays.asList("leaveChannel", 0), page.last("onApiCallExecuted"));
        page.idle();
        assertEquals(Collections.singletonList(0), page.last("onLeaveChannel"));
        assertEquals(NERtcEx.CONNECTION_STATE_DISCONNECTED, page.module.getConnectionState());
    }

    @Test
    public void joinWithoutUidOrLeaveOutsideAChannelFails() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        // With no myUid the join sends no event at all, not even onApiCallExecuted, so names stays
        // empty even after idle().
        page.module.joinChannel(json("{token: 't', channelName: 'room'}"));
        page.idle();
        assertTrue(page.names.isEmpty());

        page.module.leaveChannel();
        // Leaving without a join reports ERR_NOT_IN_CHANNEL as the call's result in place of 0.
        assertEquals(Arrays.asList("leaveChannel", NERtcEx.ERR_NOT_IN_CHANNEL), page.last("onApiCallExecuted"));
    }
}
