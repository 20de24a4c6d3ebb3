package com.netease.nertc;

import android.content.Context;

import com.netease.lava.nertc.sdk.video.NERtcTextureView;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniComponentProp;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

/**
 * The native video view that a page places. Its host view is registered in NERtcVideoViewStore:
 * as a local view while the page gives no userID, else as that remote user's view, and in the
 * substream slot when the page sets subStream.
 */
public class NERtcVideoViewComponent extends UniComponent<NERtcTextureView> {

    private String userID = "";
    private boolean subStream = false;

    public NERtcVideoViewComponent(UniSDKInstance instance) {
        super(instance);
    }

    @Override
    protected NERtcTextureView initComponentHostView(Context context) {
        NERtcTextureView videoView = new NERtcTextureView(context);
        NERtcVideoViewStore.shareInstance().putView(subStream, userID, videoView);
        return videoView;
    }

    @UniComponentProp(name = "userID")
    public void setUserID(String userID) {
        this.userID = userID == null ? "" : userID;
        NERtcVideoViewStore.shareInstance().putView(subStream, this.userID, getHostView());
    }

    @UniComponentProp(name = "subStream")
    public void setSubStream(boolean subStream) {
        this.subStream = subStream;
        NERtcVideoViewStore.shareInstance().putView(subStream, userID, getHostView());
    }
}
