// Stand-in for the maker's RTC engine SDK, which is not fetched here: every callback that the
// engine makes to the application.
package com.netease.lava.nertc.sdk;

import android.graphics.Rect;

import com.netease.lava.nertc.sdk.stats.NERtcAudioVolumeInfo;
import com.netease.lava.nertc.sdk.video.NERtcVideoStreamType;

import java.nio.ByteBuffer;

public interface NERtcCallbackEx {
    void onUserSubStreamVideoStart(long userId, int maxProfile);

    void onUserSubStreamVideoStop(long userId);

    void onUserAudioMute(long uid, boolean mute);

    void onUserVideoMute(long uid, boolean muted);

    void onUserVideoMute(NERtcVideoStreamType type, long uid, boolean muted);

    void onFirstAudioDataReceived(long uid);

    void onFirstVideoDataReceived(NERtcVideoStreamType type, long uid);

    void onFirstAudioFrameDecoded(long uid);

    void onFirstVideoFrameDecoded(long uid, int width, int height);

    void onFirstVideoFrameDecoded(NERtcVideoStreamType type, long uid, int width, int height);

    void onUserVideoProfileUpdate(long uid, int maxProfile);

    void onAudioDeviceChanged(int change);

    void onAudioDeviceStateChange(int deviceType, int state);

    void onVideoDeviceStageChange(int state);

    void onConnectionTypeChanged(int newConnectionType);

    void onReconnectingStart();

    void onReJoinChannel(int result, long uid);

    void onAudioMixingStateChanged(int reason);

    void onAudioMixingTimestampUpdate(long timestampMS);

    void onAudioEffectTimestampUpdate(long effectId, long timestampMS);

    void onAudioEffectFinished(int effectId);

    void onLocalAudioVolumeIndication(int volume, boolean vadFlag);

    void onRemoteAudioVolumeIndication(NERtcAudioVolumeInfo[] audios, int totalVolume);

    void onLiveStreamState(String taskId, String pushUrl, int liveState);

    void onConnectionStateChanged(int state, int reason);

    void onRecvSEIMsg(long uid, String data);

    void onAudioRecording(int code, String filePath);

    void onError(int errCode);

    void onWarning(int warnCode);

    void onMediaRelayStatesChange(int state, String channelName);

    void onMediaRelayReceiveEvent(int event, int code, String channelName);

    void onLocalPublishFallbackToAudioOnly(boolean isFallback, NERtcVideoStreamType streamType);

    void onRemoteSubscribeFallbackToAudioOnly(long uid, boolean isFallback, NERtcVideoStreamType streamType);

    void onLastmileQuality(int quality);

    void onMediaRightChange(boolean isAudioAllow, boolean isVideoAllow);

    void onVirtualBackgroundSourceEnabled(boolean enabled, int reason);

    void onUserSubStreamAudioStart(long userId);

    void onUserSubStreamAudioStop(long userId);

    void onUserSubStreamAudioMute(long userId, boolean mute);

    void onPermissionKeyWillExpire();

    void onUpdatePermissionKey(String key, int error, int expireSec);

    void onUserDataStart(long uid);

    void onUserDataReceiveMessage(long uid, ByteBuffer buffer, long size);

    void onUserDataStop(long uid);

    void onUserDataStateChanged(long uid);

    void onUserDataBufferedAmountChanged(long uid, long bufferedAmount);

    void onJoinChannel(int result, long channelId, long uid, long elapsed);

    void onLeaveChannel(int result);

    void onUserJoined(long uid);

    void onUserJoined(long uid, NERtcUserJoinExtraInfo info);

    void onUserLeave(long uid, int reason);

    void onUserLeave(long uid, int reason, NERtcUserLeaveExtraInfo info);

    void onUserAudioStart(long uid);

    void onUserAudioStop(long uid);

    void onUserVideoStart(long uid, int maxProfile);

    void onUserVideoStop(long uid);

    void onDisconnect(int reason);

    void onClientRoleChange(int oldRole, int newRole);

    void onApiCallExecuted(String apiName, int result, String message);

    void onCameraFocusChanged(Rect rect);

    void onCameraExposureChanged(Rect rect);

    void onLastmileProbeResult(LastmileProbeResult result);

    void onFirstVideoDataReceived(long uid);

    void onLocalVideoWatermarkState(NERtcVideoStreamType streamType, int stateCode);

    void onLocalAudioVolumeIndication(int volume);
}
