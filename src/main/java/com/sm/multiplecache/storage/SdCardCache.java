/*
 * FileStorage variant that asks IconStorage.sdCardFile for a file named by the constructor inside
 * StringConstants.sdCardDirectory, and reports that it uses external storage.
 */
package com.sm.multiplecache.storage;

import android.content.Context;

import com.sm.multiplecache.util.StringConstants;

import java.io.File;

public final class SdCardCache extends FileStorage {

    public SdCardCache(String fileName) {
        super(fileName);
    }

    @Override
    protected final File getFile(Context context) {
        return IconStorage.sdCardFile(context, StringConstants.sdCardDirectory, this.fileName);
    }

    @Override
    protected final boolean usesExternalStorage() {
        return true;
    }
}
