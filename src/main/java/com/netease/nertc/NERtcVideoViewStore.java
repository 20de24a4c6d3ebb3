package com.netease.nertc;

import com.netease.lava.nertc.sdk.video.NERtcTextureView;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the views that the page has placed, one per slot: local main, local substream, and remote
 * main and substream by userID. The canvas methods of NERtcModule bind the views they find here.
 * An empty slot finds null.
 */
public class NERtcVideoViewStore {

    private static final NERtcVideoViewStore INSTANCE = new NERtcVideoViewStore();

    /**
     * Keyed by slot: "video:" or "subStreamVideo:" followed by the userID, which is empty for the
     * local views.
     */
    private final Map<String, NERtcTextureView> views = new HashMap<String, NERtcTextureView>();

    public static NERtcVideoViewStore shareInstance() {
        return INSTANCE;
    }

    private static String slot(boolean subStream, String userID) {
        return (subStream ? "subStreamVideo:" : "video:") + userID;
    }

    /**
     * Puts the view into the slot of that stream and userID ("" for the local views), after
     * taking it out of any slot it held before.
     */
    public void putView(boolean subStream, String userID, NERtcTextureView view) {
        views.values().remove(view);
        views.put(slot(subStream, userID), view);
    }

    public NERtcTextureView findLocalView() {
        return views.get(slot(false, ""));
    }

    public NERtcTextureView findLocalSubStreamView() {
        return views.get(slot(true, ""));
    }

    public NERtcTextureView findRemoteView(String userID) {
        return views.get(slot(false, userID));
    }

    public NERtcTextureView findRemoteSubStreamView(String userID) {
        return views.get(slot(true, userID));
    }
}
