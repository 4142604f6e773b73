/*
 * Logger for one part of the SDK, named by the number given to create. Every line goes to logcat
 * under the tag "ADEasy", prefixed with that number.
 */
package com.selvinor.adeasy.base.utils

import android.util.Log

class ADEasyLog private constructor(private val id: Int) {

    companion object {
        private const val TAG = "ADEasy"

        fun create(id: Int): ADEasyLog = ADEasyLog(id)
    }

    fun logInfo(msg: String) {
        Log.i(TAG, "[$id]$msg")
    }

    fun logWarning(msg: String) {
        Log.w(TAG, "[$id]$msg")
    }

    fun logError(msg: String) {
        Log.e(TAG, "[$id]$msg")
    }

    fun logInfo(tag: String, method: String, obj: Any?, msg: String) {
        logInfo(format(tag, method, obj, msg))
    }

    fun logWarning(tag: String, method: String, obj: Any?, msg: String) {
        logWarning(format(tag, method, obj, msg))
    }

    private fun format(tag: String, method: String, obj: Any?, msg: String): String {
        return "[$tag][$method]${obj ?: ""}:$msg"
    }
}
