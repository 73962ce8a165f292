/*
 * Holds the entry keys under which SmCacheManager registers its storages and the name parts it
 * joins into the cache file name; for example, a cache name "x" gives "x.dat".
 */
package com.sm.multiplecache.util;

/**
 * Names the cache files and the storages they are kept in.
 */
public final class StringConstants {

    public static final String defaultCacheName = "sm_multiple_cache";
    public static final String cacheFileExtension = "dat";

    public static final String iconStorageKey = "icon";
    public static final String sdCardKey = "sdcard";
    public static final String internalStorageKey = "internal";
    public static final String externalCacheKey = "external_cache";

    public static final String sdCardDirectory = ".smcache";
}
