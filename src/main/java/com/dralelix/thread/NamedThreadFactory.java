/*
 * Creates threads named "Thread:<name>-<n>", with n counting from 1 for each factory. Every thread
 * uses ThreadExceptionHandler.getDefault() for uncaught exceptions.
 */
package com.dralelix.thread;

import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private String prefix;

    private int threadCount;

    NamedThreadFactory(String name) {
        prefix = "Thread:" + name;
        threadCount = 0;
    }

    @Override
    public synchronized Thread newThread(Runnable r) {
        threadCount++;
        Thread thread = new Thread(r, prefix + "-" + threadCount);
        thread.setUncaughtExceptionHandler(ThreadExceptionHandler.getDefault());
        return thread;
    }
}
