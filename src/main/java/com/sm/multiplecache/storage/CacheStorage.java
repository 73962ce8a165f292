/*
 * Defines the read, write and delete contract that each storage location of the multiple cache
 * fulfils, with each call taking the Context it needs.
 */
package com.sm.multiplecache.storage;

import android.content.Context;

/**
 * One place the cache document is kept in.
 */
public abstract class CacheStorage {

    /** The stored document, or null when there is none. */
    public abstract String read(Context context);

    public abstract void write(String data, Context context);

    public abstract void delete(Context context);
}
