// Stand-in for the maker's RTC engine SDK, which is not fetched here. It has no media, servers,
// camera or renderer: it keeps what each call gives it, answers from that state, and makes the
// callbacks that a join or a leave brings. Tests and the host example read that state, and play
// the remote side through the callback and the stats observer that it holds.
package com.netease.lava.nertc.sdk;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Every setter and query gives ERR_UNINITIALIZED until init has stored an appKey, and 0 after
 * that. Apart from joinChannel and init, no argument is checked, so a setter only records its
 * value where the real engine would act on it. Join and leave change channelName and post their
 * callbacks to the main looper.
 */
public class NERtcEx {
    public static final int ERR_UNINITIALIZED = 30001;
    public static final int ERR_INVALID_PARAM = 30002;
    public static final int ERR_NOT_IN_CHANNEL = 30003;
    public static final int CONNECTION_STATE_DISCONNECTED = 1;
    public static final int CONNECTION_STATE_CONNECTED = 3;

    private static NERtcEx instance = new NERtcEx();

    public String appKey;
    public NERtcOption option;
    public NERtcCallbackEx callback;
    public NERtcStatsObserver statsObserver;
    public final Map<String, Object> parameters = new HashMap<>();
    public boolean sdkInfoUploaded;
    public int channelProfile;
    public int clientRole;
    /** null outside a channel. */
    public String channelName;
    public long uid;
    public NERtcTextureView localCanvas;
    public NERtcTextureView localSubStreamCanvas;
    public final Map<Long, NERtcTextureView> remoteCanvases = new HashMap<>();
    public final Map<Long, NERtcTextureView> remoteSubStreamCanvases = new HashMap<>();
    public NERtcVideoConfig videoConfig;
    public final Set<NERtcVideoStreamType> previewing = new HashSet<>();
    public final Map<NERtcVideoStreamType, Boolean> localVideoEnabled = new HashMap<>();
    public boolean localVideoMuted;
    public boolean frontCamera = true;
    public boolean externalVideoSource;
    public int audioProfile;
    public int audioScenario;
    public boolean localAudioEnabled;
    public boolean localAudioMuted;
    public boolean recordDeviceMuted;
    public int recordingVolume = 100;
    public int channelPlaybackVolume = 100;
    public final Map<Long, Integer> userPlaybackVolumes = new HashMap<>();
    public boolean volumeIndicationEnabled;
    public int volumeIndicationInterval;
    public boolean volumeIndicationVad;
    public boolean earbackEnabled;
    public int earbackVolume;
    public boolean speakerphoneOn;
    /** Whether each media type is published, by type. */
    public final Map<Integer, Boolean> mediaPub = new HashMap<>();
    public final Map<Long, NERtcRemoteVideoStreamType> remoteVideoSubscriptions = new HashMap<>();
    public final Set<Long> remoteSubStreamSubscriptions = new HashSet<>();
    /** The config of the running screen capture; null when the screen is not captured. */
    public NERtcScreenConfig screenConfig;

    public static NERtcEx getInstance() {
        return instance;
    }

    public void init(Context context, String appKey, NERtcCallbackEx callback, NERtcOption option) {
        if (context == null || TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("init: a context and an appKey are needed");
        }
        this.appKey = appKey;
        this.callback = callback;
        this.option = option;
    }

    /** Drops all that init and the later calls gave, the channel too. */
    public void release() {
        // Replaces the shared instance rather than clearing this one, so a reference kept from an
        // earlier getInstance still holds its old appKey and channel; callers must call
        // getInstance again after release.
        instance = new NERtcEx();
    }

