package com.netease.nertc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.lava.nertc.sdk.NERtcEx;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the uni-app host for one page, as the runtime joins them: an Activity, the page instance on
 * it and the NERtcModule it creates for the page. Keeps every event that the page receives.
 */
class HostedPage {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> names = new ArrayList<>();
    final List<List<Object>> data = new ArrayList<>();
    boolean print;
    final UniSDKInstance instance = new UniSDKInstance(activity, (name, params) -> {
        if (print) {
            System.out.println("page <- " + name + " " + JSON.toJSONString(params));
        }
        names.add(name.substring("com.netease.nertc".length()));
        data.add((List<Object>) params.get("data"));
    });
    final NERtcModule module = new NERtcModule();

    HostedPage() {
        NERtcEx.getInstance().release();
        module.mWXSDKInstance = instance;
    }

    static JSONObject json(String text) {
        return JSONObject.parseObject(text);
    }

    static NERtcEx engine() {
        return NERtcEx.getInstance();
    }

    void setUpEngine() {
        module.setupEngineWithContext(json("{appKey: 'app-key', logDir: '/tmp/nertc', logLevel: 3}"));
    }

    /** Runs the engine's callbacks that wait on the main thread. */
    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the last event of that name, null when none came. */
    List<Object> last(String name) {
        int i = names.lastIndexOf(name);
        return i < 0 ? null : data.get(i);
    }
}
