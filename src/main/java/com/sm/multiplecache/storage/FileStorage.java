/*
 * Implements the storage contract over one file: subclasses only say where the file lies, and
 * read, write and delete all go through file(), which turns a failed lookup into null. A null file
 * makes each operation do nothing, so a missing card or permission degrades to an empty storage
 * rather than an exception.
 */
package com.sm.multiplecache.storage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A storage that keeps the document in one file; a storage without a file (no permission, no
 * mounted card) reads nothing and writes nothing.
 */
public abstract class FileStorage extends CacheStorage {

    protected final String fileName;

    protected FileStorage(String fileName) {
        this.fileName = fileName;
    }

    protected abstract File getFile(Context context);

    /** Whether the file lies on external storage, which may be gone or forbidden at any time. */
    protected boolean usesExternalStorage() {
        return false;
    }

    /**
     * A RuntimeException from getFile, such as a SecurityException, is logged and treated as no
     * file.
     */
    private File file(Context context) {
        try {
            return getFile(context);
        } catch (RuntimeException e) {
            // external storage refused or unmounted
            Log.e("SM_CACHE", "no file for " + fileName + (usesExternalStorage() ? " on external storage" : ""), e);
            return null;
        }
    }

    @Override
    public String read(Context context) {
        File file = file(context);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length, and the loop stops early at end of
            // stream, so a file that shrank while being read yields only the bytes actually read.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("SM_CACHE", "read " + file, e);
            return null;
        }
    }

    @Override
    public void write(String data, Context context) {
        File file = file(context);
        if (file == null || data == null) {
            return;
        }
        File parent = file.getParentFile();
        // Missing folders are created first; if mkdirs fails, the open below throws and the error
        // is logged.
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e("SM_CACHE", "write " + file, e);
        }
    }

    @Override
    public void delete(Context context) {
        File file = file(context);
        if (file != null) {
            file.delete();
        }
    }
}
