/*
 * Runnable that calls the manager's toJson when run, not at construction, then passes that string
 * to writeRaw.
 */
package com.sm.multiplecache.storage;

final class SnapshotTask implements Runnable {

    private SmCacheManager cacheManager;

    SnapshotTask(SmCacheManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public final void run() {
        String json = this.cacheManager.toJson();
        this.cacheManager.writeRaw(json);
    }
}
