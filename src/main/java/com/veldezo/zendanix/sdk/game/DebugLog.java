/*
 * A static wrapper over android.util.Log under one tag. Every method checks the shared
 * debugEnabled flag before it writes, so output starts or stops as soon as that field changes.
 */
package com.veldezo.zendanix.sdk.game;

import android.util.Log;

/**
 * The SDK's own log. Nothing is written unless the game's init info turns debugEnabled on.
 */
public class DebugLog {

    public static boolean debugEnabled = false;

    private static final String TAG = "zendanix_debug";

    public static void d(String msg) {
        if (debugEnabled) {
            // Appending "" turns a null msg into the text "null", so Log never receives a null
            // message.
            Log.d(TAG, msg + "");
        }
    }


    public static void verbose(String msg) {
        if (debugEnabled) {
            Log.v(TAG, msg + "");
        }
    }

    public static void warn(String msg) {
        if (debugEnabled) {
            Log.w(TAG, msg + "");
        }
    }

    public static void w(Exception e) {
        if (debugEnabled) {
            Log.w(TAG, e);
        }
    }

    public static void e(Exception e) {
        if (debugEnabled) {
            // Writes an empty message followed by the exception's stack trace.
            Log.e(TAG, "", e);
        }
    }
}
