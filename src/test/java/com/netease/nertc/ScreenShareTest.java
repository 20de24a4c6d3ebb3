/*
 * Screen capture waits for the user's consent. startScreenCapture validates the page's settings
 * and starts an activity for result with request code 1000. Only onActivityResult with that code
 * applies the settings to the engine and sends onStartScreenCapture. A refusal sends 50400 and
 * other request codes are ignored. A result that arrives after stopScreenCapture still starts
 * capture, but with default settings.
 */
package com.netease.nertc;

import static com.netease.nertc.HostedPage.engine;
import static com.netease.nertc.HostedPage.json;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig.NERtcVideoFrameRate;
import com.netease.lava.nertc.sdk.video.NERtcScreenConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ScreenShareTest {

    /**
     * contentPrefer is required; without it no consent is asked for.
     */
    private static final String SETTINGS = "{maxProfile: 2, frameRate: 15, bitrate: 1500, minBitrate: 300, contentPrefer: 1}";

    @Test
    public void consentStartsCaptureWithThePageSettings() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        page.module.startScreenCapture(json(SETTINGS));
        assertEquals(Arrays.asList("startScreenCapture", 0), page.last("onApiCallExecuted"));
        // Robolectric records the started activity instead of showing it, so the test keeps its
        // intent to answer with below.
        ShadowActivity.IntentForResult consent = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(1000, consent.requestCode);

        page.module.onActivityResult(1000, Activity.RESULT_OK, consent.intent);
        NERtcScreenConfig config = engine().screenConfig;
        assertEquals(NERtcVideoFrameRate.FRAME_RATE_FPS_15, config.frameRate);
        // contentPrefer 1 maps to CONTENT_PREFER_DETAILS and frameRate 15 to FRAME_RATE_FPS_15.
        assertEquals(NERtcScreenConfig.NERtcSubStreamContentPrefer.CONTENT_PREFER_DETAILS, config.contentPrefer);
        assertEquals(Arrays.asList(2, 1500, 300), Arrays.asList(config.videoProfile, config.bitrate, config.minBitrate));
        assertEquals(Collections.singletonList(0), page.last("onStartScreenCapture"));

        page.module.stopScreenCapture();
        // Stopping clears the engine's screen config.
        assertNull(engine().screenConfig);
    }

    @Test
    public void refusedConsentOrAnotherRequestCapturesNothing() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        page.module.startScreenCapture(json(SETTINGS));
        page.module.onActivityResult(1000, Activity.RESULT_CANCELED, null);
        // A cancelled result sends onStartScreenCapture with 50400 and sets no config.
        assertEquals(Collections.singletonList(50400), page.last("onStartScreenCapture"));
        page.module.onActivityResult(999, Activity.RESULT_OK, null);
        // Request code 999 is not the one the module asked with, so no second event follows.
        assertEquals(1, Collections.frequency(page.names, "onStartScreenCapture"));
        assertNull(engine().screenConfig);
    }

    @Test
    public void badSettingsAskNoConsentAndALateResultUsesDefaults() {
        HostedPage page = new HostedPage();
        page.setUpEngine();
        page.module.startScreenCapture(json("{maxProfile: 2, frameRate: 15, bitrate: 1500, minBitrate: 300}"));
        assertEquals(-1, page.last("onError").get(0));
        assertNull(shadowOf(page.activity).getNextStartedActivityForResult());

        page.module.startScreenCapture(json(SETTINGS));
        // Stop comes before the consent answer, so the settings from the start call are not used
        // when the result arrives.
        page.module.stopScreenCapture();
        page.module.onActivityResult(1000, Activity.RESULT_OK, null);
        NERtcScreenConfig config = engine().screenConfig;
        assertNotNull(config);
        assertEquals(NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT, config.frameRate);
        // The late capture gets zero bitrates and the default frame rate instead of 1500, 300 and
        // 15.
        assertTrue(config.bitrate == 0 && config.minBitrate == 0);
    }
}
