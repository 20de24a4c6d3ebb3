/*
 * Covers the engine's lifetime as a page sees it. setupEngineWithContext hands the app key and log
 * options to the engine and adds one fixed parameter. Bad input is reported through onError and
 * leaves later calls failing with ERR_UNINITIALIZED; destroyEngine clears the key again.
 * setParameters is checked for how page keys map to engine keys and for needing record_type before
 * anything is set.
 */
package com.netease.nertc;

import static com.netease.nertc.HostedPage.engine;
import static com.netease.nertc.HostedPage.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.lava.nertc.sdk.NERtcEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

    @Test
    public void setUpAndTearDownTheEngine() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        assertEquals("app-key", engine().appKey);
        assertEquals("/tmp/nertc", engine().option.logDir);
        assertEquals(3, engine().option.logLevel);
        // Setup also sets sdk.business.scenario.type to 12 without the page asking for it.
        assertEquals(12, engine().parameters.get("sdk.business.scenario.type"));
        assertEquals(NERtcEx.CONNECTION_STATE_DISCONNECTED, page.module.getConnectionState());
        page.module.uploadSdkInfo();
        assertTrue(engine().sdkInfoUploaded);
        // nertcPrint writes the page's text to the Android log under the tag NERtcModule, which
        // Robolectric's ShadowLog lets the test read back.
        page.module.nertcPrint("hello from the page");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NERtcModule");
        assertEquals("hello from the page", logs.get(logs.size() - 1).msg);

        page.module.destroyEngine();
        assertEquals(Arrays.asList("destroyEngine", 0), page.last("onApiCallExecuted"));
        assertNull(engine().appKey);
        // After destroy, the connection state query itself returns ERR_UNINITIALIZED.
        assertEquals(NERtcEx.ERR_UNINITIALIZED, page.module.getConnectionState());
    }

    @Test
    public void setUpWithBadParamsLeavesTheEngineUninitialized() {
        HostedPage page = new HostedPage();
        page.module.setupEngineWithContext(null);
        // A null parameter object gives onError with 1 and a message naming the method.
        assertEquals(Arrays.asList(1, "setupEngineWithContext: param invalid"), page.last("onError"));

        page.module.setupEngineWithContext(json("{appKey: '', logDir: '/tmp/nertc'}"));
        // An empty appKey is rejected too, with a second onError and no engine setup, so the next
        // call reports ERR_UNINITIALIZED.
        assertEquals(Arrays.asList("onError", "onError"), page.names);
        assertNull(engine().appKey);
        page.module.setChannelProfile(1);
        assertEquals(Arrays.asList("setChannelProfile", NERtcEx.ERR_UNINITIALIZED), page.last("onApiCallExecuted"));
    }

    @Test
    public void setParametersMapsKeysAndNeedsTheIntegers() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        page.module.setParameters(json("{auto_subscribe_audio: true, auto_subscribe_video: false,"
                + " video_sendonpub_type: 1, media_url: 'url'}"));
        // Without record_type the call does not go through: media_url stays unset.
        assertFalse(engine().parameters.containsKey("media_url"));

        page.module.setParameters(json("{auto_subscribe_audio: true, auto_subscribe_video: false,"
                + " video_sendonpub_type: 1, record_type: 2, media_url: 'url'}"));
        // The auto_subscribe keys reach the engine with a key_ prefix, while record_type and
        // media_url keep their names.
        assertEquals(true, engine().parameters.get("key_auto_subscribe_audio"));
        assertEquals(false, engine().parameters.get("key_auto_subscribe_video"));
        assertEquals(2, engine().parameters.get("record_type"));
        assertEquals("url", engine().parameters.get("media_url"));
    }
}
