/*
 * Runs work on the main looper or on one shared pool (3 core threads, 8 maximum, 30 s keep-alive,
 * unbounded queue). Two gates hold tasks back until a startup step ends. post queues main-thread
 * tasks until finishAdPlatforms has run, and runWhenWorkReady queues pool tasks until
 * finishAnalytics. Both flags and both lists are guarded by the class lock.
 */
package com.dralelix.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor
{
    private static Handler mainHandler;

    private static ThreadPoolExecutor threadPool;

    private static List<Runnable> pendingTasks;

    private static List<Runnable> deferredTasks;

    private static boolean mainReady = false;

    private static boolean workReady = false;

    public static void postToMain(Runnable r) {
        mainHandler.post(r);
    }

    public static void executeDelayed(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void execute(Runnable task) {
        threadPool.execute(task);
    }

    /**
     * Before the main gate opens, tasks are kept in call order; after it opens, they are posted
     * straight to the main thread.
     */
    public static synchronized void post(Runnable runnable) {
        if (mainReady) {
            postToMain(runnable);
            return;
        }
        if (pendingTasks == null) {
            pendingTasks = new ArrayList<>(128 / 2);
        }
        pendingTasks.add(runnable);
    }

    public static synchronized void runWhenWorkReady(Runnable runnable) {

        if (workReady) {
            // run in the pool, as the deferred tasks are.
            TaskExecutor.execute(runnable);
            return;
        }

        if (deferredTasks == null) {
            deferredTasks = new ArrayList<>(1024 * 2);
        }
        deferredTasks.add(runnable);
    }

    public static void finishAdPlatforms() {
        // mainReady flips inside the posted runnable on the main thread. Tasks posted before then
        // still queue and run in the same pass. Holding the class lock while they run makes
        // callers of post wait until the backlog is done.
        postToMain(new Runnable() {
            @Override
            public void run() {
                synchronized (TaskExecutor.class) {
                    mainReady = true;
                    if (pendingTasks != null && pendingTasks.size() > 0) {
                        for (Runnable task : pendingTasks) {
                            task.run();
                        }
                        pendingTasks.clear();
                    }
                }
            }
        });
    }

    /**
     * The flag is set and the backlog is submitted under one lock. A racing runWhenWorkReady call
     * either joins the list before submission or goes straight to the pool.
     */
    public static synchronized void finishAnalytics() {
        workReady = true;
        if (deferredTasks != null && deferredTasks.size() > 0) {
            for (Runnable r : deferredTasks) {
                TaskExecutor.execute(r);
            }
            deferredTasks.clear();
        }
    }

    static {
        // The handler is bound to the main looper, so postToMain and executeDelayed work from any
        // thread. Because the queue is unbounded, the pool keeps to its 3 core threads.
        mainHandler = new Handler(Looper.getMainLooper());
        threadPool = new ThreadPoolExecutor(3, 8,
                30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new NamedThreadFactory("CoreThreadManager"));
    }
}
