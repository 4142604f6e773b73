package com.dralelix.thread;

import android.util.Log;

import com.dralelix.log.Logger;

/**
 * Logs an exception that escapes a pool thread, with the thread's name and the stack.
 */
public class ThreadExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final ThreadExceptionHandler DEFAULT = new ThreadExceptionHandler();

    public static Thread.UncaughtExceptionHandler getDefault() {
        return DEFAULT;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.error("uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
    }
}
