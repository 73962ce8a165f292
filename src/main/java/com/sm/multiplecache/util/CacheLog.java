/*
 * Wraps Android's Log.e to record a prefixed error message with its exception's stack trace.
 */
package com.sm.multiplecache.util;

import android.util.Log;

public final class CacheLog {

    private static final String TAG = "SM_CACHE";

    private static void logError(String message, Exception exception) {
        Log.e("SM_CACHE", "Runtime Error: " + message, exception);
    }
}
