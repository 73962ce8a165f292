/*
 * Wraps one process-wide single-thread executor: tasks run one at a time in submission order, so a
 * later snapshot always writes after an earlier one.
 */
package com.sm.multiplecache.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the cache's disk work on one background thread, so writes keep their order.
 */
public final class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
