/*
 * Static logging shortcuts for code that has no ADEasyLog of its own.
 */
package com.selvinor.adeasy.base.utils

import android.util.Log

object ADEasyLogUtil {

    private const val TAG = "ADEasy"

    fun i(msg: String) {
        Log.i(TAG, msg)
    }

    fun w(msg: String) {
        Log.w(TAG, msg)
    }

    fun e(msg: String) {
        Log.e(TAG, msg)
    }

    fun exception(e: Throwable) {
        Log.e(TAG, e.toString(), e)
    }
}
