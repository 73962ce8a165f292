/*
 * Robolectric tests of the SmCacheManager disk cache and of StringCacheUtil, whose values a shared
 * manager reads back. Writes run later on TaskExecutor, so each test calls drain before it looks
 * at files or builds a new manager that reads them from disk. The tests cover reading back after a
 * restart, a put that races a snapshot being written, falling back to the next storage when a copy
 * is missing, and encrypted against plain files.
 */
package com.sm.multiplecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.os.Environment;

import com.sm.multiplecache.storage.SmCacheManager;
import com.sm.multiplecache.util.HashUtil;
import com.sm.multiplecache.util.TaskExecutor;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mobi.zendanix.tj.util.StringCacheUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    private Application app;
    /**
     * The file name the shared store is expected to use in each storage: a dot, the md5Key of
     * "sm_multiple_cache", then ".dat".
     */
    private final String fileName = "." + HashUtil.md5Key("sm_multiple_cache") + ".dat";

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The SD card is marked mounted and the storage permissions granted, so the SD card
        // storages take part.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void drain() throws InterruptedException {
        // Queues a task and waits up to 10 s for it to run. The tests rely on TaskExecutor running
        // tasks in the order queued, so the writes queued before this task have finished when it
        // returns.
        CountDownLatch done = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private SmCacheManager newSharedManager() {
        return new SmCacheManager.Builder(app).enableShare(true).build();
    }

    @Test
    public void valuePutIsReadBackFromDiskByANewManager() throws Exception {
        StringCacheUtil.putString(app, "cache_device_key", "device-1");
        drain();

        assertEquals("device-1", newSharedManager().get("cache_device_key"));
        assertEquals("device-1", StringCacheUtil.getString(app, "cache_device_key"));
        // A key never stored comes back from StringCacheUtil as "" rather than null.
        assertEquals("", StringCacheUtil.getString(app, "absent"));
    }

    @Test
    public void putWhileASnapshotReadsTheMapLeavesTheWriterRunning() throws Exception {
        CountDownLatch reading = new CountDownLatch(1);
        // The latch opens inside doubleValue, so the main thread knows the snapshot is mid-read,
        // and the 200 ms sleep keeps it there while put("c") changes the map.
        Number slow = new Number() { // the snapshot reads it, then takes a while
            public double doubleValue() {
                reading.countDown();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                return 1;
            }
            public int intValue() { return 1; }
            public long longValue() { return 1; }
            public float floatValue() { return 1; }
        };
        List<Throwable> failures = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception thrown on another thread, such as the writer failing while the map changes
        // under it, is collected here instead of being lost; finally restores the old handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> failures.add(e));
        CountDownLatch hold = new CountDownLatch(1);
        TaskExecutor.getInstance().execute(() -> { // both entries are in before the snapshot
            try {
                hold.await();
            } catch (InterruptedException e) {
            }
        });
        try {
            SmCacheManager cache = new SmCacheManager(app, false, false, false, false, "busy", null, 1);
            cache.put("a", slow);
            cache.put("b", "x");
            // Releasing the held task lets the queued write of a and b begin.
            hold.countDown();
            assertTrue(reading.await(10, TimeUnit.SECONDS));
            // This put lands while the snapshot is still inside doubleValue.
            cache.put("c", "y");
            drain();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Success means no thread died, so the list of uncaught exceptions is still empty.
        assertEquals(Collections.emptyList(), failures);
    }

    @Test
    public void missingFileIsReadFromTheNextStorageAndWrittenBack() throws Exception {
        newSharedManager().put("k", "v");
        drain();
        // mode 0 reads the icon storage first, then the SD card, internal files and external cache
        File icon = new File(Environment.getExternalStorageDirectory(), ".smicon/" + fileName);
        File internal = new File(app.getFilesDir(), fileName);
        assertTrue(icon.isFile());
        assertTrue(internal.delete());
        assertTrue(icon.delete());

        // With the icon and internal copies deleted, a new manager has to find the value in a
        // later storage in that order, then write it back to both.
        assertEquals("v", newSharedManager().get("k"));
        drain();
        // The write-back is queued too, so the files are checked only after a drain.
        assertTrue(icon.isFile());
        assertTrue(internal.isFile());
    }

    @Test
    public void encryptedAndPlainStorageBothRoundTrip() throws Exception {
        newSharedManager().put("secret", "plain-text-value");
        drain();
        // The shared store's internal file must not hold the value as plain text, yet a new
        // manager still reads it back.
        String stored = new String(Files.readAllBytes(new File(app.getFilesDir(), fileName).toPath()), "UTF-8");
        assertFalse(stored.contains("plain-text-value"));
        assertEquals("plain-text-value", newSharedManager().get("secret"));

        SmCacheManager plain = new SmCacheManager(app, false, false, false, false, "plain", null, 1);
        plain.put("secret", "plain-text-value");
        drain();
        stored = new String(Files.readAllBytes(new File(app.getFilesDir(), "plain.dat").toPath()), "UTF-8");
        // The plain store keeps its map as bare JSON in a file named after its store name, here
        // "plain.dat" in the files dir.
        assertEquals("{\"secret\":\"plain-text-value\"}", stored);
        assertEquals("plain-text-value", new SmCacheManager(app, false, false, false, false, "plain", null, 1).get("secret"));

        drain();
        // No drain follows clear, so the test expects the stored value to be gone from disk before
        // clear returns.
        plain.clear();
        assertNull(new SmCacheManager(app, false, false, false, false, "plain", null, 1).get("secret"));
    }
}
