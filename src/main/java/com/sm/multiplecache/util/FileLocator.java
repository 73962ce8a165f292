/*
 * Builds File handles for cache data in three places: the app's internal files directory, a named
 * directory on shared external storage, and the app's external cache directory. Only sdCardFile
 * checks permissions and mount state, and it may return null, so its callers must handle that.
 */
package com.sm.multiplecache.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;

public final class FileLocator {

    public static File filesFile(Context context, String fileName) {
        return new File(context.getFilesDir(), fileName);
    }

    public static File sdCardFile(Context context, String directoryName, String fileName) {
        File file;
        // Needs at least one storage permission and mounted external storage
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // && binds tighter than ||, so this branch runs when both permissions are missing, or
            // when storage is not mounted whatever the permissions.
            file = null;
        } else {
            File directory = new File(Environment.getExternalStorageDirectory(), directoryName);
            if (!directory.isDirectory()) {
                directory.mkdirs();
            }
            file = new File(directory, fileName);
        }

        return file;
    }

    public static File externalCacheFile(Context context, String fileName) {
        return new File(context.getExternalCacheDir(), fileName);
    }
}
