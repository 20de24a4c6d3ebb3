/*
 * Bridges a uni-app JavaScript layer to the NERtc engine singleton returned by
 * NERtcEx.getInstance(). Most methods marked @UniJSMethod read their arguments from a JSON object
 * or from plain values, call the matching engine method, and report the integer result back as an
 * onApiCallExecuted event. Engine callbacks and statistics come back through the
 * neRtcCallbackHandler and statsObserver fields, which turn SDK objects into maps and lists and
 * fire them through sendEvent. The handler is registered in setupEngineWithContext, and the stats
 * listener is attached separately through setStatsObserver. Screen sharing spans two calls:
 * startScreenCapture stores screenConfig and opens the system consent screen, and onActivityResult
 * later starts capture with that stored config.
 */
package com.netease.nertc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.netease.lava.nertc.sdk.LastmileProbeResult;
import com.netease.lava.nertc.sdk.NERtcCallbackEx;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcOption;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.NERtcUserJoinExtraInfo;
import com.netease.lava.nertc.sdk.NERtcUserLeaveExtraInfo;
import com.netease.lava.nertc.sdk.audio.NERtcAudioStreamType;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.stats.NERtcNetworkQualityInfo;
import com.netease.lava.nertc.sdk.stats.NERtcStats;
import com.netease.lava.nertc.sdk.stats.NERtcStatsObserver;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoLayerSendStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoRecvStats;
import com.netease.lava.nertc.sdk.stats.NERtcVideoSendStats;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;
import com.netease.lava.nertc.sdk.video.NERtcRemoteVideoStreamType;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;
import com.netease.lava.nertc.sdk.video.NERtcTextureView;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One module instance holds the screenConfig and mIsInited state and the two listener objects.
 * Every message to JS leaves through sendEvent, so each event name JS listens for is prefix()
 * followed directly by the event string.
 */
public class NERtcModule extends UniModule {

    /**
     * Tag written on every NERtcLogger line in this class, so the bridge's log output can be
     * filtered as one source.
     */
    static String TAG = "NERtcModule";

    /**
     * Passed to startActivityForResult in requestScreenCapture and matched again in
     * onActivityResult. Any other request in this activity that used the same code would be
     * handled as a screen-capture consent answer.
     */
    private static final int REQUEST_CODE_SCREEN_CAPTURE = 1000;

    private boolean mIsInited = false;

    /**
     * Runs off the UI thread and returns the string directly. sendEvent joins it to the event name
     * with no separator, so onJoinChannel is fired as com.netease.nertconJoinChannel.
     */
    @UniJSMethod(uiThread = false)
    public String prefix() {
        return "com.netease.nertc";
    }

