/*
 * Runnable that hands one fixed string to the cache manager's writeRaw, so the write can be
 * deferred to whichever thread later runs it.
 */
package com.sm.multiplecache.storage;

final class NotifyTask implements Runnable {

    private SmCacheManager manager;
    private String data;

    /**
     * Construction
     *
     * @param manager for instance of cache manager
     * @param data string data
     */
    NotifyTask(SmCacheManager manager, String data) {
        this.manager = manager;
        this.data = data;
    }

    /**
     * Writes the data to every registered storage
     */
    @Override
    public final void run() {
        this.manager.writeRaw(data);
    }
}
