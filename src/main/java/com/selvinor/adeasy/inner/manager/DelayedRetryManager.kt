/*
 * Spaces out repeated retries per key with growing delays. retry finds or creates the key's
 * RetryCounter, which posts the function to the given Handler after a delay based on how many
 * times that key has already run. pendingKeys holds keys with a post still waiting, so a retry for
 * such a key is only logged and dropped. Counters are never removed, so a key's count keeps
 * growing for the object's lifetime.
 */
package com.selvinor.adeasy.inner.manager

import android.os.Handler

import com.selvinor.adeasy.base.utils.ADEasyLog

/**
 * 延迟重试机制
 */
object DelayedRetryManager {

    private val log = ADEasyLog.create(4)
    private val retryCounters = mutableMapOf<String, RetryCounter>()
    private val pendingKeys = mutableListOf<String>()

    /**
     * 重试
     * @param handler 调用重试的handler
     * @param key 唯一key
     * @param function 重试的方法
     */
    fun retry(handler: Handler, key: String, function: () -> Unit) {
        if (!pendingKeys.contains(key)) {
            val counter = retryCounters[key] ?: RetryCounter()
            retryCounters[key] = counter
            counter.schedule(handler, key, function)
        } else {
            log.logInfo("[DelayedManager][retry]:key=$key,is retrying!")
        }
    }

    /**
     * 计数器
     */
    private class RetryCounter {
        var retryCount = 0
        fun schedule(handler: Handler, key: String, function: () -> Unit) {
            val waitTime = delay
            log.logInfo("[DelayedManager][retry]:key=$key,retryNum=$retryCount,waitTime=$waitTime")
            if (waitTime == 0L) {
                retryCount++
                function.invoke()
            } else {
                pendingKeys.add(key)
                // Counting before posting means the key's next schedule call already uses the next
                // delay tier.
                retryCount++
                handler.postDelayed({
                    // The key is freed before the function runs, so the function may call retry
                    // for the same key again.
                    pendingKeys.remove(key)
                    function.invoke()
                }, waitTime)
            }
        }

        val delay: Long
            get() {
                // Tiers by retryCount: 0 to 2 wait 5 s, 3 to 4 wait 30 s, 5 to 9 wait 60 s, then
                // 120 s. For example, the fourth call (count 3) waits 30 s.
                return when {
                    retryCount < 3 -> {
                        5000L//5秒
                    }
                    retryCount < 5 -> {
                        30 * 1000L//30秒
                    }
                    retryCount < 10 -> {
                        60 * 1000L
                    }
                    else -> {
                        120 * 1000L
                    }
                }
            }
    }
}
