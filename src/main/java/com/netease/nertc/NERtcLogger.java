package com.netease.nertc;

import android.util.Log;

/**
 * Writes the module's messages to Android's log under the given tag.
 */
public class NERtcLogger {

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
