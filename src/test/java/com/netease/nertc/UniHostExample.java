/*
 * Runs one whole page session in order and prints every event as it reaches the page, so the
 * module's event flow can be followed. The session sets up the engine and joins a channel, has a
 * remote user join, binds two placed views as canvases, runs one round of statistics and a screen
 * capture with consent, then tears everything down. It asserts nothing, and the printed lines are
 * its output. The remote user and the statistics are pushed straight into the engine's callback
 * and stats observer.
 */
package com.netease.nertc;

import static com.netease.nertc.HostedPage.engine;
import static com.netease.nertc.HostedPage.json;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: plays the uni-app host and one page on it, and prints every event the page receives.
 * The remote user 2002 and the statistics stand for what the engine's servers would send.
 * Run with: mvn -q test -Dtest=UniHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UniHostExample {

    @Test
    public void pageSession() {
        HostedPage page = new HostedPage();
        // With print on, HostedPage echoes each event with its data as JSON.
        page.print = true;
        NERtcModule module = page.module;

        say("setupEngineWithContext");
        module.setupEngineWithContext(json("{appKey: 'example-app-key', logDir: '/tmp/nertc', logLevel: 3}"));
        module.setChannelProfile(0);
        module.setClientRole(0);
        // The empty token is passed as given; the join events arrive only after the idle() call
        // below.
        module.joinChannel(json("{token: '', channelName: 'example-room', myUid: 1001}"));
        page.idle();
        say("getConnectionState returns " + module.getConnectionState());

        say("remote user 2002 joins");
        NERtcUserJoinExtraInfo info = new NERtcUserJoinExtraInfo();
        info.customInfo = "guest";
        engine().callback.onUserJoined(2002, info);

        say("the page places a local view and a view for user 2002");
        NERtcVideoViewComponent local = new NERtcVideoViewComponent(page.instance);
        NERtcVideoViewComponent remote = new NERtcVideoViewComponent(page.instance);
        // Setting userID files this view under 2002 in NERtcVideoViewStore, taking it out of any
        // slot it held, so setupRemoteVideoCanvas below finds it.
        remote.setUserID("2002");
        FrameLayout layout = new FrameLayout(page.activity);
        layout.addView(local.getHostView());
        layout.addView(remote.getHostView());
        page.activity.setContentView(layout);
        module.setupLocalVideoCanvas(json("{isMediaOverlay: false, mirrorMode: 1, renderMode: 0}"));
        // The userID is a numeric string here, while the engine reports the same user as the
        // number 2002.
        module.setupRemoteVideoCanvas(json("{userID: '2002', isMediaOverlay: false, mirrorMode: 2, renderMode: 1}"));

        say("statistics, one round");
        // Statistics reach the page only while the observer is on, so every stats call sits
        // between the two setStatsObserver calls.
        module.setStatsObserver(true);
        NERtcStats stats = new NERtcStats();
        stats.cpuTotalUsage = 21;
        stats.memoryAppUsageRatio = 12.5f;
        // Each statsObserver call sends one event; cpuTotalUsage 21 is reported as systemCpu, and
        // 12.5 as 12.
        engine().statsObserver.onRtcStats(stats);
        engine().statsObserver.onLocalAudioStats(new NERtcAudioSendStats());
        NERtcAudioRecvStats audio = new NERtcAudioRecvStats();
        audio.uid = 2002;
        engine().statsObserver.onRemoteAudioStats(new NERtcAudioRecvStats[]{audio});
        engine().statsObserver.onLocalVideoStats(new NERtcVideoSendStats());
        NERtcVideoRecvStats video = new NERtcVideoRecvStats();
        video.uid = 2002;
        engine().statsObserver.onRemoteVideoStats(new NERtcVideoRecvStats[]{video});
        NERtcNetworkQualityInfo quality = new NERtcNetworkQualityInfo();
        quality.userId = 2002;
        quality.upStatus = 1;
        quality.downStatus = 2;
        engine().statsObserver.onNetworkQuality(new NERtcNetworkQualityInfo[]{quality});
        module.setStatsObserver(false);

        say("startScreenCapture");
        module.startScreenCapture(json("{maxProfile: 2, frameRate: 15, bitrate: 1500, minBitrate: 300, contentPrefer: 1}"));
        // Robolectric catches the consent request, and its request code and intent are handed
        // straight back as if the user agreed.
        ShadowActivity.IntentForResult consent = shadowOf(page.activity).getNextStartedActivityForResult();
        say("host: consent screen asked for, request code " + consent.requestCode + "; consent given");
        module.onActivityResult(consent.requestCode, Activity.RESULT_OK, consent.intent);
        module.stopScreenCapture();

        module.destroyLocalVideoCanvas();
        module.destroyRemoteVideoCanvas(json("{userID: '2002'}"));
        module.leaveChannel();
        // onLeaveChannel waits on the main looper, so idle() runs it and the event is printed
        // before the engine is destroyed.
        page.idle();
        module.destroyEngine();
    }

    /**
     * Marks each step in the output, so the events printed after it can be told apart.
     */
    private static void say(String line) {
        System.out.println("--- " + line);
    }
}
