/*
 * Runs work on a shared pool of five threads and, for a BackgroundTask, hands its result back on
 * the main thread. The typed overload queues a TaskPostRunner on the pool, which calls
 * runInBackground on the worker and then posts onUIRun to a Handler bound to the main looper.
 */
package com.selvinor.adeasy.inner.device

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

object AsyncExecutor {
    // 后台任务工作线程池
    private val threadPool = Executors.newFixedThreadPool(5)

    /**
     * 在子线程执行耗时操作，完成后在主线程进行后续UI Task
     */
    fun <T> executeInBackground(backgroundTask: BackgroundTask<T>) {
        val handler = Handler(Looper.getMainLooper())
        executeInBackground {
            TaskPostRunner(backgroundTask, handler).runAndDeliver()
        }
    }

    fun executeInBackground(function: () -> Unit) {
        threadPool.execute {
            function()
        }
    }

    /**
     * 接口：后台任务 [runInBackground]，UI任务 [onUIRun]
     */
    interface BackgroundTask<T> {
        fun runInBackground(): T
        fun onUIRun(result: T)
    }

    // TaskPostRunner 执行 BackgroundTask 的后台方法，并将结果投递到主线程
    class TaskPostRunner<T>(
        private val task: BackgroundTask<T>,
        private val handler: Handler
    ) {
        fun runAndDeliver() {
            val result = task.runInBackground()
            // If runInBackground throws, nothing is posted and onUIRun never runs.
            handler.post {
                task.onUIRun(result)
            }
        }
    }
}
