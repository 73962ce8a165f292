/*
 * Keeps the cache file in the .smicon folder on external storage, and also exposes the path helper
 * that FolderCache uses with its own folder name.
 */
package com.sm.multiplecache.storage;

import android.content.Context;

import com.sm.multiplecache.util.FileLocator;

import java.io.File;

/**
 * The cache file in the shared folder on external storage.
 */
public final class IconStorage extends FileStorage {

    /**
     * Shared by every IconStorage, so managers with the same file name read and write the same
     * file here.
     */
    private static final String ICON_DIRECTORY = ".smicon";

    public IconStorage(String fileName) {
        super(fileName);
    }

    /** {@code <external storage>/<directoryName>/<fileName>}, or null without permission or card. */
    public static File sdCardFile(Context context, String directoryName, String fileName) {
        return FileLocator.sdCardFile(context, directoryName, fileName);
    }

    @Override
    protected File getFile(Context context) {
        return sdCardFile(context, ICON_DIRECTORY, fileName);
    }

    @Override
    protected boolean usesExternalStorage() {
        return true;
    }
}
