/*
 * Drives periodic banner refresh: a RepeatingTimer calls listener.onRefresh on each tick.
 * scheduleRefresh re-reads the banner control settings from ADEasy every time it runs to decide
 * whether the timer should run.
 */
package com.selvinor.adeasy.inner.manager

import androidx.annotation.WorkerThread

import com.selvinor.adeasy.ADEasy
import com.selvinor.adeasy.inner.device.RepeatingTimer

import kotlin.math.max

class BannerRefresher {

    private val timer: RepeatingTimer = object : RepeatingTimer() {
        override fun onTick() {
            listener?.onRefresh()
        }
    }

    var listener: RefreshListener? = null

    fun stop() {
        if (timer.isRunning()) {
            timer.cancel()
        }
    }

    fun start() {
        scheduleRefresh()
    }

    fun scheduleRefresh() {
        // refreshTime is multiplied by 1000, so the setting is read as seconds.
        val refreshTime = ADEasy.getAdCtrlConfig().bannerCtrl.refreshTime * 1000L
        if ((refreshTime <= 0) || !ADEasy.getAdCtrlConfig().bannerCtrl.autoRefresh) {
            if (!timer.isStopped()) {
                timer.cancel()
            }
            return
        }

        // Interval is at least 3000 ms; for example, refreshTime 2 gives 2000 ms, which is raised
        // to 3000.
        val timeMillis = max(3000L, refreshTime)
        // Schedules only a stopped timer, so a later call does not restart a running timer or
        // apply a changed interval.
        if (timer.isStopped()) {
            timer.schedule(timeMillis, timeMillis)
        }
    }

    interface RefreshListener {
        @WorkerThread
        fun onRefresh()
    }
}
