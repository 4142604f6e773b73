/*
 * Picks an encoded string from a fixed table by index and unwraps it in two stages: first a
 * URL-safe Base64 decode, then reading the result as pairs of hex digits.
 */
package com.selvinor.adeasy.utils

import android.util.Base64

class KeyManager(val index: Int) {

    companion object {
        private val keys: Array<String> = arrayOf(
            "NjQ2MjRjNDE0ZjQ3MzA2NjQyNjEzMDMwNGM0ZTdhNmY=",
            "NjIzNTM1MzcyNTRmNWQ0NzczM2Q0NzJlMjUzNjU5NTQ="
        )
    }

    private lateinit var key: String

    init {
        // An index outside the table leaves key unset, so a later decodeKey call throws on the
        // uninitialized property.
        if (index in keys.indices) {
            key = keys[index]
        }
    }

    fun decodeKey(): String {
        val decode = Base64.decode(key, Base64.URL_SAFE)
        val s = String(decode)
        val bytes = ByteArray(s.length / 2)
        // Each two-character pair is parsed in base 16, so "4a" becomes the byte 74.
        for (i in s.indices step 2) {
            bytes[i / 2] = s.substring(i, i + 2).toInt(16).toByte()
        }
        return String(bytes)
    }

    fun getKey(): String {
        return decodeKey()
    }
}
