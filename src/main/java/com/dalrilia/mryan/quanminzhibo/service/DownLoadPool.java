/*
 * Runs tasks on a fixed-size thread pool and keeps each task's Future under its tag so it can be
 * cancelled later; every method locks the pool object. A second submit with the same tag replaces
 * the stored Future, so the earlier task keeps running but can no longer be cancelled by tag.
 */
package com.dalrilia.mryan.quanminzhibo.service;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 下载线程池: runs the download tasks, each under a tag (its video URL), so that a task can be
 * cancelled by its tag.
 */
public class DownLoadPool {
    private final ExecutorService executor;
    private final Map<String, Future<?>> tasks = new HashMap<>();

    public DownLoadPool(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public synchronized void submit(Runnable task, String tag) {
        tasks.put(tag, executor.submit(task));
    }

    /**
     * Forgets the tag's task and cancels it if it is still waiting or running.
     */
    public synchronized void removeTag(String tag) {
        Future<?> future = tasks.remove(tag);
        if (future != null) {
            // cancel(true) also interrupts a task that is already running, which stops only if the
            // task reacts to the interrupt.
            future.cancel(true);
        }
    }

    public synchronized void shutdown() {
        tasks.clear();
        // shutdownNow interrupts running tasks and drops queued ones, and later submits are
        // rejected by the executor.
        executor.shutdownNow();
    }
}
