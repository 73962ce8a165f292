/*
 * Keeps the cache file in a caller-named folder on external storage, resolved through
 * IconStorage.sdCardFile; SmCacheManager builds one per entry of its storage map, with the map
 * value as the folder.
 */
package com.sm.multiplecache.storage;

import android.content.Context;

import java.io.File;

/**
 * The cache file in a folder of external storage that the caller names.
 */
public final class FolderCache extends FileStorage {

    private final String folder;

    public FolderCache(String folder, String fileName) {
        super(fileName);
        this.folder = folder;
    }

    @Override
    protected File getFile(Context context) {
        return IconStorage.sdCardFile(context, folder, fileName);
    }

    @Override
    protected boolean usesExternalStorage() {
        return true;
    }
}
