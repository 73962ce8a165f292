package com.sm.multiplecache.util;

import android.util.Log;

public final class CacheLog {

    private static final String TAG = "SM_CACHE";

    private static void logError(String str, Exception exception) {
        Log.e("SM_CACHE", "Runtime Error: " + str, exception);
    }

    private static void noopA() {
    }

    private static void noopB() {
    }

    private static void noopC() {
    }
}
