/*
 * Wraps the ad_easy SharedPreferences with an in-memory map cached by key. init must run before
 * any get or put, because prefs is lateinit and throws when unset. Writes update the map first,
 * then persist asynchronously with apply().
 */
package com.selvinor.adeasy.inner.device

import android.content.Context
import android.content.SharedPreferences

object PrefsCache {

    // Data Cache
    lateinit var prefs: SharedPreferences

    private val memoryCache = mutableMapOf<String, Any>()

    fun init(context: Context) {
        prefs = context.getSharedPreferences("ad_easy", Context.MODE_PRIVATE)
    }

    fun getCachedValue(key: String): Any? = memoryCache[key]

    fun putCachedValue(key: String, value: Any?) {
        if (value != null) {
            memoryCache[key] = value
        } else {
            memoryCache.remove(key)
        }
    }

    /**
     * A miss reads prefs and caches the result; a stored null leaves the map empty, so absent keys
     * hit prefs on every call.
     */
    fun getString(key: String, def: String?): String? {
        var value = getCachedValue(key)
        if (value == null) {
            value = prefs.getString(key, null)
            putCachedValue(key, value)
        }
        return value as String? ?: def
    }

    fun getBoolean(key: String, def: Boolean): Boolean =
        prefs.getBoolean(key, def)

    fun putString(key: String, value: String?) {
        putCachedValue(key, value)
        prefs.edit().apply {
            putString(key, value)
        }.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        putCachedValue(key, value)
        prefs.edit().apply {
            putBoolean(key, value)
        }.apply()
    }
}
