/*
 * Local video, audio and subscription calls must reach the engine with the page's numbers turned
 * into the SDK's enum values. A call made before setup answers ERR_UNINITIALIZED and leaves the
 * engine untouched. A settings object that lacks a required field raises onError with -1, and for
 * setAudioProfile also an onApiCallExecuted result of -1, and sets no config. Each test builds a
 * fresh HostedPage, whose constructor releases the engine instance.
 */
package com.netease.nertc;

import static com.netease.nertc.HostedPage.engine;
import static com.netease.nertc.HostedPage.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig.NERtcVideoFrameRate;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {

    /**
     * Every field that setLocalVideoConfig reads; String.format fills in frameRate, so one
     * template serves both the mapped frame rate and the one that falls back.
     */
    private static final String VIDEO_CONFIG = "{maxProfile: 3, frameRate: %d, minFrameRate: 5, bitrate: 900,"
            + " minBitrate: 100, width: 640, height: 480, cropMode: 1, degradationPreference: 3,"
            + " mirrorMode: 2, orientationMode: 1}";

    @Test
    public void localVideoReachesTheEngineAsMapped() {
        HostedPage page = new HostedPage();
        page.module.muteLocalVideo(true);
        assertEquals(Arrays.asList("muteLocalVideo", NERtcEx.ERR_UNINITIALIZED), page.last("onApiCallExecuted"));
        assertFalse(engine().localVideoMuted);

        page.setUpEngine();
        // Only two fields are given, so the call fails with onError -1 and the engine keeps no
        // video config.
        page.module.setLocalVideoConfig(json("{maxProfile: 3, frameRate: 24}"));
        assertEquals(-1, page.last("onError").get(0));
        assertNull(engine().videoConfig);
        page.module.setLocalVideoConfig(json(String.format(VIDEO_CONFIG, 24)));
        assertEquals(Arrays.asList("setLocalVideoConfig", 0), page.last("onApiCallExecuted"));
        NERtcVideoConfig config = engine().videoConfig;
        // frameRate 24 maps to FRAME_RATE_FPS_24, degradationPreference 3 to DEGRADATION_BALANCED,
        // mirrorMode 2 to VIDEO_MIRROR_MODE_DISABLED and orientationMode 1 to the fixed landscape
        // mode.
        assertEquals(NERtcVideoFrameRate.FRAME_RATE_FPS_24, config.frameRate);
        assertEquals(NERtcVideoConfig.NERtcDegradationPreference.DEGRADATION_BALANCED, config.degradationPrefer);
        assertEquals(NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_DISABLED, config.mirrorMode);
        assertEquals(NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE,
                config.orientationMode);
        // The remaining fields are copied unchanged: maxProfile goes to videoProfile and cropMode
        // to videoCropMode.
        assertEquals(Arrays.asList(3, 5, 900, 100, 640, 480, 1), Arrays.asList(config.videoProfile,
                config.minFramerate, config.bitrate, config.minBitrate, config.width, config.height, config.videoCropMode));
        page.module.setLocalVideoConfig(json(String.format(VIDEO_CONFIG, 20)));
        // A frame rate of 20 is not mapped, so the config is still set but with
        // FRAME_RATE_FPS_DEFAULT.
        assertEquals(NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT, engine().videoConfig.frameRate);

        page.module.enableLocalVideo(json("{enable: true, videoStreamType: 1}"));
        // videoStreamType 1 selects the substream and 0 the main stream.
        assertEquals(true, engine().localVideoEnabled.get(NERtcVideoStreamType.kNERtcVideoStreamTypeSub));
        page.module.enableLocalVideo(json("{enable: false, videoStreamType: 0}"));
        assertEquals(false, engine().localVideoEnabled.get(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        page.module.startPreview(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        assertTrue(engine().previewing.contains(NERtcVideoStreamType.kNERtcVideoStreamTypeMain));
        page.module.stopPreview(NERtcVideoStreamType.kNERtcVideoStreamTypeMain);
        assertTrue(engine().previewing.isEmpty());
        page.module.muteLocalVideo(true);
        page.module.switchCamera();
        page.module.setExternalVideoSource(true);
        // One check covers three calls: the mute, a camera switch away from the front camera, and
        // the external source flag.
        assertTrue(engine().localVideoMuted && !engine().frontCamera && engine().externalVideoSource);
        assertEquals(Arrays.asList("setExternalVideoSource", 0), page.last("onApiCallExecuted"));
    }

    @Test
    public void localAudioReachesTheEngine() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        page.module.setAudioProfile(json("{profile: 2}"));
        // A missing scenario sends onError -1 first and then an onApiCallExecuted result of -1.
        assertEquals(Arrays.asList("onError", "onApiCallExecuted"), page.names);
        assertEquals(-1, page.last("onError").get(0));
        assertEquals(Arrays.asList("setAudioProfile", -1), page.last("onApiCallExecuted"));
        page.module.setAudioProfile(json("{profile: 2, scenario: 1}"));
        assertEquals(Arrays.asList("setAudioProfile", 0), page.last("onApiCallExecuted"));
        assertEquals(Arrays.asList(2, 1), Arrays.asList(engine().audioProfile, engine().audioScenario));

        page.module.enableLocalAudio(true);
        page.module.muteLocalAudio(true);
        page.module.setRecordDeviceMute(true);
        page.module.adjustRecordingSignalVolume(50);
        page.module.adjustChannelPlaybackSignalVolume(60);
        page.module.adjustUserPlaybackSignalVolume(json("{userID: 42, volume: 70}"));
        page.module.enableAudioVolumeIndication(json("{enable: true, interval: 500, enableVad: true}"));
        page.module.enableEarback(json("{enable: true, volume: 80}"));
        page.module.setEarbackVolume(90);
        page.module.setSpeakerphoneOn(true);
        page.module.enableMediaPub(true);
        // Each call above sets one engine field, and the assertions below check them together.
        NERtcEx engine = engine();
        assertTrue(engine.localAudioEnabled && engine.localAudioMuted && engine.recordDeviceMuted);
        // The page's userID 42 is keyed as the long 42L in the engine's per-user playback volumes.
        assertEquals(Arrays.asList(50, 60, 70), Arrays.asList(engine.recordingVolume,
                engine.channelPlaybackVolume, engine.userPlaybackVolumes.get(42L)));
        assertTrue(engine.volumeIndicationEnabled && engine.volumeIndicationVad);
        assertEquals(500, engine.volumeIndicationInterval);
        assertTrue(engine.earbackEnabled && engine.speakerphoneOn);
        assertEquals(90, engine.earbackVolume);
        // enableMediaPub records its flag under key 0.
        assertEquals(true, engine.mediaPub.get(0));
        assertEquals(Arrays.asList("enableMediaPub", 0), page.last("onApiCallExecuted"));
    }

    @Test
    public void subscriptionsChooseTheStream() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        // streamType 1 subscribes to the low stream and 0 to the high stream; a later call for the
        // same user replaces the earlier choice.
        page.module.subscribeRemoteVideo(json("{userID: 42, subscribe: true, streamType: 1}"));
        assertEquals(Arrays.asList("subscribeRemoteVideo", 0), page.last("onApiCallExecuted"));
        assertEquals(NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeLow, engine().remoteVideoSubscriptions.get(42L));
        page.module.subscribeRemoteVideo(json("{userID: 42, subscribe: true, streamType: 0}"));
        assertEquals(NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh, engine().remoteVideoSubscriptions.get(42L));
        page.module.subscribeRemoteSubStreamVideo(json("{userID: 42, subscribe: true}"));
        assertTrue(engine().remoteSubStreamSubscriptions.contains(42L));

        // Without a userID the subscription is refused with onError -1.
        page.module.subscribeRemoteVideo(json("{subscribe: true, streamType: 0}"));
        assertEquals(-1, page.last("onError").get(0));
    }
}
