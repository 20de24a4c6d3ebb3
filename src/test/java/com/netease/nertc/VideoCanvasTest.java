/*
 * The canvas calls of NERtcModule must bind the views placed through NERtcVideoViewComponent,
 * which they find in NERtcVideoViewStore by slot: local or remote by userID, main stream or
 * substream. A bound view takes the page's mirror and render settings. A slot with no view sends
 * only onVideoCanvas, naming the side, the stream kind and the userID. A remote userID that is
 * empty or not numeric raises onError.
 */
package com.netease.nertc;

import static com.netease.nertc.HostedPage.engine;
import static com.netease.nertc.HostedPage.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.netease.lava.nertc.sdk.video.NERtcTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoCanvasTest {

    /** Places a view as the runtime does: creates the component, asks for its view, gives its attributes. */
    private static NERtcTextureView place(HostedPage page, String userID, boolean subStream) {
        // The view is fetched before any attribute is set, as the runtime does, so the setters
        // below must move it in NERtcVideoViewStore; putView first takes it out of any earlier
        // slot.
        NERtcVideoViewComponent component = new NERtcVideoViewComponent(page.instance);
        NERtcTextureView view = component.getHostView();
        // A null userID leaves the component's default "", which is the local slot.
        if (userID != null) {
            component.setUserID(userID);
        }
        // setSubStream is always called, so even with false the view is filed again under the
        // current userID.
        component.setSubStream(subStream);
        return view;
    }

    @Test
    public void localCanvasBindsThePlacedView() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        NERtcTextureView view = place(page, null, false);
        page.module.setupLocalVideoCanvas(json("{isMediaOverlay: false, mirrorMode: 1, renderMode: 2}"));
        assertEquals(Arrays.asList("setupLocalVideoCanvas", 0), page.last("onApiCallExecuted"));
        assertSame(view, engine().localCanvas);
        // mirrorMode 1 turns mirroring on, and renderMode 2 becomes the view's scaling type 2.
        assertTrue(view.isMirror());
        assertEquals(2, view.getScalingType());

        page.module.destroyLocalVideoCanvas();
        assertEquals(Arrays.asList("destroyLocalVideoCanvas", 0), page.last("onApiCallExecuted"));
        assertNull(engine().localCanvas);

        // Puts null into the local main slot, so findLocalView returns null as if no view had been
        // placed.
        NERtcVideoViewStore.shareInstance().putView(false, "", null);
        // Clears the recorded events so the next check sees only what this call sends.
        page.names.clear();
        page.data.clear();
        page.module.setupLocalVideoCanvas(json("{isMediaOverlay: false, mirrorMode: 1, renderMode: 2}"));
        assertEquals(Collections.singletonList("onVideoCanvas"), page.names);
        // The event names the side, the stream kind and the userID, which is empty for the local
        // view.
        assertEquals(Arrays.asList("local", "video", ""), page.last("onVideoCanvas"));
    }

    @Test
    public void remoteCanvasBindsTheViewOfThatUser() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        NERtcTextureView view = place(page, "42", false);
        page.module.setupRemoteVideoCanvas(json("{userID: '42', isMediaOverlay: false, mirrorMode: 2, renderMode: 1}"));
        assertEquals(Arrays.asList("setupRemoteVideoCanvas", 0), page.last("onApiCallExecuted"));
        // The string '42' is bound under the long key 42L.
        assertSame(view, engine().remoteCanvases.get(42L));

        page.module.setupRemoteVideoCanvas(json("{userID: '', isMediaOverlay: false, mirrorMode: 2, renderMode: 1}"));
        // An empty userID fails with onError -3319.
        assertEquals(-3319, page.last("onError").get(0));
        place(page, "abc", false);
        page.module.setupRemoteVideoCanvas(json("{userID: 'abc', isMediaOverlay: false, mirrorMode: 2, renderMode: 1}"));
        // A view has been placed under 'abc', so this failure comes from the userID not being
        // numeric rather than from an empty slot, and it gives -1.
        assertEquals(-1, page.last("onError").get(0));

        page.module.destroyRemoteVideoCanvas(json("{userID: '42'}"));
        assertNull(engine().remoteCanvases.get(42L));
    }

    @Test
    public void subStreamCanvasesBindTheirOwnSlots() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        NERtcTextureView local = place(page, null, true);
        NERtcTextureView remote = place(page, "43", true);
        page.module.setupLocalSubStreamVideoCanvas(json("{isMediaOverlay: false, mirrorMode: 0, renderMode: 0}"));
        assertEquals(Arrays.asList("setupLocalSubStreamVideoCanvas", 0), page.last("onApiCallExecuted"));
        assertSame(local, engine().localSubStreamCanvas);
        page.module.setupRemoteSubStreamVideoCanvas(json("{userID: '43', isMediaOverlay: false, mirrorMode: 0, renderMode: 0}"));
        assertEquals(Arrays.asList("setupRemoteSubStreamVideoCanvas", 0), page.last("onApiCallExecuted"));
        assertSame(remote, engine().remoteSubStreamCanvases.get(43L));
        // The substream canvas leaves user 43's main remote slot unbound.
        assertNull(engine().remoteCanvases.get(43L));

        page.module.setupRemoteSubStreamVideoCanvas(json("{userID: '44', isMediaOverlay: false, mirrorMode: 0, renderMode: 0}"));
        // No view was placed for 44, so onVideoCanvas reports the remote substream slot with that
        // userID.
        assertEquals(Arrays.asList("remote", "subStreamVideo", "44"), page.last("onVideoCanvas"));

        page.module.destroyRemoteSubStreamVideoCanvas(json("{userID: '43'}"));
        assertNull(engine().remoteSubStreamCanvases.get(43L));
    }
}
