/*
 * Locates the cache file under getExternalCacheDir and returns no file when that directory is
 * null, so FileStorage skips every read and write.
 */
package com.sm.multiplecache.storage;

import android.content.Context;

import com.sm.multiplecache.util.FileLocator;

import java.io.File;

/**
 * The cache file in the app's external cache folder, when there is one.
 */
public final class ExternalCacheStorage extends FileStorage {

    public ExternalCacheStorage(String fileName) {
        super(fileName);
    }

    @Override
    protected File getFile(Context context) {
        // The null check comes first, so FileLocator is only asked for a path when the directory
        // exists.
        return context.getExternalCacheDir() == null ? null : FileLocator.externalCacheFile(context, fileName);
    }

    @Override
    protected boolean usesExternalStorage() {
        return true;
    }
}
