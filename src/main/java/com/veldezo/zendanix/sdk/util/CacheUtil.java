/*
 * Two stores behind one API: share strings go straight to StringCacheUtil, while getString and
 * putString use one SmCacheManager built lazily from the application context.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;

import com.sm.multiplecache.storage.SmCacheManager;

import mobi.zendanix.tj.util.StringCacheUtil;

/**
 * Cached strings. The share strings live in the cache that the SDK's games share (StringCacheUtil);
 * the others in this app's own cache. Absent values read "".
 */
public class CacheUtil {

    private static SmCacheManager appCache;

    /**
     * Synchronized so that two first calls cannot build two managers; using the application
     * context keeps no activity alive.
     */
    private static synchronized SmCacheManager getAppCache(Context context) {
        if (appCache == null) {
            appCache = new SmCacheManager.Builder(context.getApplicationContext()).build();
        }
        return appCache;
    }

    public static String getShareString(Context context, String key) {
        return StringCacheUtil.getString(context, key);
    }

    public static void putShareString(Context context, String key, String value) {
        StringCacheUtil.putString(context, key, value);
    }

    public static String getString(Context context, String key) {
        Object value = getAppCache(context).get(key);
        // An absent entry reads ""; anything stored is turned into text with toString.
        return value == null ? "" : value.toString();
    }

    public static void putString(Context context, String key, String value) {
        getAppCache(context).put(key, value);
    }
}
