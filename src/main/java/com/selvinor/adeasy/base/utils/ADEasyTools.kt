/*
 * Small helpers: a 1000 ms click guard, a class-presence check for optional plug-ins, manifest
 * meta-data lookup and the network state.
 */
package com.selvinor.adeasy.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.SystemClock

object ADEasyTools {

    private const val CLICK_INTERVAL = 1000L

    // Time of the last accepted call; the first call always passes.
    private var lastClickTime = -CLICK_INTERVAL

    /**
     * True while less than 1000 ms have passed since the last accepted call; an accepted call
     * (false) starts a new interval.
     */
    fun cantOnClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < CLICK_INTERVAL) {
            return true
        }
        lastClickTime = now
        return false
    }

    fun containsClass(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * The application's meta-data value for key as text, or def when it is missing.
     */
    fun getAppMetaData(context: Context, key: String, def: String): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get(key)?.toString() ?: def
        } catch (e: Exception) {
            def
        }
    }

    @Suppress("DEPRECATION")
    fun isNetworkConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