    /**
     * Wraps the varargs in a list under the single key data, so JS always receives an object of
     * the form {data:[...]} whatever the argument count. For example, sendEvent("onLeaveChannel",
     * 0) fires com.netease.nertconLeaveChannel with {data:[0]}, and a call with no extra arguments
     * sends {data:[]}.
     */
    public void sendEvent(String event, Object... args) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("data", Arrays.asList(args));
        // Once the instance is destroyed the event is dropped here, with no error and no retry.
        // Callbacks the engine raises after the page is gone end silently at this check.
        if (!mWXSDKInstance.isDestroy()) {
            mWXSDKInstance.fireGlobalEventCallback(prefix() + event, params);
        }
    }

    /**
     * Lets JS write into the same native log as the bridge. A logging failure is printed and is
     * not reported back to JS.
     */
    @UniJSMethod(uiThread = true)
    public void nertcPrint(String message) {
        try {
            NERtcLogger.i(TAG, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every key first and only then builds one NERtcParameters set, so the values reach the
     * engine in a single setParameters call or not at all. Absent Boolean and String keys come
     * through as null and are passed on as null. The two integer keys, video_sendonpub_type and
     * record_type, are unboxed into int, so leaving either out throws before the engine is
     * reached. The catch then only prints the trace, and JS gets no event.
     */
    @UniJSMethod(uiThread = true)
    public void setParameters(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setParameters params= " + params.toString());
            Boolean video_prefer_hw_encoder = params.getBoolean("video_prefer_hw_encoder");
            Boolean video_prefer_hw_decoder = params.getBoolean("video_prefer_hw_decoder");
            int video_sendonpub_type = params.getInteger("video_sendonpub_type");
            Boolean auto_subscribe_audio = params.getBoolean("auto_subscribe_audio");
            Boolean record_host_enabled = params.getBoolean("record_host_enabled");
            Boolean record_audio_enabled = params.getBoolean("record_audio_enabled");
            Boolean record_video_enabled = params.getBoolean("record_video_enabled");
            int record_type = params.getInteger("record_type");
            Boolean publish_self_stream_enabled = params.getBoolean("publish_self_stream_enabled");
            Boolean audio_processing_aec_enable = params.getBoolean("audio_processing_aec_enable");
            Boolean audio_processing_agc_enable = params.getBoolean("audio_processing_agc_enable");
            Boolean audio_processing_ns_enable = params.getBoolean("audio_processing_ns_enable");
            Boolean audio_processing_external_audiomix_enable = params.getBoolean("audio_processing_external_audiomix_enable");
            Boolean audio_processing_earphone = params.getBoolean("audio_processing_earphone");
            String media_url = params.getString("media_url");
            String quic_url = params.getString("quic_url");
            Boolean test_1v1 = params.getBoolean("test_1v1");
            Boolean is_debug_server = params.getBoolean("is_debug_server");
            Boolean key_test_server_uri = params.getBoolean("key_test_server_uri");
            Boolean auto_subscribe_video = params.getBoolean("auto_subscribe_video");
            Boolean drop_bandwidth_enabled = params.getBoolean("drop_bandwidth_enabled");
            Boolean enable_encrypting_and_compressing_log = params.getBoolean("enable_encrypting_and_compressing_log");

            NERtcParameters parameters = new NERtcParameters();
            parameters.set(NERtcParameters.Key.createSpecializedKey("video_prefer_hw_encoder"), video_prefer_hw_encoder);
            parameters.set(NERtcParameters.Key.createSpecializedKey("video_prefer_hw_decoder"), video_prefer_hw_decoder);
            parameters.set(NERtcParameters.Key.createSpecializedKey("video_sendonpub_type"), video_sendonpub_type);
            // Two JS keys are renamed on the way in: auto_subscribe_audio is stored under
            // key_auto_subscribe_audio, and auto_subscribe_video is stored further down under
            // key_auto_subscribe_video. Every other key keeps its JS name.
            parameters.set(NERtcParameters.Key.createSpecializedKey("key_auto_subscribe_audio"), auto_subscribe_audio);
            parameters.set(NERtcParameters.Key.createSpecializedKey("record_host_enabled"), record_host_enabled);
            parameters.set(NERtcParameters.Key.createSpecializedKey("record_audio_enabled"), record_audio_enabled);
            parameters.set(NERtcParameters.Key.createSpecializedKey("record_video_enabled"), record_video_enabled);
            parameters.set(NERtcParameters.Key.createSpecializedKey("record_type"), record_type);
            parameters.set(NERtcParameters.Key.createSpecializedKey("publish_self_stream_enabled"), publish_self_stream_enabled);
            parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_aec_enable"), audio_processing_aec_enable);
            parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_agc_enable"), audio_processing_agc_enable);
            parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_ns_enable"), audio_processing_ns_enable);
            parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_external_audiomix_enable"), audio_processing_external_audiomix_enable);
            parameters.set(NERtcParameters.Key.createSpecializedKey("audio_processing_earphone"), audio_processing_earphone);
            parameters.set(NERtcParameters.Key.createSpecializedKey("media_url"), media_url);
            parameters.set(NERtcParameters.Key.createSpecializedKey("quic_url"), quic_url);
            parameters.set(NERtcParameters.Key.createSpecializedKey("test_1v1"), test_1v1);
            parameters.set(NERtcParameters.Key.createSpecializedKey("is_debug_server"), is_debug_server);
            parameters.set(NERtcParameters.Key.createSpecializedKey("key_test_server_uri"), key_test_server_uri);
            parameters.set(NERtcParameters.Key.createSpecializedKey("key_auto_subscribe_video"), auto_subscribe_video);
            parameters.set(NERtcParameters.Key.createSpecializedKey("drop_bandwidth_enabled"), drop_bandwidth_enabled);
            parameters.set(NERtcParameters.Key.createSpecializedKey("enable_encrypting_and_compressing_log"), enable_encrypting_and_compressing_log);
            // No onApiCallExecuted is fired for this method on success or on failure, so JS learns
            // nothing of the outcome from it.
            NERtcEx.getInstance().setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has to run before the other engine calls. A missing logLevel reads as 0 through getIntValue.
     * mIsInited becomes true only once init returns. If init or the scenario parameter throws,
     * mIsInited is reset to false, and JS gets onError -1.
     */
    @UniJSMethod(uiThread = true)
    public void setupEngineWithContext(JSONObject params) {
        // A null argument is rejected with onError code 1 before the engine is touched. This
        // differs from the -1 that the catch block below sends for failures.
        if (params == null) {
            sendEvent("onError", 1, "setupEngineWithContext: param invalid");
            return;
        }

        try {
            NERtcLogger.i(TAG, "[uniapp] setupEngineWithContext params= " + params.toString());
            String appKey = params.getString("appKey");
            String log_dir = params.getString("logDir");
            // logLevel defaults to 0 when absent, while appKey and logDir may be null and are
            // passed on to the engine unchanged.
            int log_level = params.getIntValue("logLevel");
            NERtcOption option = new NERtcOption();
            option.logDir = log_dir;
            option.logLevel = log_level;
            // The only place in this class that hands neRtcCallbackHandler to the engine. JS
            // therefore receives engine callback events only for an engine set up through this
            // method.
            NERtcEx.getInstance().init(mWXSDKInstance.getContext(), appKey, neRtcCallbackHandler, option);
            mIsInited = true;
            NERtcParameters parameters = new NERtcParameters();
            parameters.set(NERtcParameters.Key.createSpecializedKey("sdk.business.scenario.type"), 12);
            NERtcEx.getInstance().setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
            mIsInited = false;
            sendEvent("onError", -1, "setupEngineWithContext: failed");
        }
    }

    /**
     * Releases the engine and then reports a fixed 0, which is not read from release. There is no
     * try block, so an exception from release reaches the caller and no event is sent.
     */
    @UniJSMethod(uiThread = true)
    public void destroyEngine() {
        NERtcLogger.i(TAG, "[uniapp] destroyEngine()");
        NERtcEx.getInstance().release();
        sendEvent("onApiCallExecuted", "destroyEngine", 0);
    }

    /**
     * Passing false detaches stats by handing null to the engine. Passing true attaches the single
     * statsObserver field, so turning stats off and on again reuses the same listener object each
     * time.
     */
    @UniJSMethod(uiThread = true)
    public void setStatsObserver(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] setStatsObserver() enable: " + enable);
        if (enable) {
            NERtcEx.getInstance().setStatsObserver(statsObserver);
        } else {
            NERtcEx.getInstance().setStatsObserver(null);
        }
    }

    @UniJSMethod(uiThread = true)
    public void uploadSdkInfo() {
        try {
            NERtcLogger.i(TAG, "[uniapp] uploadSdkInfo()");
            NERtcEx.getInstance().uploadSdkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the state directly to JS rather than as an event. It returns 0 when the engine call
     * throws, which JS cannot tell apart from an engine that reports 0.
     */
    @UniJSMethod(uiThread = false)
    public int getConnectionState() {
        try {
            int connectState = NERtcEx.getInstance().getConnectionState();
            NERtcLogger.i(TAG, "[uniapp] getConnectionState() connectState: " + connectState);
            return connectState;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Pattern shared by most forwarding methods below: log the input, call the engine, log the int
     * result, and fire onApiCallExecuted with the method name and that result. Here an exception
     * is only printed, so JS gets no event at all.
     */
    @UniJSMethod(uiThread = true)
    public void setChannelProfile(int channelProfile) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setChannelProfile channelProfile=" + channelProfile);
            int result = NERtcEx.getInstance().setChannelProfile(channelProfile);
            NERtcLogger.i(TAG, "[uniapp] setChannelProfile result= " + result);
            sendEvent("onApiCallExecuted", "setChannelProfile", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The role is forwarded as the raw integer JS sent, with no range check here.
     */
    @UniJSMethod(uiThread = true)
    public void setClientRole(int role) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setClientRole role=" + role);
            int result = NERtcEx.getInstance().setClientRole(role);
            NERtcLogger.i(TAG, "[uniapp] setClientRole result= " + result);
            sendEvent("onApiCallExecuted", "setClientRole", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * token and channelName may be null if absent and are passed on as they are. myUid is read
     * with getLong and unboxed into long, so a missing myUid throws, and JS then gets no
     * onApiCallExecuted. The separate onJoinChannel callback carries result, channelId, uid and
     * elapsed once the engine reports back.
     */
    @UniJSMethod(uiThread = true)
    public void joinChannel(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] joinChannel params= " + params.toString());
            String token = params.getString("token");
            String channelName = params.getString("channelName");
            long myUid = params.getLong("myUid");
            NERtcLogger.i(TAG, "[uniapp] joinChannel uid= " + myUid);

            int result = NERtcEx.getInstance().joinChannel(token, channelName, myUid);
            NERtcLogger.i(TAG, "[uniapp] joinChannel result= " + result);
            sendEvent("onApiCallExecuted", "joinChannel", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The immediate result goes out as onApiCallExecuted. The engine's later report arrives
     * separately as onLeaveChannel through the callback handler.
     */
    @UniJSMethod(uiThread = true)
    public void leaveChannel() {
        try {
            NERtcLogger.i(TAG, "[uniapp] leaveChannel");
            int result = NERtcEx.getInstance().leaveChannel();
            NERtcLogger.i(TAG, "leaveChannel result= " + result);
            sendEvent("onApiCallExecuted", "leaveChannel", result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The view comes from NERtcVideoViewStore, not from params; params carry only display
     * settings. When no local view is stored, JS receives onVideoCanvas with "local", "video" and
     * an empty id, the engine is not called, and no onApiCallExecuted follows. mirrorMode and
     * renderMode are unboxed into int, so a missing one lands in the catch and JS receives onError
     * -1.
     */
    @UniJSMethod(uiThread = true)
    public void setupLocalVideoCanvas(JSONObject params) {
        if(params == null) {
            sendEvent("onError", -1, "setupLocalVideoCanvas: param invalid");
            return;
        }

        try {
            NERtcLogger.i(TAG, "[uniapp] setupLocalVideoCanvas: " + params.toString());
            boolean isMediaOverlay = params.getBoolean("isMediaOverlay");
            int mirrorMode = params.getInteger("mirrorMode");
            int renderMode = params.getInteger("renderMode");
            NERtcTextureView videoView = NERtcVideoViewStore.shareInstance().findLocalView();
            int result;
            if (videoView == null) {
                NERtcLogger.w(TAG, "[uniapp] setupLocalVideoCanvas videoView is null");
                sendEvent("onVideoCanvas", "local", "video", "");
            } else {
                // Makes the view fill its parent and centres it before binding. The gravity
                // setting takes effect when that parent is a FrameLayout.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                videoView.setLayoutParams(lp);
                videoView.clearImage();
                // Codes 1 and 2 set or clear the mirror on the view. Code 0 and any other value
                // leave the view as it was; see setMirrorMode.
                setMirrorMode(videoView, mirrorMode);
                videoView.setScalingType(renderMode);
                NERtcLogger.i(TAG, "[uniapp] setupLocalVideoCanvas() videoView设置各种参数, videoView: " + videoView);

                result = NERtcEx.getInstance().setupLocalVideoCanvas(NERtcVideoViewStore.shareInstance().findLocalView());

                NERtcLogger.i(TAG, "[uniapp] setupLocalVideoCanvas() ret= " + result);
                sendEvent("onApiCallExecuted", "setupLocalVideoCanvas", result);
            }
        } catch (Exception e) {
            // Every exception in this method, including an unboxing failure on a missing key, is
            // reported with the same onError -1 and no detail.
            sendEvent("onError", -1, "setupLocalVideoCanvas: failed");
        }
    }

    /**
     * Unbinds the local canvas by handing null to the same engine call that binds it. The stored
     * view is neither cleared nor removed here.
     */
    @UniJSMethod(uiThread = true)
    public void destroyLocalVideoCanvas() {
        try {
            int result = NERtcEx.getInstance().setupLocalVideoCanvas(null);
            sendEvent("onApiCallExecuted", "destroyLocalVideoCanvas", result);
        } catch (Exception e) {
            sendEvent("onError", -1, "destroyLocalVideoCanvas: failed");
        }
    }

    /**
     * userID arrives as a string and is converted to a number only after the empty check and the
     * view lookup. For "1001", the view stored under the string key "1001" is bound to uid 1001.
     * Unlike the local canvas, this path does not reset layout params or clear the image before
     * binding.
     */
    @UniJSMethod(uiThread = true)
    public void setupRemoteVideoCanvas(JSONObject params) {
        try {
            if(params == null) {
                sendEvent("onError", -1, "setupRemoteVideoCanvas: param invalid");
                return;
            }

            NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas params: " + params.toString());

            String userID = params.getString("userID");
            boolean isMediaOverlay = params.getBoolean("isMediaOverlay");

            int mirrorMode = params.getInteger("mirrorMode");
            int renderMode = params.getInteger("renderMode");
            // Both null and "" give onError -3319. A non-numeric id such as "abc" passes this
            // check; if a view exists for it, Long.valueOf throws and JS receives onError -1
            // instead.
            if (TextUtils.isEmpty(userID)) {
                sendEvent("onError", -3319, "setupRemoteVideoCanvas: userId invalid");
                return;
            }

            NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas userID: " + userID);
            NERtcTextureView videoView = NERtcVideoViewStore.shareInstance().findRemoteView(userID);
            // A missing view is reported as onVideoCanvas with kind remote, type video and the
            // userID, and no engine call is made.
            if (videoView == null) {
                NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas 找不到远端userID 对应的view，出现了异常");
                sendEvent("onVideoCanvas", "remote", "video", userID);
            } else {
                NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas videoView: " + videoView);
                setMirrorMode(videoView, mirrorMode);
                videoView.setScalingType(renderMode);
                NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas userId : " + userID);
                int res = NERtcEx.getInstance().setupRemoteVideoCanvas(videoView, Long.valueOf(userID));
                NERtcLogger.i(TAG, "[uniapp] setupRemoteVideoCanvas 结果 ret : " + res);
                sendEvent("onApiCallExecuted", "setupRemoteVideoCanvas", res);
            }
        } catch (Exception e) {
            sendEvent("onError", -1, "setupRemoteVideoCanvas: failed");
        }
    }

    /**
     * Unbinds by passing a null view for the parsed uid. Unlike its setup counterpart, it fires no
     * onApiCallExecuted on success. Null params, a missing userID (Long.valueOf(null) throws) and
     * a non-numeric userID all end in onError -1.
     */
    @UniJSMethod(uiThread = true)
    public void destroyRemoteVideoCanvas(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] destroyRemoteVideoCanvas() params : " + params);

            String userID = params.getString("userID");
            int result = NERtcEx.getInstance().setupRemoteVideoCanvas(null, Long.valueOf(userID));
            NERtcLogger.i(TAG, "[uniapp] destroyRemoteVideoCanvas() ret : " + result);
        } catch (Exception e) {
            sendEvent("onError", -1, "destroyRemoteVideoCanvas: failed");
        }
    }

    /**
     * The annotation here carries no uiThread setting, unlike the lifecycle methods above. On any
     * failure, including a missing profile or scenario key, JS receives two events: onError -1,
     * then onApiCallExecuted with -1. A listener that waits only for onApiCallExecuted therefore
     * still gets a result.
     */
    @UniJSMethod
    public void setAudioProfile(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setAudioProfile() params: " + params.toString());
            int profile = params.getInteger("profile");
            int scenario = params.getInteger("scenario");
            int result = NERtcEx.getInstance().setAudioProfile(profile, scenario);
            NERtcLogger.i(TAG, "setAudioProfile 结果: " + result);
            sendEvent("onApiCallExecuted", "setAudioProfile", result);
        } catch (Exception e) {
            sendEvent("onError", -1, "setAudioProfile: failed");
            sendEvent("onApiCallExecuted", "setAudioProfile", -1);
        }
    }

    /**
     * All eleven keys must be present, because each is unboxed from getInteger into int. One
     * missing key sends onError -1, and nothing is applied. Only frameRate, degradationPreference,
     * mirrorMode and orientationMode go through the code-to-enum helpers below. maxProfile,
     * minFrameRate, bitrate, minBitrate, width, height and cropMode are copied as raw integers.
     */
    @UniJSMethod
    public void setLocalVideoConfig(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] setLocalVideoConfig " + params);
            int maxProfile = params.getInteger("maxProfile");
            int frameRate = params.getInteger("frameRate");
            int minFrameRate = params.getInteger("minFrameRate");
            int bitrate = params.getInteger("bitrate");
            int minBitrate = params.getInteger("minBitrate");
            int width = params.getInteger("width");
            int height = params.getInteger("height");
            int cropMode = params.getInteger("cropMode");
            int degradationPreference = params.getInteger("degradationPreference");
            int mirrorMode = params.getInteger("mirrorMode");
            int orientationMode = params.getInteger("orientationMode");

            NERtcVideoConfig config = new NERtcVideoConfig();
            config.videoProfile = maxProfile;
            // frameRate 15 becomes FRAME_RATE_FPS_15. An unsupported value such as 60 falls back
            // to FRAME_RATE_FPS_DEFAULT without any error, while minFrameRate on the next line
            // stays a raw number.
            config.frameRate = getNERtcVideoFrameRate(frameRate);
            config.minFramerate = minFrameRate;
            config.bitrate = bitrate;
            config.minBitrate = minBitrate;
            config.width = width;
            config.height = height;
            config.videoCropMode = cropMode;
            config.degradationPrefer = getNERtcDegradationPreference(degradationPreference);
            // This mirrorMode goes into the encoder config, where 0 and unknown codes mean auto.
            // The canvas methods instead apply mirrorMode to the view through setMirrorMode, where
            // 0 leaves the view unchanged.
            config.mirrorMode = getNERtcVideoMirrorMode(mirrorMode);
            config.orientationMode = getNERtcVideoOrientationMode(orientationMode);
            int result = NERtcEx.getInstance().setLocalVideoConfig(config);
            NERtcLogger.i(TAG, "[uniapp] setLocalVideoConfig() ret= " + result);
            sendEvent("onApiCallExecuted", "setLocalVideoConfig", result);
        } catch (Exception e) {
            sendEvent("onError", -1, "setLocalVideoConfig: failed");
        }
    }

    /**
     * Takes the SDK stream type object itself as its argument, not an int code or JSON. There is
     * no try block, so an exception from the engine propagates and no event is sent.
     */
    @UniJSMethod
    public void startPreview(NERtcVideoStreamType streamType) {
        NERtcLogger.i(TAG, "[uniapp] startPreview() streamType: " + streamType);
        int result = NERtcEx.getInstance().startVideoPreview(streamType);
        NERtcLogger.i(TAG, "[uniapp] startPreview 结果: " + result);
        sendEvent("onApiCallExecuted", "startPreview", result);
    }

    /**
     * Counterpart of startPreview, with the same argument type and the same lack of exception
     * handling.
     */
    @UniJSMethod
    public void stopPreview(NERtcVideoStreamType streamType) {
        NERtcLogger.i(TAG, "[uniapp] stopPreview() streamType: " + streamType);
        int result = NERtcEx.getInstance().stopVideoPreview(streamType);
        NERtcLogger.i(TAG, "[uniapp] stopPreview 结果: " + result);
        sendEvent("onApiCallExecuted", "stopPreview", result);
    }

    /**
     * videoStreamType 1 selects the sub stream, and any other number selects the main stream, so 0
     * and 2 both mean main. A missing videoStreamType is a null Integer that fails at the == 1
     * comparison. With no try block, that exception leaves the method without any event.
     */
    @UniJSMethod
    public void enableLocalVideo(JSONObject params) {
        NERtcLogger.i(TAG, "[uniapp] enableLocalVideo: " + params.toString());

        Boolean enable = params.getBoolean("enable");
        Integer videoStreamType = params.getInteger("videoStreamType");
        if (videoStreamType == 1) {
            int rlt = NERtcEx.getInstance().enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeSub, enable);
            NERtcLogger.i(TAG, "[uniapp] enableLocalVideo 结果: " + rlt);
            sendEvent("onApiCallExecuted", "enableLocalVideo", rlt);
        } else {
            int rlt = NERtcEx.getInstance().enableLocalVideo(NERtcVideoStreamType.kNERtcVideoStreamTypeMain, enable);
            NERtcLogger.i(TAG, "[uniapp] enableLocalVideo 结果: " + rlt);
            sendEvent("onApiCallExecuted", "enableLocalVideo", rlt);
        }
    }

    /**
     * Both keys are required, because enable and volume are unboxed into primitives, and there is
     * no try block to turn a missing key into an event.
     */
    @UniJSMethod
    public void enableEarback(JSONObject params) {
        NERtcLogger.i(TAG, "[uniapp] enableEarback() enable: " + params.toString());
        boolean enable = params.getBoolean("enable");
        int volume = params.getInteger("volume");
        int rlt = NERtcEx.getInstance().enableEarback(enable, volume);
        NERtcLogger.i(TAG, "[uniapp] enableEarback() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "enableEarback", rlt);
    }

    /**
     * Changes only the volume; the on or off state comes from enableEarback. The value is
     * forwarded without a range check.
     */
    @UniJSMethod
    public void setEarbackVolume(int volume) {
        NERtcLogger.i(TAG, "[uniapp] setEarbackVolume() enable: " + volume);

        int rlt = NERtcEx.getInstance().setEarbackVolume(volume);
        NERtcLogger.i(TAG, "[uniapp] enableEarback() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "setEarbackVolume", rlt);
    }

    @UniJSMethod
    public void setSpeakerphoneOn(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] setSpeakerphoneOn() enable: " + enable);
        int rlt = NERtcEx.getInstance().setSpeakerphoneOn(enable);
        NERtcLogger.i(TAG, "[uniapp] setSpeakerphoneOn() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "setSpeakerphoneOn", rlt);
    }

    /**
     * The first engine argument is fixed at 0, so JS controls only the boolean flag.
     */
    @UniJSMethod
    public void enableMediaPub(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] enableMediaPub() enable: " + enable);
        int rlt = NERtcEx.getInstance().enableMediaPub(0, enable);
        NERtcLogger.i(TAG, "[uniapp] enableMediaPub() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "enableMediaPub", rlt);
    }

    @UniJSMethod
    public void setRecordDeviceMute(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] setRecordDeviceMute() enable: " + enable);

        int rlt = NERtcEx.getInstance().setRecordDeviceMute(enable);
        NERtcLogger.i(TAG, "[uniapp] setRecordDeviceMute() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "setRecordDeviceMute", rlt);
    }

    @UniJSMethod
    public void adjustRecordingSignalVolume(int volume) {
        NERtcLogger.i(TAG, "[uniapp] adjustRecordingSignalVolume() volume: " + volume);

        int rlt = NERtcEx.getInstance().adjustRecordingSignalVolume(volume);
        NERtcLogger.i(TAG, "[uniapp] adjustRecordingSignalVolume() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "adjustRecordingSignalVolume", rlt);
    }

    @UniJSMethod
    public void adjustChannelPlaybackSignalVolume(int volume) {
        NERtcLogger.i(TAG, "[uniapp] adjustChannelPlaybackSignalVolume() enable: " + volume);

        int rlt = NERtcEx.getInstance().adjustChannelPlaybackSignalVolume(volume);
        NERtcLogger.i(TAG, "[uniapp] adjustChannelPlaybackSignalVolume() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "adjustChannelPlaybackSignalVolume", rlt);
    }

    /**
     * All three keys are unboxed into primitives, so each must be present. interval is forwarded
     * unchanged, with no range check.
     */
    @UniJSMethod
    public void enableAudioVolumeIndication(JSONObject params) {
        NERtcLogger.i(TAG, "[uniapp] enableAudioVolumeIndication: " + params.toString());
        boolean enable = params.getBoolean("enable");
        int interval = params.getInteger("interval");
        boolean enableVad = params.getBoolean("enableVad");

        int rlt = NERtcEx.getInstance().enableAudioVolumeIndication(enable, interval, enableVad);
        NERtcLogger.i(TAG, "[uniapp] enableAudioVolumeIndication 结果: " + rlt);
        sendEvent("onApiCallExecuted", "enableAudioVolumeIndication", rlt);
    }

    /**
     * Here userID is read as a number through getLong, whereas the canvas methods read the same
     * key as a string. A missing userID throws during unboxing, and with no try block no event is
     * sent.
     */
    @UniJSMethod
    public void adjustUserPlaybackSignalVolume(JSONObject params) {
        NERtcLogger.i(TAG, "[uniapp] adjustUserPlaybackSignalVolume: " + params.toString());
        long userId = params.getLong("userID");
        int volume = params.getInteger("volume");
        int rlt = NERtcEx.getInstance().adjustUserPlaybackSignalVolume(userId, volume);
        NERtcLogger.i(TAG, "[uniapp] adjustUserPlaybackSignalVolume 结果: " + rlt);
        sendEvent("onApiCallExecuted", "adjustUserPlaybackSignalVolume", rlt);
    }

    @UniJSMethod
    public void enableLocalAudio(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] enableLocalAudio " + enable);

        int rlt = NERtcEx.getInstance().enableLocalAudio(enable);
        NERtcLogger.i(TAG, "[uniapp] enableLocalAudio() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "enableLocalAudio", rlt);
    }

    /**
     * The parameter named enable is forwarded as the flag of muteLocalAudioStream, so true is a
     * request to mute.
     */
    @UniJSMethod
    public void muteLocalAudio(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] muteLocalAudio " + enable);

        int rlt = NERtcEx.getInstance().muteLocalAudioStream(enable);
        NERtcLogger.i(TAG, "[uniapp] muteLocalAudio() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "muteLocalAudio", rlt);
    }

    /**
     * As in muteLocalAudio, the enable parameter is the mute flag handed to muteLocalVideoStream.
     */
    @UniJSMethod
    public void muteLocalVideo(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] muteLocalVideo " + enable);

        int rlt = NERtcEx.getInstance().muteLocalVideoStream(enable);
        NERtcLogger.i(TAG, "[uniapp] muteLocalVideo() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "muteLocalVideo", rlt);
    }

    @UniJSMethod
    public void switchCamera() {
        NERtcLogger.i(TAG, "[uniapp] switchCamera");

        int rlt = NERtcEx.getInstance().switchCamera();
        NERtcLogger.i(TAG, "[uniapp] switchCamera() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "switchCamera", rlt);
    }

    /**
     * Differs from setupLocalVideoCanvas when no view is stored. JS first gets onVideoCanvas with
     * "local", "subStreamVideo" and an empty id, then the engine is still called with the null
     * view and its result follows as onApiCallExecuted. The view's layout params are never changed
     * here.
     */
    @UniJSMethod
    public void setupLocalSubStreamVideoCanvas(JSONObject params) {
        if (params == null) {
            sendEvent("onError", -1, "setupLocalSubStreamVideoCanvas: param invalid");
            return;
        }
        try {
            boolean isMediaOverlay = params.getBoolean("isMediaOverlay");
            int mirrorMode = params.getInteger("mirrorMode");
            int renderMode = params.getInteger("renderMode");

            NERtcTextureView videoView = NERtcVideoViewStore.shareInstance().findLocalSubStreamView();
            NERtcLogger.i(TAG, "[uniapp] setupLocalSubStreamVideoCanvas");
            if (videoView == null) {
                NERtcLogger.w(TAG, "[uniapp] setupLocalSubStreamVideoCanvas videoView is null");
                sendEvent("onVideoCanvas", "local", "subStreamVideo", "");
            }
            if (videoView != null) {
                videoView.clearImage();
                setMirrorMode(videoView, mirrorMode);
                videoView.setScalingType(renderMode);
            }
            // Reached with either the stored view or null, so this call both binds and unbinds
            // depending on whether the store had a view.
            int rlt = NERtcEx.getInstance().setupLocalSubStreamVideoCanvas(videoView);
            NERtcLogger.i(TAG, "[uniapp] setupLocalSubStreamVideoCanvas() 结果: " + rlt);
            sendEvent("onApiCallExecuted", "setupLocalSubStreamVideoCanvas", rlt);
        } catch (Exception e) {
            sendEvent("onError", -1, "setupLocalSubStreamVideoCanvas: failed");
        }
    }

    /**
     * Follows the same checks as setupRemoteVideoCanvas, using the sub-stream store and engine
     * call. Null params give onError -1, an empty userID gives -3319, and a missing view gives
     * onVideoCanvas with "remote", "subStreamVideo" and the id. A non-numeric id with a stored
     * view fails at Long.parseLong, which gives onError -1. This path also clears the view's image
     * before applying mirror and scaling.
     */
    @UniJSMethod
    public void setupRemoteSubStreamVideoCanvas(JSONObject params) {
        try {
            if (params == null) {
                NERtcLogger.e(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas 设置对端的视频辅流的画布：param invalid");
                sendEvent("onError", -1, "setupRemoteSubStreamVideoCanvas: param invalid");
                return;
            }
            String userId = params.getString("userID");
            boolean isMediaOverlay = params.getBoolean("isMediaOverlay");
            int mirrorMode = params.getInteger("mirrorMode");
            int renderMode = params.getInteger("renderMode");

            if (TextUtils.isEmpty(userId)) {
                NERtcLogger.e(TAG, "setupRemoteSubStreamVideoCanvas 设置对端的视频辅流的画布：userId invalid");
                sendEvent("onError", -3319, "setupRemoteSubStreamVideoCanvas: userId invalid");
                return;
            }
            NERtcLogger.i(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas 设置对端的视频辅流的画布：" + userId);
            NERtcTextureView videoView = NERtcVideoViewStore.shareInstance().findRemoteSubStreamView(userId);
            if (videoView == null) {
                NERtcLogger.w(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas 找不到远端 " + userId + " 对应的view，出现了异常");
                sendEvent("onVideoCanvas", "remote", "subStreamVideo", userId);
            } else {
                videoView.clearImage();
                setMirrorMode(videoView, mirrorMode);
                videoView.setScalingType(renderMode);
                int rlt = NERtcEx.getInstance().setupRemoteSubStreamVideoCanvas(videoView, Long.parseLong(userId));
                NERtcLogger.i(TAG, "[uniapp] setupRemoteSubStreamVideoCanvas() 结果: " + rlt);
                sendEvent("onApiCallExecuted", "setupRemoteSubStreamVideoCanvas", rlt);
            }
        } catch (Exception e) {
            sendEvent("onError", -1, "setupRemoteSubStreamVideoCanvas: failed");
        }
    }

    /**
     * Unbinds the remote sub-stream view for the parsed uid. The engine result is discarded, and
     * every exception is swallowed, including those from null params or a non-numeric userID. JS
     * receives no event in any case.
     */
    @UniJSMethod(uiThread = true)
    public void destroyRemoteSubStreamVideoCanvas(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] destroyRemoteSubStreamVideoCanvas params : " + params);
            String userID = params.getString("userID");
            NERtcEx.getInstance().setupRemoteSubStreamVideoCanvas(null, Long.valueOf(userID));
        } catch (Exception e) {}
    }

    /**
     * Handles only the first half of screen sharing: it builds screenConfig, opens the system
     * consent screen, and reports onApiCallExecuted as soon as that screen is launched. The
     * capture itself starts later in onActivityResult, which sends onStartScreenCapture.
     * minFrameRate alone uses getIntValue and may be left out, in which case it reads as 0. The
     * other five keys are unboxed and required; a missing one gives onError -1 before any screen
     * is shown.
     */
    @UniJSMethod
    public void startScreenCapture(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] startScreenCapture() 参数:  " + params);

            int videoProfile = params.getInteger("maxProfile");
            int videoFrameRate = params.getInteger("frameRate");
            int minFrameRate = params.getIntValue("minFrameRate");
            int bitRate = params.getInteger("bitrate");
            int minBitrate = params.getInteger("minBitrate");
            int contentPrefer = params.getInteger("contentPrefer");

            // Kept in a field because the consent answer arrives in a separate callback. A second
            // call made before the answer replaces the config that the answer will use.
            screenConfig = new NERtcScreenConfig();
            screenConfig.videoProfile = videoProfile;
            // The screen path uses getVideoFrameRate, whose table matches getNERtcVideoFrameRate:
            // 0, 7, 10, 15, 24 and 30 map to their enum values, and anything else maps to the
            // default.
            screenConfig.frameRate = getVideoFrameRate(videoFrameRate);
            screenConfig.minFramerate = minFrameRate;
            screenConfig.bitrate = bitRate;
            screenConfig.minBitrate = minBitrate;
            screenConfig.contentPrefer = getSubStreamContentPrefer(contentPrefer);
            NERtcLogger.i(TAG, "[uniapp] startScreenCapture() 这一步走到了吗");
            // requestScreenCapture returns 0 on every path, so the result logged and sent below is
            // 0 whenever no exception occurs.
            int result = requestScreenCapture();
            NERtcLogger.i(TAG, "[uniapp] startScreenCapture() 结果: " + result);
            sendEvent("onApiCallExecuted", "startScreenCapture", result);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] startScreenCapture error: " + e);
            // This is also where a context that is not an Activity ends up, because the cast
            // inside requestScreenCapture throws.
            sendEvent("onError", -1, "startScreenCapture: failed");
        }
    }

    /**
     * Stops capture and drops the stored config, so a consent answer that arrives afterwards runs
     * with a default NERtcScreenConfig. No event is sent to JS, and there is no try block.
     */
    @UniJSMethod
    public void stopScreenCapture() {
        NERtcLogger.i(TAG, "[uniapp] stopScreenCapture");
        NERtcEx.getInstance().stopScreenCapture();
        screenConfig = null;
    }

    @UniJSMethod
    public void setExternalVideoSource(boolean enable) {
        NERtcLogger.i(TAG, "[uniapp] setExternalVideoSource " + enable);
        int rlt = NERtcEx.getInstance().setExternalVideoSource(enable);
        NERtcLogger.i(TAG, "[uniapp] setExternalVideoSource() 结果: " + rlt);
        sendEvent("onApiCallExecuted", "setExternalVideoSource", rlt);
    }

    /**
     * streamType 0 requests the high stream and 1 the low one; other values fall back to high.
     * subscribe, userID and streamType are each unboxed, so all three keys are required, and a
     * missing one gives onError -1.
     */
    @UniJSMethod
    public void subscribeRemoteVideo(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteVideo()  params: " + params.toString());
            boolean subscribe = params.getBoolean("subscribe");
            long uid = params.getLong("userID");
            int streamType = params.getInteger("streamType");
            int ret = NERtcEx.getInstance().subscribeRemoteVideoStream(uid, getVideoStreamType(streamType), subscribe);
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteVideo()  ret: " + ret);
            sendEvent("onApiCallExecuted", "subscribeRemoteVideo", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] subscribeRemoteVideo 异常: " + e.getMessage());
            sendEvent("onError", -1, "subscribeRemoteVideo: failed");
        }
    }

    /**
     * There is no stream type choice here; only the uid and the subscribe flag reach the engine.
     * Missing keys end in onError -1, as in subscribeRemoteVideo.
     */
    @UniJSMethod
    public void subscribeRemoteSubStreamVideo(JSONObject params) {
        try {
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteSubStreamVideo() params: " + params.toString());
            boolean subscribe = params.getBoolean("subscribe");
            long uid = params.getLong("userID");
            int ret = NERtcEx.getInstance().subscribeRemoteSubStreamVideo(uid, subscribe);
            NERtcLogger.i(TAG, "[uniapp] subscribeRemoteSubStreamVideo()  ret: " + ret);
            sendEvent("onApiCallExecuted", "subscribeRemoteSubStreamVideo", ret);
        } catch (Exception e) {
            NERtcLogger.e(TAG, "[uniapp] subscribeRemoteSubStreamVideo 异常: " + e.getMessage());
            sendEvent("onError", -1, "subscribeRemoteSubStreamVideo: failed");
        }
    }

    /**
     * Maps JS codes to remote stream quality. For example, 1 returns low, while 0, 5 or -1 all
     * return high, so an unknown code never fails the call.
     */
    private NERtcRemoteVideoStreamType getVideoStreamType(int streamType) {
        switch (streamType) {
            case 0: return NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh;
            case 1: return NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeLow;
            default: return NERtcRemoteVideoStreamType.kNERtcRemoteVideoStreamTypeHigh;
        }
    }
    /**
     * Holds the capture settings between startScreenCapture and onActivityResult.
     * startScreenCapture sets it, stopScreenCapture clears it, and startScreenCaptureInter
     * replaces it with a default if it is still null when consent is given.
     */
    private NERtcScreenConfig screenConfig;
    /**
     * Most overrides log and then re-emit the SDK callback as a JS event of the same name, with
     * the callback's arguments, in order, as the data list. Video stream types are flattened to 0
     * for main and 1 for sub before sending. Overloads that carry less data add fixed values, so
     * each event name keeps the same argument count whichever overload fires.
     */
    private final NERtcCallbackEx neRtcCallbackHandler = new NERtcCallbackEx() {

        @Override
        public void onUserSubStreamVideoStart(long userId, int maxProfile) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamVideoStart: " + userId);
            // maxProfile is forwarded as the raw integer the engine supplied; no mapping is
            // applied.
            sendEvent("onUserSubStreamVideoStart", userId, maxProfile);
        }

        @Override
        public void onUserSubStreamVideoStop(long userId) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamVideoStop: " + userId);
            sendEvent("onUserSubStreamVideoStop", userId);
        }

        @Override
        public void onUserAudioMute(long uid, boolean mute) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserAudioMute: " + uid);
            sendEvent("onUserAudioMute", uid, mute);
        }

        // This overload only logs. JS receives onUserVideoMute from the typed overload below,
        // which also adds the stream type.
        @Override
        public void onUserVideoMute(long uid, boolean muted) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoMute: " + uid);
        }

        @Override
        public void onUserVideoMute(NERtcVideoStreamType type, long uid, boolean muted) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoMute: " + uid);
            // Any type other than the sub stream, including null, is sent as 0, so JS only ever
            // sees 0 or 1 here.
            int streamType = (type != NERtcVideoStreamType.kNERtcVideoStreamTypeSub) ? 0 : 1;
            sendEvent("onUserVideoMute", uid, muted, streamType);
        }

        @Override
        public void onFirstAudioDataReceived(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstAudioDataReceived: " + uid);
            sendEvent("onFirstAudioDataReceived", uid);
        }

        @Override
        public void onFirstVideoDataReceived(NERtcVideoStreamType type, long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstVideoDataReceived: " + uid);
            // Same 0/1 flattening as onUserVideoMute, sent after the uid.
            int streamType = (type != NERtcVideoStreamType.kNERtcVideoStreamTypeSub) ? 0 : 1;
            sendEvent("onFirstVideoDataReceived", uid, streamType);
        }

        @Override
        public void onFirstAudioFrameDecoded(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstAudioFrameDecoded: " + uid);
            sendEvent("onFirstAudioFrameDecoded", uid);
        }

        @Override
        public void onFirstVideoFrameDecoded(long uid, int width, int height) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstVideoFrameDecoded: " + uid);
            // Fixed at 0 so this overload sends the same four values (uid, width, height and
            // stream type) as the typed overload below.
            int streamType = 0;
            sendEvent("onFirstVideoFrameDecoded", uid, width, height, streamType);
        }

        @Override
        public void onFirstVideoFrameDecoded(NERtcVideoStreamType type, long uid, int width, int height) {
            NERtcLogger.i(TAG, "[uniapp] Event onFirstVideoFrameDecoded: " + uid);
            int streamType = (type != NERtcVideoStreamType.kNERtcVideoStreamTypeSub) ? 0 : 1;
            sendEvent("onFirstVideoFrameDecoded", uid, width, height, streamType);
        }

        @Override
        public void onUserVideoProfileUpdate(long uid, int maxProfile) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoProfileUpdate: " + uid);
            sendEvent("onUserVideoProfileUpdate", uid, maxProfile);
        }

        @Override
        public void onAudioDeviceChanged(int change) {
            NERtcLogger.i(TAG, "[uniapp] Event onAudioDeviceChanged: " + change);
            sendEvent("onAudioDeviceChanged", change);
        }

        @Override
        public void onAudioDeviceStateChange(int deviceType, int state) {
            NERtcLogger.i(TAG, "[uniapp] Event onAudioDeviceStateChange: " + deviceType);
            sendEvent("onAudioDeviceStateChange", deviceType, state);
        }

        @Override
        public void onVideoDeviceStageChange(int state) {
            NERtcLogger.i(TAG, "[uniapp] Event onVideoDeviceStageChange: " + state);
            sendEvent("onVideoDeviceStageChange", state);
        }

        @Override
        public void onConnectionTypeChanged(int newConnectionType) {
            NERtcLogger.i(TAG, "[uniapp] Event onConnectionTypeChanged: " + newConnectionType);
            sendEvent("onConnectionTypeChanged", newConnectionType);
        }

        @Override
        public void onReconnectingStart() {
            NERtcLogger.i(TAG, "[uniapp] Event onReconnectingStart");
            sendEvent("onReconnectingStart");
        }

        @Override
        public void onReJoinChannel(int result, long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onReJoinChannel result: " + result);
            sendEvent("onReJoinChannel", result, uid);
        }

        @Override
        public void onAudioMixingStateChanged(int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onAudioMixingStateChanged: " + reason);
            sendEvent("onAudioMixingStateChanged", reason);
        }

        @Override
        public void onAudioMixingTimestampUpdate(long timestampMS) {
            // Sent without logging, since the SDK may call this repeatedly during mixing; the
            // timestamp goes through as a long.
            sendEvent("onAudioMixingTimestampUpdate", timestampMS);
        }

        @Override
        public void onAudioEffectTimestampUpdate(long effectId, long timestampMS) {
            sendEvent("onAudioEffectTimestampUpdate", effectId, timestampMS);
        }

        @Override
        public void onAudioEffectFinished(int effectId) {
            NERtcLogger.i(TAG, "[uniapp] onAudioEffectFinished: " + effectId);
            sendEvent("onAudioEffectFinished", effectId);
        }

        @Override
        public void onLocalAudioVolumeIndication(int volume, boolean vadFlag) {
            // Not logged, like the other volume and timestamp updates. volume and vadFlag are
            // forwarded as received.
            sendEvent("onLocalAudioVolumeIndication", volume, vadFlag);
        }

        @Override
        public void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audios, int totalVolume) {
            // Each entry becomes a map with userID, volume and subStreamVolume. An empty audios
            // array yields an empty list, which is still sent together with totalVolume.
            List<Object> jsonInfos = new ArrayList<>();
            for (NERtcAudioVolumeInfo info : audios) {
                Map<String, Object> item = new HashMap<String, Object>();
                item.put("userID", info.uid);
                item.put("volume", info.volume);
                item.put("subStreamVolume", info.subStreamVolume);
                jsonInfos.add(item);
            }
            sendEvent("onRemoteAudioVolumeIndication", jsonInfos, totalVolume);
        }

        @Override
        public void onLiveStreamState(String taskId, String pushUrl, int liveState) {
            NERtcLogger.i(TAG, "[uniapp] Event onLiveStreamState: " + taskId);
            sendEvent("onLiveStreamState", taskId, pushUrl, liveState);
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onConnectionStateChanged: " + state);
            sendEvent("onConnectionStateChanged", state, reason);
        }

        @Override
        public void onRecvSEIMsg(long uid, String data) {
            NERtcLogger.i(TAG, "[uniapp] Event onRecvSEIMsg: " + uid);
            sendEvent("onRecvSEIMsg", uid, data);
        }

        @Override
        public void onAudioRecording(int code, String filePath) {
            NERtcLogger.i(TAG, "[uniapp] Event onAudioRecording: " + code);
            sendEvent("onAudioRecording", code, filePath);
        }

        @Override
        public void onError(int errCode) {
            NERtcLogger.i(TAG, "[uniapp] Event onError: " + errCode);
            sendEvent("onError", errCode);
        }

        @Override
        public void onWarning(int warnCode) {
            NERtcLogger.i(TAG, "[uniapp] Event onWarning: " + warnCode);
            sendEvent("onWarning", warnCode);
        }

        @Override
        public void onMediaRelayStatesChange(int state, String channelName) {
            NERtcLogger.i(TAG, "[uniapp] Event onMediaRelayStatesChange");
            sendEvent("onMediaRelayStatesChange", state, channelName);
        }

        @Override
        public void onMediaRelayReceiveEvent(int event, int code, String channelName) {
            NERtcLogger.i(TAG, "[uniapp] Event onMediaRelayReceiveEvent: " + event);
            sendEvent("onMediaRelayReceiveEvent", event, code, channelName);
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType) {
            NERtcLogger.i(TAG, "[uniapp] Event onLocalPublishFallbackToAudioOnly");
            // The stream type goes through the same 0/1 mapping as the video callbacks and is sent
            // after the fallback flag.
            int type = (streamType != NERtcVideoStreamType.kNERtcVideoStreamTypeSub) ? 0 : 1;
            sendEvent("onLocalPublishFallbackToAudioOnly", isFallback, type);
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType) {
            NERtcLogger.i(TAG, "[uniapp] Event onRemoteSubscribeFallbackToAudioOnly: " + uid);
            sendEvent("onRemoteSubscribeFallbackToAudioOnly", uid);
        }

        @Override
        public void onLastmileQuality(int quality) {
            NERtcLogger.i(TAG, "[uniapp] Event onLastmileQuality: " + quality);
            sendEvent("onLastmileQuality", quality);
        }

        @Override
        public void onMediaRightChange(boolean isAudioAllow, boolean isVideoAllow) {
            NERtcLogger.i(TAG, "[uniapp] Event onMediaRightChange: " + isAudioAllow + isVideoAllow);
            sendEvent("onMediaRightChange", isAudioAllow, isVideoAllow);
        }

        @Override
        public void onVirtualBackgroundSourceEnabled(boolean enabled, int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onVirtualBackgroundSourceEnabled: " + enabled);
            sendEvent("onVirtualBackgroundSourceEnabled", enabled, reason);
        }

        @Override
        public void onUserSubStreamAudioStart(long userId) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamAudioStart: " + userId);
            sendEvent("onUserSubStreamAudioStart", userId);
        }

        @Override
        public void onUserSubStreamAudioStop(long userId) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamAudioStop: " + userId);
            sendEvent("onUserSubStreamAudioStop", userId);
        }

        @Override
        public void onUserSubStreamAudioMute(long userId, boolean mute) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserSubStreamAudioMute: " + userId);
            sendEvent("onUserSubStreamAudioMute", userId, mute);
        }


        @Override
        public void onPermissionKeyWillExpire() {
            NERtcLogger.i(TAG, "[uniapp] Event onPermissionKeyWillExpire");
            sendEvent("onPermissionKeyWillExpire");
        }

        @Override
        public void onUpdatePermissionKey(String key, int error, int expireSec) {
            NERtcLogger.i(TAG, "[uniapp] Event onUpdatePermissionKey");
            // error is widened to long before sending; key and expireSec go out unchanged in the
            // order key, error, expireSec.
            sendEvent("onUpdatePermissionKey", key, (long) error, expireSec);
        }

        @Override
        public void onUserDataStart(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserDataStart: " + uid);
            sendEvent("onUserDataStart", uid);
        }

        @Override
        public void onUserDataReceiveMessage(long uid, ByteBuffer buffer, long size) {
        }

        @Override
        public void onUserDataStop(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserDataStop: " + uid);
            sendEvent("onUserDataStop", uid);
        }

        @Override
        public void onUserDataStateChanged(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserDataStateChanged: " + uid);
            sendEvent("onUserDataStateChanged", uid);
        }

        @Override
        public void onUserDataBufferedAmountChanged(long uid, long bufferedAmount) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserDataBufferedAmountChanged: " + uid);
            sendEvent("onUserDataBufferedAmountChanged", uid);
        }

        @Override
        public void onJoinChannel(int result, long channelId, long uid, long elapsed) {
            NERtcLogger.i(TAG, "[uniapp] Event onJoinChannel: " + result);
            // Values go out in the order result, channelId, uid, elapsed, matching the callback's
            // own parameter order.
            sendEvent("onJoinChannel", result, channelId, uid, elapsed);
        }

        @Override
        public void onLeaveChannel(int result) {
            NERtcLogger.i(TAG, "[uniapp] Event onLeaveChannel: " + result);
            sendEvent("onLeaveChannel", result);
        }

        @Override
        public void onUserJoined(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserJoined: " + uid);
            // Sends an empty string in second place, so both onUserJoined overloads give JS two
            // values.
            sendEvent("onUserJoined", uid, "");
        }

        @Override
        public void onUserJoined(long uid, NERtcUserJoinExtraInfo info) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserJoined: " + uid);
            sendEvent("onUserJoined", uid, info.customInfo);
        }

        @Override
        public void onUserLeave(long uid, int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserLeave: " + uid);
            // The empty string in third place matches the customInfo sent by the overload below,
            // giving JS three values either way.
            sendEvent("onUserLeave", uid, reason, "");
        }

        @Override
        public void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo info) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserLeave: " + uid);
            sendEvent("onUserLeave", uid, reason, info.customInfo);
        }


        @Override
        public void onUserAudioStart(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserAudioStart: " + uid);
            sendEvent("onUserAudioStart", uid);
        }

        @Override
        public void onUserAudioStop(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserAudioStop: " + uid);
            sendEvent("onUserAudioStop", uid);
        }

        @Override
        public void onUserVideoStart(long uid, int maxProfile) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoStart: " + uid);
            sendEvent("onUserVideoStart", uid, maxProfile);
        }

        @Override
        public void onUserVideoStop(long uid) {
            NERtcLogger.i(TAG, "[uniapp] Event onUserVideoStop: " + uid);
            sendEvent("onUserVideoStop", uid);
        }

        @Override
        public void onDisconnect(int reason) {
            NERtcLogger.i(TAG, "[uniapp] Event onDisconnect: " + reason);
            sendEvent("onDisconnect", reason);
        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {
            NERtcLogger.i(TAG, "[uniapp] Event onClientRoleChange: " + oldRole + newRole);
            // oldRole and newRole are sent as separate values, although the log line joins them
            // with no separator.
            sendEvent("onClientRoleChange", oldRole, newRole);
        }

        @Override
        public void onApiCallExecuted(String apiName, int result, String message) {

        }

        @Override
        public void onCameraFocusChanged(Rect rect) {

        }

        @Override
        public void onCameraExposureChanged(Rect rect) {

        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {

        }

        @Override
        public void onFirstVideoDataReceived(long uid) {

        }

        @Override
        public void onLocalVideoWatermarkState(NERtcVideoStreamType streamType, int stateCode) {

        }

        @Override
        public void onLocalAudioVolumeIndication(int volume) {

        }
    };

    /**
     * Attached and detached only through setStatsObserver. Each callback converts SDK stats
     * objects into maps and lists keyed for JS. A null argument still fires its event, with an
     * empty string as the only value, so listeners must accept either a string or a structure.
     */
    private final NERtcStatsObserver statsObserver = new NERtcStatsObserver() {
        @Override
        public void onRtcStats(NERtcStats stat) {
            if (stat == null) {
                sendEvent("onRtcStats", "");
            } else {
                NERtcLogger.i(TAG, "[uniapp] onRtcStats() stat: " + stat.toString());
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("cpuAppUsage", stat.cpuAppUsage);
                // The JS key differs from the SDK field here: cpuTotalUsage is sent as systemCpu.
                // The audio callbacks below rename fields the same way.
                params.put("systemCpu", stat.cpuTotalUsage);
                params.put("downRtt", stat.downRtt);
                params.put("memoryAppUsageInKBytes", stat.memoryAppUsageInKBytes);
                // Both ratios are cast to long, so JS receives whole numbers for them.
                params.put("memoryAppUsageRatio", (long) stat.memoryAppUsageRatio);
                params.put("memoryTotalUsageRatio", (long) stat.memoryTotalUsageRatio);
                // rxAudioBytes is the only byte counter here cast to int; the other byte counters
                // are sent as the SDK holds them.
                params.put("rxAudioBytes", (int) stat.rxAudioBytes);
                params.put("rxAudioJitter", stat.rxAudioJitter);
                params.put("rxAudioKBitRate", stat.rxAudioKBitRate);
                params.put("rxAudioPacketLossRate", stat.rxAudioPacketLossRate);
                params.put("rxAudioPacketLossSum", stat.rxAudioPacketLossSum);
                params.put("rxBytes", stat.rxBytes);
                params.put("rxVideoBytes", stat.rxVideoBytes);
                params.put("rxVideoJitter", stat.rxVideoJitter);
                params.put("rxVideoKBitRate", stat.rxVideoKBitRate);
                params.put("rxVideoPacketLossRate", stat.rxVideoPacketLossRate);
                params.put("rxVideoPacketLossSum", stat.rxVideoPacketLossSum);
                params.put("totalDuration", stat.totalDuration);
                params.put("txAudioBytes", stat.txAudioBytes);
                params.put("txAudioJitter", stat.txAudioJitter);
                params.put("txAudioKBitRate", stat.txAudioKBitRate);
                params.put("txAudioPacketLossRate", stat.txAudioPacketLossRate);
                params.put("txAudioPacketLossSum", stat.txAudioPacketLossSum);
                params.put("txBytes", stat.txBytes);
                params.put("txVideoBytes", stat.txVideoBytes);
                params.put("txVideoJitter", stat.txVideoJitter);
                params.put("txVideoKBitRate", stat.txVideoKBitRate);
                params.put("txVideoPacketLossRate", stat.txVideoPacketLossRate);
                params.put("txVideoPacketLossSum", stat.txVideoPacketLossSum);
                params.put("upRtt", stat.upRtt);
                sendEvent("onRtcStats", params);
            }
        }

        @Override
        public void onLocalAudioStats(NERtcAudioSendStats stats) {
            if (stats == null) {
                sendEvent("onLocalAudioStats", "");
            } else {
                // Produces one map per entry in stats.audioLayers, all wrapped under the key
                // audioLayers. The layer's kbps is sent as sentBitrate, rtt is cast to int, and
                // streamType goes through getAudioStreamType, so JS gets 1 for the sub stream and
                // 0 otherwise.
                List<Map<String, Object>> layers = new ArrayList<>();
                for (NERtcAudioLayerSendStats layer : stats.audioLayers) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("streamType", getAudioStreamType(layer.streamType));
                    params.put("sentBitrate", layer.kbps);
                    params.put("lossRate", layer.lossRate);
                    params.put("rtt", (int)layer.rtt);
                    params.put("volume", layer.volume);
                    params.put("numChannels", layer.numChannels);
                    params.put("sentSampleRate", layer.sentSampleRate);
                    params.put("capVolume", layer.capVolume);
                    layers.add(params);
                }
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("audioLayers", layers);
                sendEvent("onLocalAudioStats", data);
            }
        }

        @Override
        public void onRemoteAudioStats(NERtcAudioRecvStats[] statsArray) {
            if (statsArray == null) {
                sendEvent("onRemoteAudioStats", "");
            } else {
                // Produces a list with one entry per remote user, each holding userID and that
                // user's audioLayers list. For two users with one layer each, JS receives
                // [{userID, audioLayers:[{...}]}, {userID, audioLayers:[{...}]}].
                List<Object> data = new ArrayList<>();
                for (NERtcAudioRecvStats remoteStats : statsArray) {
                    // 语音通道数据处理
                    List<Map<String, Object>> layers = new ArrayList<>();
                    for (NERtcAudioLayerRecvStats layer : remoteStats.layers) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("streamType", getAudioStreamType(layer.streamType));
                        // On the receive side the layer's kbps is sent as receivedBitrate, and
                        // totalFrozenTime is cast to int below.
                        params.put("receivedBitrate", layer.kbps);
                        params.put("lossRate", layer.lossRate);
                        params.put("volume", layer.volume);
                        params.put("totalFrozenTime", (int)layer.totalFrozenTime);
                        params.put("frozenRate", layer.frozenRate);
                        layers.add(params);
                    }

                    Map<String, Object> stats = new HashMap<String, Object>();
                    stats.put("userID", remoteStats.uid);
                    stats.put("audioLayers", layers);
                    data.add(stats);
                }

                sendEvent("onRemoteAudioStats", data);
            }
        }

        @Override
        public void onLocalVideoStats(NERtcVideoSendStats stats) {
            if (stats == null) {
                sendEvent("onLocalVideoStats", "");
            } else {
                // One map per video layer, under the key videoLayers. layerType and encoderName
                // pass through unchanged, with none of the 0/1 mapping used for audio stream
                // types.
                List<Map<String, Object>> data = new ArrayList<>();
                for (NERtcVideoLayerSendStats layerStats : stats.videoLayers) {
                    Map<String, Object> param = new HashMap<String, Object>();
                    param.put("layerType", layerStats.layerType);
                    param.put("capWidth", layerStats.capWidth);
                    param.put("capHeight", layerStats.capHeight);
                    param.put("width", layerStats.width);
                    param.put("height", layerStats.height);
                    param.put("sendBitrate", layerStats.sendBitrate);
                    param.put("encoderOutputFrameRate", layerStats.encoderOutputFrameRate);
                    param.put("captureFrameRate", layerStats.captureFrameRate);
                    param.put("targetBitrate", layerStats.targetBitrate);
                    param.put("encoderBitrate", layerStats.encoderBitrate);
                    param.put("sentFrameRate", layerStats.sentFrameRate);
                    param.put("renderFrameRate", layerStats.renderFrameRate);
                    param.put("encoderName", layerStats.encoderName);
                    data.add(param);
                }

                Map<String, Object> params = new HashMap<String, Object>();
                params.put("videoLayers", data);
                sendEvent("onLocalVideoStats", params);
            }
        }

        @Override
        public void onRemoteVideoStats(NERtcVideoRecvStats[] statsArray) {
            if (statsArray == null) {
                sendEvent("onRemoteVideoStats", "");
            } else {
                // Same per-user shape as the remote audio stats, but the layers sit under
                // videoLayers, and totalFrozenTime is cast to int.
                List<Object> arr = new ArrayList<>();
                for (NERtcVideoRecvStats remoteStats : statsArray) {
                    // 视频通道处理
                    List<Map<String, Object>> layers = new ArrayList<>();
                    for (NERtcVideoLayerRecvStats layer : remoteStats.layers) {
                        Map<String, Object> params = new HashMap<String, Object>();
                        params.put("layerType", layer.layerType);
                        params.put("width", layer.width);
                        params.put("height", layer.height);
                        params.put("receivedBitrate", layer.receivedBitrate);
                        params.put("fps", layer.fps);
                        params.put("packetLossRate", layer.packetLossRate);
                        params.put("decoderOutputFrameRate", layer.decoderOutputFrameRate);
                        params.put("rendererOutputFrameRate", layer.rendererOutputFrameRate);
                        params.put("totalFrozenTime", (int)layer.totalFrozenTime);
                        params.put("frozenRate", layer.frozenRate);
                        layers.add(params);
                    }

                    Map<String, Object> stats = new HashMap<String, Object>();
                    stats.put("userID", remoteStats.uid);
                    stats.put("videoLayers", layers);
                    arr.add(stats);
                }

                sendEvent("onRemoteVideoStats", arr);
            }
        }

        @Override
        public void onNetworkQuality(NERtcNetworkQualityInfo[] qualityArray) {
            if (qualityArray == null) {
                sendEvent("onNetworkQuality", "");
            } else {
                // A flat list with one map per user, holding userID, upStatus and downStatus. The
                // SDK's userId field is sent under the capitalised key userID that the other
                // events use.
                List<Object> arr = new ArrayList<>();
                for (NERtcNetworkQualityInfo quality : qualityArray) {
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("userID", quality.userId);
                    params.put("upStatus", quality.upStatus);
                    params.put("downStatus", quality.downStatus);
                    arr.add(params);
                }

                sendEvent("onNetworkQuality", arr);
            }
        }
    };

    /**
     * Casts the instance context to Activity to launch the consent screen with
     * REQUEST_CODE_SCREEN_CAPTURE. When the context is not an Activity, the cast throws, and
     * startScreenCapture turns that into onError -1. The 0 returned only means the screen was
     * launched, not that capture began.
     */
    private int requestScreenCapture() {
        NERtcLogger.i(TAG, "[uniapp] requestScreenCapture() 开始请求");
        Intent intent = createScreenCaptureIntent(mWXSDKInstance.getContext());
        NERtcLogger.i(TAG, "[uniapp] requestScreenCapture() intent的结果: " + intent);
        ((Activity) mWXSDKInstance.getContext()).startActivityForResult(intent, REQUEST_CODE_SCREEN_CAPTURE, null);
        return 0;
    }

    /**
     * Gets MediaProjectionManager from the given context and returns its consent intent. It
     * neither starts the activity nor inspects the outcome.
     */
    private static Intent createScreenCaptureIntent(Context context) {
        MediaProjectionManager mediaProjectionManager =
                (MediaProjectionManager) context
                        .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        NERtcLogger.i(TAG, "[uniapp] requestScreenCapture() MediaProjectionManager有内容");
        return mediaProjectionManager.createScreenCaptureIntent();
    }

    /**
     * Both branches emit onStartScreenCapture, so JS gets exactly one answer for each consent
     * request made with REQUEST_CODE_SCREEN_CAPTURE. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NERtcLogger.i(TAG, "[uniapp] 收到 onActivityResult：" + requestCode);
        if (requestCode == REQUEST_CODE_SCREEN_CAPTURE) {
            int result;
            // RESULT_OK passes the consent data intent on to the engine through
            // startScreenCaptureInter. Any other result code, including a cancel, takes the denial
            // branch.
            if (resultCode == Activity.RESULT_OK) {
                result = startScreenCaptureInter(data);
            } else {
                NERtcLogger.w(TAG, "[uniapp] onActivityResult startScreenCapture permission denied");
                // error code reported when screen capture permission is denied
                result = 50400;
            }
            sendEvent("onStartScreenCapture", result);
        }
    }

    /**
     * Starts capture with the config saved by startScreenCapture, or with a default one if
     * stopScreenCapture cleared it first, and returns the engine's result for onActivityResult to
     * send. The projection callback passed along only calls through to the base onStop, so a
     * projection that the system stops raises no JS event.
     */
    private int startScreenCaptureInter(Intent data) {
        MediaProjection.Callback callback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                super.onStop();
            }
        };
        if (screenConfig == null) {
            NERtcLogger.w(TAG, "[uniapp] startScreenCaptureInter screenConfig is null!");
            screenConfig = new NERtcScreenConfig();
        }
        NERtcLogger.w(TAG, "[uniapp] startScreenCaptureInter screenConfig: " + screenConfig);
        return NERtcEx.getInstance().startScreenCapture(screenConfig, data, callback);
    }

    /**
     * Used by the screen-capture path. It starts from FRAME_RATE_FPS_DEFAULT, so a value such as
     * 20 or 60 that matches no case returns the default rather than failing.
     */
    NERtcEncodeConfig.NERtcVideoFrameRate getVideoFrameRate(int frameRate) {
        NERtcEncodeConfig.NERtcVideoFrameRate videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
        switch (frameRate) {
            case 0:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
                break;
            case 24:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_24;
                break;

            case 30:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_30;
                break;

            case 15:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
                break;

            case 10:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_10;
                break;

            case 7:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_7;
                break;

            default:
                break;
        }
        return videoFrameRate;
    }

    /**
     * Only 1 selects details; 0 and any other code, such as 2, select motion.
     */
    NERtcScreenConfig.NERtcSubStreamContentPrefer getSubStreamContentPrefer(int contentPrefer){
        NERtcScreenConfig.NERtcSubStreamContentPrefer substreamContentPrefer;
        if (contentPrefer == 0){
            substreamContentPrefer = NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION;
        }
        else if (contentPrefer == 1){
            substreamContentPrefer = NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_DETAILS;
        }
        else {
            substreamContentPrefer = NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_MOTION;
        }
        return substreamContentPrefer;
    }

    /**
     * Used by setLocalVideoConfig with the same table as getVideoFrameRate. Codes 0, 7, 10, 15, 24
     * and 30 have their own cases, and every other integer keeps the default set before the
     * switch.
     */
    private NERtcEncodeConfig.NERtcVideoFrameRate getNERtcVideoFrameRate(int frameRate) {
        NERtcEncodeConfig.NERtcVideoFrameRate videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
        switch (frameRate) {
            case 0:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
                break;
            case 24:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_24;
                break;
            case 30:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_30;
                break;
            case 15:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
                break;
            case 10:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_10;
                break;
            case 7:
                videoFrameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_7;
                break;

        }
        return videoFrameRate;
    }

    /**
     * Codes 0 to 3 map to default, maintain frame rate, maintain quality and balanced, in that
     * order. Any other code, for example 7, keeps DEGRADATION_DEFAULT.
     */
    private NERtcVideoConfig.NERtcDegradationPreference getNERtcDegradationPreference(int degradationPreference) {
        NERtcVideoConfig.NERtcDegradationPreference preference = NERtcVideoConfig.NERtcDegradationPreference.DEGRADATION_DEFAULT;
        switch (degradationPreference) {
            case 0:
                preference = NERtcVideoConfig.NERtcDegradationPreference.DEGRADATION_DEFAULT;
                break;
            case 1:
                preference = NERtcVideoConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_FRAMERATE;
                break;
            case 2:
                preference = NERtcVideoConfig.NERtcDegradationPreference.DEGRADATION_MAINTAIN_QUALITY;
                break;
            case 3:
                preference = NERtcVideoConfig.NERtcDegradationPreference.DEGRADATION_BALANCED;
                break;
            default:
                break;
        }
        return preference;
    }

    /**
     * This is the encoder's mirror setting: 1 is enabled, 2 is disabled, and 0 or any unknown code
     * is auto.
     */
    private NERtcVideoConfig.NERtcVideoMirrorMode getNERtcVideoMirrorMode(int mirrorMode) {
        NERtcVideoConfig.NERtcVideoMirrorMode videoMirrorMode = NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO;
        switch (mirrorMode) {
            case 0:
                videoMirrorMode = NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_AUTO;
                break;
            case 1:
                videoMirrorMode = NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_ENABLED;
                break;
            case 2:
                videoMirrorMode = NERtcVideoConfig.NERtcVideoMirrorMode.VIDEO_MIRROR_MODE_DISABLED;
                break;
        }
        return videoMirrorMode;
    }

    /**
     * 0 is adaptive, 1 is fixed landscape and 2 is fixed portrait. Any other code stays adaptive.
     */
    private NERtcVideoConfig.NERtcVideoOutputOrientationMode getNERtcVideoOrientationMode(int orientationMode) {
        NERtcVideoConfig.NERtcVideoOutputOrientationMode outputOrientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE;
        switch (orientationMode) {
            case 0:
                outputOrientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_ADAPTATIVE;
                break;
            case 1:
                outputOrientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_LANDSCAPE;
                break;
            case 2:
                outputOrientationMode = NERtcVideoConfig.NERtcVideoOutputOrientationMode.VIDEO_OUTPUT_ORIENTATION_MODE_FIXED_PORTRAIT;
                break;

            default:
                break;
        }
        return outputOrientationMode;
    }

    /**
     * Calls setMirror only for codes 1 and 2. Code 0 and unknown codes make no call, so the view
     * keeps whatever mirror state an earlier setup gave it.
     */
    private void setMirrorMode(NERtcTextureView videoView, int mirrorMode) {
         switch (mirrorMode) {
             case 1:
                 videoView.setMirror(true);
                 break;
             case 2:
                 videoView.setMirror(false);
         }
    }

    /**
     * Flattens the SDK audio stream type for JS: the sub stream becomes 1 and every other value
     * becomes 0, matching the 0/1 scheme the video callbacks use.
     */
    private int getAudioStreamType(NERtcAudioStreamType type) {
        switch (type){
            case kNERtcAudioStreamTypeSub:
                return 1;
            default:
                return 0;
        }
    }

}
