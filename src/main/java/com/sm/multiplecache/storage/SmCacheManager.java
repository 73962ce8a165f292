/*
 * Keeps a key-value map in memory and mirrors it as one JSON document in several storages. The
 * constructor picks the file name, registers storages in an order set by mode, and loads the first
 * non-empty copy. put changes the map and queues a SnapshotTask on TaskExecutor's single thread,
 * while writeRaw sends a document to every storage. The values are shared between the caller's
 * thread and that executor, and storages are read in registration order, so earlier storages win
 * when copies differ.
 */
package com.sm.multiplecache.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sm.multiplecache.util.StringConstants;
import com.sm.multiplecache.util.HashUtil;
import com.sm.multiplecache.util.StringCodec;
import com.sm.multiplecache.util.TaskExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmCacheManager {

    private static final String TAG = "SM_CACHE";

    /**
     * Used for every storage call, including the reads made inside the constructor.
     */
    Context context;
    /**
     * When set, documents pass through StringCodec.compress before writing and
     * StringCodec.decompress after reading.
     */
    boolean encrypted;

    /**
     * Storages by key in registration order, which is the read order; putting an existing key
     * again replaces its storage but keeps its first position.
     */
    Map entries;
    private Map values;
    private String cacheFileName;
    private int storageMode;

    /**
     * Constructor
     */
    public SmCacheManager() {
    }

    /**
     * Constructor
     */
    public SmCacheManager(Context context, boolean isIconCache, boolean isSDCache, boolean encrypted,
                        boolean useDefaultName, String cacheName, HashMap storageMap, int mode) {
        this.context = context;
        this.encrypted = encrypted;
        this.storageMode = mode;
        entries = new LinkedHashMap();
        // put and clear come from the caller's thread while a snapshot reads the map on the
        // executor's: every access locks the map, and toJson holds the lock while it iterates.
        values = Collections.synchronizedMap(new LinkedHashMap());
        // useDefaultName takes precedence over cacheName; with neither, the name is derived from
        // the package, so each app gets its own file. A given cacheName of "game" gives the file
        // "game.dat".
        if (useDefaultName) {
            cacheName = "." + HashUtil.md5Key(StringConstants.defaultCacheName);
        } else if (cacheName == null) {
            cacheName = "." + HashUtil.md5Key(this.context.getPackageName());
        }
        cacheFileName = cacheName + "." + StringConstants.cacheFileExtension;

        // The mode decides the order in which the storages are read
        switch (this.storageMode) {
            // Mode 0 with both flags gives the order icon, sdcard, internal, external_cache, then
            // the storage map's folders.
            case 0:
                if (isIconCache) {
                    addEntry(StringConstants.iconStorageKey, new IconStorage(cacheFileName));
                }
                if (isSDCache) {
                    addEntry(StringConstants.sdCardKey, new SdCardCache(cacheFileName));
                }
                addEntry(StringConstants.internalStorageKey, new InternalStorage(cacheFileName));
                addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(cacheFileName));

                // Each storage-map entry becomes a FolderCache keyed by the map key, with the
                // value as its folder; a key equal to a built-in one, such as internal, replaces
                // that storage in place.
                if (storageMap != null) {
                    addEntries(storageMap);
                }
                break;
            // Mode 1 reads the app's own folders before the shared external ones.
            case 1:
                addEntry(StringConstants.internalStorageKey, new InternalStorage(cacheFileName));
                addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(cacheFileName));
                if (isIconCache) {
                    addEntry(StringConstants.iconStorageKey, new IconStorage(cacheFileName));
                }
                if (isSDCache) {
                    addEntry(StringConstants.sdCardKey, new SdCardCache(cacheFileName));
                }
                if (storageMap != null) {
                    addEntries(storageMap);
                }
                break;
            // Mode 2 reads the caller's folders first.
            case 2:
                if (storageMap != null) {
                    addEntries(storageMap);
                }
                addEntry(StringConstants.internalStorageKey, new InternalStorage(cacheFileName));
                addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(cacheFileName));
                if (isIconCache) {
                    addEntry(StringConstants.iconStorageKey, new IconStorage(cacheFileName));
                }
                if (isSDCache) {
                    addEntry(StringConstants.sdCardKey, new SdCardCache(cacheFileName));
                }
                break;
            // Any other mode registers no storage, so loading finds nothing and writes reach no
            // file.
            default:
                break;
        }
        // Runs last because readRaw needs every storage registered.
        loadValues();
    }

    private void addEntries(HashMap storageMap) {
        // HashMap iteration order is unspecified, so the map's folders are registered, and read,
        // in no fixed order among themselves.
        for (Map.Entry entry : (Set<Map.Entry>) storageMap.entrySet()) {
            addEntry((String) entry.getKey(), newEntry((String) entry.getValue()));
        }
    }

    private void addEntry(String key, CacheStorage storage) {
        entries.put(key, storage);
    }

    private String buildFileName(boolean useDefaultName, String cacheName) {

        if (useDefaultName) {
            cacheName = "." + HashUtil.md5Key(StringConstants.defaultCacheName);
        } else if (cacheName == null) {
            cacheName = "." + HashUtil.md5Key(this.context.getPackageName());
        }

        return cacheName + "." + StringConstants.cacheFileExtension;
    }

    private void setupStoresEarly(boolean isIconCache, boolean isSDCache, HashMap storageMap) {
        if (isIconCache) {
            addEntry(StringConstants.iconStorageKey, new IconStorage(this.cacheFileName));
        }
        if (isSDCache) {
            addEntry(StringConstants.sdCardKey, new SdCardCache(this.cacheFileName));
        }
        addEntry(StringConstants.internalStorageKey, new InternalStorage(this.cacheFileName));
        addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(this.cacheFileName));
        if (storageMap != null) {
            addEntries(storageMap);
        }
    }

    private void setupStoresReversed(boolean isIconCache, boolean isSDCache, HashMap storageMap) {
        if (storageMap != null) {
            addEntries(storageMap);
        }
        addEntry(StringConstants.internalStorageKey, new InternalStorage(this.cacheFileName));
        addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(this.cacheFileName));
        if (isIconCache) {
            addEntry(StringConstants.iconStorageKey, new IconStorage(this.cacheFileName));
        }
        if (isSDCache) {
            addEntry(StringConstants.sdCardKey, new SdCardCache(this.cacheFileName));
        }
    }

    private void setupStoresLate(boolean isIconCache, boolean isSDCache, HashMap storageMap) {
        addEntry(StringConstants.internalStorageKey, new InternalStorage(this.cacheFileName));
        addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(this.cacheFileName));
        if (isIconCache) {
            addEntry(StringConstants.iconStorageKey, new IconStorage(this.cacheFileName));
        }
        if (isSDCache) {
            addEntry(StringConstants.sdCardKey, new SdCardCache(this.cacheFileName));
        }
        if (storageMap != null) {
            addEntries(storageMap);
        }
    }

    private void setupStores(boolean isIconCache, boolean isSDCache, HashMap storageMap) {
        switch (this.storageMode) {
            case 0:
                if (isIconCache) {
                    addEntry(StringConstants.iconStorageKey, new IconStorage(this.cacheFileName));
                }
                if (isSDCache) {
                    addEntry(StringConstants.sdCardKey, new SdCardCache(this.cacheFileName));
                }
                addEntry(StringConstants.internalStorageKey, new InternalStorage(this.cacheFileName));
                addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(this.cacheFileName));
                if (storageMap != null) {
                    addEntries(storageMap);
                    break;
                }
                break;
            case 1:
                addEntry(StringConstants.internalStorageKey, new InternalStorage(this.cacheFileName));
                addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(this.cacheFileName));
                if (isIconCache) {
                    addEntry(StringConstants.iconStorageKey, new IconStorage(this.cacheFileName));
                }
                if (isSDCache) {
                    addEntry(StringConstants.sdCardKey, new SdCardCache(this.cacheFileName));
                }
                if (storageMap != null) {
                    addEntries(storageMap);
                    break;
                }
                break;
            case 2:
                if (storageMap != null) {
                    addEntries(storageMap);
                }
                addEntry(StringConstants.internalStorageKey, new InternalStorage(this.cacheFileName));
                addEntry(StringConstants.externalCacheKey, new ExternalCacheStorage(this.cacheFileName));
                if (isIconCache) {
                    addEntry(StringConstants.iconStorageKey, new IconStorage(this.cacheFileName));
                }
                if (isSDCache) {
                    addEntry(StringConstants.sdCardKey, new SdCardCache(this.cacheFileName));
                    return;
                }
                return;
            default:
                return;
        }
    }

    private CacheStorage newEntry(String folder) {
        return new FolderCache(folder, this.cacheFileName);
    }

    // Takes the data of the first storage that has any, then writes it back to all storages
    private String readRaw() {
        // If every storage is empty, raw ends up as the last storage's result, which is null when
        // it has no file.
        String raw = null;
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            raw = ((CacheStorage) entry.getValue()).read(this.context);
            // Decoding happens per storage before the emptiness test, so the test looks at the
            // decoded text.
            if (this.encrypted) {
                raw = StringCodec.decompress(raw);
            }
            if (!TextUtils.isEmpty(raw)) {
                break;
            }
        }
        // The result, null included, is handed to a NotifyTask on the executor, so its work runs
        // after any task queued earlier.
        TaskExecutor.getInstance().execute(new NotifyTask(this, raw));
        return raw;
    }

    /**
     * Merges each top-level key of the loaded document into values; a document that does not parse
     * leaves values empty and prints the stack trace.
     */
    private void loadValues() {

        String raw = readRaw();
        if (raw != null) {
            try {
                // Nested objects and arrays stay as JSONObject and JSONArray values, which get
                // returns as they are.
                JSONObject json = new JSONObject(raw);
                Iterator keys = json.keys();

                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    Object value = json.get(key);
                    this.values.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holding the manager's lock keeps two writes from interleaving their files; a null document
     * is ignored.
     */
    void writeRaw(String data) {
        if (data != null) {
            synchronized (this) {
                if (this.encrypted) {
                    data = StringCodec.compress(data);
                }
                for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
                    ((CacheStorage) entry.getValue()).write(data, this.context);
                }
            }
        }
    }

    /**
     * Locks values for the whole loop, as a synchronized map requires for iteration, so a
     * concurrent put cannot throw ConcurrentModificationException mid-snapshot.
     */
    final String toJson() {
        JSONObject json = new JSONObject();
        synchronized (this.values) {
            for (Map.Entry entry : (Set<Map.Entry>) this.values.entrySet()) {
                // A value that JSONObject rejects, such as a NaN double, is skipped with its trace
                // printed, and the other values are kept.
                try {
                    json.put((String) entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return json.toString();
    }

    private void removeEntry(String key) {
        this.entries.remove(key);
    }

    private static void logError(String message, Exception exception) {
        Log.e("SM_CACHE", "Runtime Error: " + message, exception);
    }

    /**
     * Returns null for an unknown key; nothing is read from storage after construction.
     */
    public final Object get(String key) {
        return this.values.get(key);
    }

    /**
     * Runs on the caller's thread: the map is emptied and every storage's delete is called before
     * it returns, with no task queued.
     */
    public final void clear() {
        this.values.clear();
        for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
            ((CacheStorage) entry.getValue()).delete(this.context);
        }
    }

    public final void put(String key, Object value) {
        // Null keys and values are ignored, so put cannot remove a key; only clear empties the
        // map.
        if (key != null && value != null) {
            Object oldValue = this.values.get(key);
            // Compares text forms, so replacing "1" with the integer 1 counts as no change and
            // queues nothing, while 1 then 2 stores 2 and queues one SnapshotTask.
            if (!String.valueOf(value).equals(String.valueOf(oldValue))) {
                this.values.put(key, value);
                TaskExecutor.getInstance().execute(new SnapshotTask(this));
            }
        }
    }

    /**
     * Builds a manager that keeps an encrypted cache file in every storage, read in mode 0's order.
     */
    public static final class Builder {

        private final Context context;
        /**
         * When false, the manager gets only the internal and external-cache storages and a
         * package-derived file name.
         */
        private boolean share;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * A shared cache uses the default file name and the SD-card storages, so other apps with
         * this library find the same values.
         */
        public Builder enableShare(boolean share) {
            this.share = share;
            return this;
        }

        public SmCacheManager build() {
            // The arguments are, in order, icon, SD card, encrypted, default name, cache name,
            // storage map and mode; share drives the two storage flags and the name choice
            // together.
            return new SmCacheManager(context, share, share, true, share, null, null, 0);
        }
    }
}
