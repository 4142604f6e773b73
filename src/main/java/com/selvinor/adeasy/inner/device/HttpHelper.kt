/*
 * Plain HTTP calls to the config server. Each returns the body of a 200 reply, or null for any
 * other reply or failure; none throws.
 */
package com.selvinor.adeasy.inner.device

import com.selvinor.adeasy.base.utils.ADEasyLogUtil
import java.net.HttpURLConnection
import java.net.URL

object HttpHelper {

    private const val TIMEOUT = 10000

    fun post(url: String, json: String): String? {
        return request(url) { connection ->
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
        }
    }

    fun get(url: String): String? {
        return request(url) {}
    }

    private fun request(url: String, send: (HttpURLConnection) -> Unit): String? {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            send(connection)
            if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            } else {
                null
            }
        } catch (e: Exception) {
            ADEasyLogUtil.exception(e)
            null
        } finally {
            connection?.disconnect()
        }
    }
}
