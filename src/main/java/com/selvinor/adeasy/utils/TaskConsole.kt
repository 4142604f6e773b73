/*
 * Runs queued tasks one at a time on the main thread, finding them by id and grouping them by
 * group name. addTask and removeTask both call refreshTaskQueue, which starts the head task when
 * it is idle, or drops it via onTimeout once it has been loading longer than timeout. complete
 * removes the finished task and can discard its whole group once ActivityAdHandler counts enough
 * ads for it. Queue changes lock on tasks, and every start schedules one delayed refresh that
 * serves as the timeout check.
 */
package com.selvinor.adeasy.utils

import android.os.Handler
import android.os.Looper
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.utils.ADEasyLog
import com.selvinor.adeasy.inner.handler.ActivityAdHandler

class TaskConsole<T : TaskConsole.Task>(
    var timeout: Long = 10000L
) {

    companion object {
        private val log = ADEasyLog.create(100)
        /**
         * Read once when the class is first used; it is the fallback group size for any group that
         * setGroupSize was not called for.
         */
        private val appConfigCount = AdConfig.getAdConfig().adAppConfigMap.size
    }

    private val handler: Handler //定时器
    private val tasks = ArrayList<T>() //任务
    private val groupSizes = LinkedHashMap<String, Int>() //任务组大小

    init {
        // Bound to the main looper, so onStart and the delayed timeout checks always run on the
        // main thread.
        handler = Handler(Looper.getMainLooper())
    }

    fun clear() {
        synchronized(tasks) {
            tasks.clear()
            handler.removeCallbacksAndMessages(null)
        }
    }

    //添加任务到排队
    fun addTask(task: T) {
        synchronized(tasks) {
            // A task whose id is already queued is not added again, but the queue is still
            // refreshed.
            if (!containsTask(task)) {
                tasks.add(task)
                logTask("[addTask]:${task.group},${task.id}")
            } else {
                logTask("[addTask-out]:${task.group},${task.id}")
            }
            refreshTaskQueue()
        }
    }

    //任务回调完成
    fun complete(tag: String) {
        logTask("[complete]:$tag")
        synchronized(tasks) {
            val task = findTask(tag)
            if (task != null) {
                // Cancels the pending timeout check of the started task; removeTask below refreshes
                // the queue, which posts a new check if another task starts. A queued task finished
                // by an ad loaded elsewhere leaves the head task's pending start and check alone.
                if (task.state == Task.STATE_LOADING) {
                    handler.removeCallbacksAndMessages(null)
                }
                task.state = Task.STATE_COMPLETED
                //这里处理获取一组数据作为完成的逻辑
                val taskGroupSize = groupSizes[task.group] ?: appConfigCount
                val findGroupSize = ActivityAdHandler.countAds(task.group)
                // For example, after setGroupSize("a", 2), once two ads are counted for group a,
                // every other queued task of group a is discarded.
                if (findGroupSize >= taskGroupSize) {
                    logTask("[complete][removeTaskByGroup]:size:${findGroupSize},group:${task.group}")
                    removeTasksByGroup(task.group)
                }
                // Removed after its group is settled, so the refresh starts a task that stays queued.
                removeTask(task)
            }
        }
    }

    fun setGroupSize(group: String, size: Int) {
        groupSizes[group] = size
    }

    //查找当前任务
    fun findTask(tag: String?): T? {
        for (task in tasks) {
            if (task.id == tag) {
                return task
            }
        }
        return null
    }

    //判断是否包含当前任务
    fun containsTask(task: T): Boolean {
        return findTask(task.id) != null
    }

    //刷新任务队列
    fun refreshTaskQueue() {
        synchronized(tasks) {
            logTask("[refreshTaskQueue]:size=${tasks.size}")
            if (tasks.isNotEmpty()) {
                // Only the head task is examined, so later tasks wait until it is removed.
                val task = tasks.first()
                when (task.state) {
                    Task.STATE_IDLE -> {
                        //空闲
                        task.state = Task.STATE_LOADING
                        task.startTime = System.currentTimeMillis()
                        // The delayed refresh is scheduled before onStart, so a task that never
                        // calls complete is still checked after timeout milliseconds.
                        handler.post {
                            handler.postDelayed({
                                refreshTaskQueue()
                            }, timeout)
                            task.onStart()
                        }
                    }
                    Task.STATE_LOADING -> {
                        //加载中，做超时处理
                        if (System.currentTimeMillis() - task.startTime >= timeout) {
                            task.onTimeout()
                            tasks.remove(task)
                            refreshTaskQueue()
                        }
                    }
                }
            }
        }
    }

    //移除任务
    fun removeTask(task: T) {
        logTask("[removeTask]:${task.group},${task.id}")
        synchronized(tasks) {
            tasks.remove(task)
            refreshTaskQueue()
        }
    }

    abstract class Task {

        companion object {
            const val STATE_IDLE = 0
            const val STATE_LOADING = 1
            const val STATE_COMPLETED = 2
        }

        /**
         * complete, findTask and containsTask all match on id, so queued tasks need distinct ids.
         */
        var id = ""
        var group = ""
        var state = STATE_IDLE
        var startTime = 0L

        abstract fun onStart()
        abstract fun onTimeout()
    }

    fun logTask(info: String?) {
        log.logInfo("[TaskConsole]:${info}")
    }

    //移除同一组的所有任务
    fun removeTasksByGroup(group: String?) {
        // Walks backwards so that removeAt does not shift entries not yet visited; it takes no
        // lock itself and is reached from complete while that lock is held.
        for (i in tasks.size - 1 downTo 0) {
            if (tasks[i].group == group) {
                tasks.removeAt(i)
            }
        }
    }
}
