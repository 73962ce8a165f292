/*
 * Keeps the cache file in the app's files folder via FileLocator; it keeps the default
 * usesExternalStorage of false.
 */
package com.sm.multiplecache.storage;

import android.content.Context;

import com.sm.multiplecache.util.FileLocator;

import java.io.File;

/**
 * The cache file in the app's files folder.
 */
public final class InternalStorage extends FileStorage {

    public InternalStorage(String fileName) {
        super(fileName);
    }

    @Override
    protected File getFile(Context context) {
        return FileLocator.filesFile(context, fileName);
    }
}
