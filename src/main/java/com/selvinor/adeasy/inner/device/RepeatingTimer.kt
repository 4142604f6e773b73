/*
 * Runs onTick on a Timer thread after a delay and then every period until cancelled. schedule and
 * cancel share the instance lock, and schedule cancels any earlier timer first, so one schedule
 * runs at a time.
 */
package com.selvinor.adeasy.inner.device

import java.util.Timer
import java.util.TimerTask

/**
 * 在指定延迟后进行紧接着的重复定时任务
 */
abstract class RepeatingTimer {

    @Volatile
    private var timer: Timer? = null

    @Volatile
    private var task: TickTask? = null

    @Volatile
    private var stopped: Boolean = true

    abstract fun onTick()

    fun schedule(delay: Long, period: Long): RepeatingTimer =
        synchronized(this) {
            cancel()
            stopped = false
            timer = Timer()
            timer!!.schedule(
                TickTask().also { task = it },
                delay,
                period
            )
            return@synchronized this
        }

    fun isStopped() = stopped

    fun isRunning() = !stopped

    fun cancel() = synchronized(this) {
        stopped = true
        timer?.cancel()
        timer = null
        task?.cancel()
        task = null
    }

    inner class TickTask : TimerTask() {
        override fun run() {
            // A tick starting after cancel sets stopped but before the timer is cancelled does
            // nothing.
            if (!stopped) {
                onTick()
            }
        }
    }
}