    private int apply(Runnable change) {
        if (appKey == null) {
            return ERR_UNINITIALIZED;
        }
        change.run();
        return 0;
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    public int setParameters(NERtcParameters params) {
        return apply(() -> parameters.putAll(params.values));
    }

    public int setStatsObserver(NERtcStatsObserver observer) {
        return apply(() -> statsObserver = observer);
    }

    public int uploadSdkInfo() {
        return apply(() -> sdkInfoUploaded = true);
    }

    public int getConnectionState() {
        if (appKey == null) {
            return ERR_UNINITIALIZED;
        }
        return channelName == null ? CONNECTION_STATE_DISCONNECTED : CONNECTION_STATE_CONNECTED;
    }

    public int setChannelProfile(int profile) {
        return apply(() -> channelProfile = profile);
    }

    public int setClientRole(int role) {
        return apply(() -> clientRole = role);
    }

    public int joinChannel(String token, String channelName, long uid) {
        if (appKey == null) {
            return ERR_UNINITIALIZED;
        }
        if (TextUtils.isEmpty(channelName)) {
            return ERR_INVALID_PARAM;
        }
        this.channelName = channelName;
        this.uid = uid;
        // Unlike the real engine, which gets the channel id from its server, this derives it from
        // the name's hash read as unsigned 32 bits. A hash of -1 gives 4294967295, and the same
        // name always gives the same id.
        long channelId = channelName.hashCode() & 0xffffffffL;
        long start = SystemClock.elapsedRealtime();
        // The callback is copied first so the posted call reaches the one set at this join. The
        // result passed is always 0, whereas a real join can report a failure.
        NERtcCallbackEx joined = callback;
        post(() -> joined.onJoinChannel(0, channelId, uid, SystemClock.elapsedRealtime() - start));
        return 0;
    }

    public int leaveChannel() {
        if (appKey == null) {
            return ERR_UNINITIALIZED;
        }
        if (channelName == null) {
            return ERR_NOT_IN_CHANNEL;
        }
        channelName = null;
        NERtcCallbackEx left = callback;
        post(() -> left.onLeaveChannel(0));
        return 0;
    }

    public int setupLocalVideoCanvas(NERtcTextureView view) {
        return apply(() -> localCanvas = view);
    }

    public int setupRemoteVideoCanvas(NERtcTextureView view, long uid) {
        return apply(() -> remoteCanvases.put(uid, view));
    }

    public int setupLocalSubStreamVideoCanvas(NERtcTextureView view) {
        return apply(() -> localSubStreamCanvas = view);
    }

    public int setupRemoteSubStreamVideoCanvas(NERtcTextureView view, long uid) {
        return apply(() -> remoteSubStreamCanvases.put(uid, view));
    }

    public int setLocalVideoConfig(NERtcVideoConfig config) {
        return apply(() -> videoConfig = config);
    }

    public int startVideoPreview(NERtcVideoStreamType streamType) {
        return apply(() -> previewing.add(streamType));
    }

    public int stopVideoPreview(NERtcVideoStreamType streamType) {
        return apply(() -> previewing.remove(streamType));
    }

    public int enableLocalVideo(NERtcVideoStreamType streamType, boolean enable) {
        return apply(() -> localVideoEnabled.put(streamType, enable));
    }

    public int muteLocalVideoStream(boolean mute) {
        return apply(() -> localVideoMuted = mute);
    }

    public int switchCamera() {
        return apply(() -> frontCamera = !frontCamera);
    }

    public int setExternalVideoSource(boolean enable) {
        return apply(() -> externalVideoSource = enable);
    }

    public int setAudioProfile(int profile, int scenario) {
        return apply(() -> {
            audioProfile = profile;
            audioScenario = scenario;
        });
    }

    public int enableLocalAudio(boolean enable) {
        return apply(() -> localAudioEnabled = enable);
    }

    public int muteLocalAudioStream(boolean mute) {
        return apply(() -> localAudioMuted = mute);
    }

    public int setRecordDeviceMute(boolean mute) {
        return apply(() -> recordDeviceMuted = mute);
    }

    public int adjustRecordingSignalVolume(int volume) {
        return apply(() -> recordingVolume = volume);
    }

    public int adjustChannelPlaybackSignalVolume(int volume) {
        return apply(() -> channelPlaybackVolume = volume);
    }

    public int adjustUserPlaybackSignalVolume(long uid, int volume) {
        return apply(() -> userPlaybackVolumes.put(uid, volume));
    }

    public int enableAudioVolumeIndication(boolean enable, int interval, boolean enableVad) {
        return apply(() -> {
            volumeIndicationEnabled = enable;
            volumeIndicationInterval = interval;
            volumeIndicationVad = enableVad;
        });
    }

    public int enableEarback(boolean enable, int volume) {
        return apply(() -> {
            earbackEnabled = enable;
            earbackVolume = volume;
        });
    }

    public int setEarbackVolume(int volume) {
        return apply(() -> earbackVolume = volume);
    }

    public int setSpeakerphoneOn(boolean enable) {
        return apply(() -> speakerphoneOn = enable);
    }

    public int enableMediaPub(int mediaType, boolean enable) {
        return apply(() -> mediaPub.put(mediaType, enable));
    }

    public int subscribeRemoteVideoStream(long uid, NERtcRemoteVideoStreamType streamType, boolean subscribe) {
        return apply(() -> {
            if (subscribe) {
                remoteVideoSubscriptions.put(uid, streamType);
            } else {
                remoteVideoSubscriptions.remove(uid);
            }
        });
    }

    public int subscribeRemoteSubStreamVideo(long uid, boolean subscribe) {
        return apply(() -> {
            if (subscribe) {
                remoteSubStreamSubscriptions.add(uid);
            } else {
                remoteSubStreamSubscriptions.remove(uid);
            }
        });
    }

    /**
     * Only the config is stored; the projection data and its callback are ignored and no screen is
     * captured, unlike the real engine.
     */
    public int startScreenCapture(NERtcScreenConfig config, Intent data, MediaProjection.Callback callback) {
        return apply(() -> screenConfig = config);
    }

    public int stopScreenCapture() {
        return apply(() -> screenConfig = null);
    }
}
