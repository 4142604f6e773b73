/*
 * Loads the ad configuration from a server in two network steps and reports ad events to the same
 * server. loadOLConfig reads key, token and server base from app metadata, and InitConfigTask
 * posts the init request. A RESULT_OK reply starts ConfigDownloadTask, which fetches the file
 * named in the reply, decrypts it and parses it into OLConfig for the callback. Failures handled
 * in these tasks end with null passed to the callback. sendEventRequest reuses the key and token
 * stored by loadOLConfig.
 */
package com.selvinor.adeasy.inner.device

import android.content.Context
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvinor.adeasy.ADEasy
import com.selvinor.adeasy.base.utils.ADEasyLogUtil
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.selvinor.adeasy.info.OLConfig
import com.selvinor.adeasy.inner.crypto.AesCipher
import com.selvinor.adeasy.msg.request.BaseRequest
import com.selvinor.adeasy.msg.request.EventAdRequest
import com.selvinor.adeasy.msg.response.BaseResponse
import com.selvinor.adeasy.msg.response.GetConfigResponse
import com.selvinor.adeasy.utils.KeyManager
import com.selvinor.adeasy.utils.UmengHelper
import java.util.Locale

/**
 * 从Server获取广告平台配置信息
 */
object ConfigLoader {

    private val gson = Gson()
    /**
     * Passed as the default to getAppMetaData; servlet names are appended directly, so any
     * configured base must end with a slash.
     */
    private var serverUrl = "http://config.example:8010/app/"

    /**
     * Both stay empty until loadOLConfig reads them; they feed buildToken and gate
     * sendEventRequest.
     */
    private var adKey = ""
    private var adToken = ""

    fun getGson(): Gson = gson

    fun toJson(request: BaseRequest<*>): String {
        return gson.toJson(request)
    }

    fun sendEventRequest(context: Context, request: EventAdRequest, result:()->Unit) {
        // Without credentials the request is dropped and result is never called, so the caller's
        // records keep their unsent state.
        if (adKey.isEmpty() || adToken.isEmpty()) {
            return
        }
        request.token = buildToken()
        val url = "${serverUrl}EventAdServlet"
        val eventReportTask = EventReportTask(context, url, request, result)
        AsyncExecutor.executeInBackground(eventReportTask)
    }

    // 从服务器拉取配置信息
    fun loadOLConfig(context: Context, callback:(OLConfig?)->Unit) {
        adKey = ADEasyTools.getAppMetaData(context, "adEasyKey", "")
        adToken = ADEasyTools.getAppMetaData(context, "adEasyToken", "")
        serverUrl = ADEasyTools.getAppMetaData(context, "adEasyServer", serverUrl)
        // Offline mode: the callback runs synchronously on the caller's thread, while the online
        // path delivers it on the main thread.
        if (adKey.isEmpty() || adToken.isEmpty()) {
            ADEasyLogUtil.e("key Or token is null!Into offline mode!")
            callback.invoke(null)
            return
        }
        val url = "${serverUrl}InitServlet"
        val isTestMode = ADEasy.isTestMode()
        val country = Locale.getDefault().country
        val version = 32103
        val token = buildToken()
        val packageName = context.packageName
        val initRequest = BaseRequest.toInitRequest(isTestMode, country, version, token, packageName)
        // The same callback is passed as both success callback and fallback, so the caller is
        // notified once per handled outcome.
        val initConfigTask = InitConfigTask(context, url, initRequest, context, callback, callback)
        AsyncExecutor.executeInBackground(initConfigTask)
    }

    /**
     * Base64 URL-safe encoding of key followed by token, trimmed because encoding without NO_WRAP
     * appends a newline; key "ab" and token "cd" give "YWJjZA==".
     */
    private fun buildToken(): String =
        Base64.encodeToString((adKey+adToken).toByteArray(), Base64.URL_SAFE).trim()

}

// 发送事件上报请求，成功后回调 result
class EventReportTask(
    private val context: Context,
    private val url: String,
    private val request: BaseRequest<*>,
    private val result:()->Unit
) : AsyncExecutor.BackgroundTask<BaseResponse<*>?> {

    class ConfigResponseType : TypeToken<GetConfigResponse>()

    /**
     * Runs on a pool thread; returns the parsed reply, or null after logging why the server was
     * unreachable or its data unreadable.
     */
    override fun runInBackground(): BaseResponse<*>? {
        val response = HttpHelper.post(url, ConfigLoader.toJson(request))
        val msg: String
        if (response.isNullOrEmpty()) {
            msg = "access server fail"
        } else {
            try {
                return ConfigLoader.getGson().fromJson(response, ConfigResponseType().type)
            } catch (e: Exception) {
                ADEasyLogUtil.exception(e)
                msg = "format server data fail"
            }
        }
        UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to msg))
        return null
    }

    /**
     * Only a non-null reply with RESULT_OK calls result; a null reply was already logged in
     * runInBackground.
     */
    override fun onUIRun(response: BaseResponse<*>?) {
        if (response != null) {
            if (response.resultCode == BaseResponse.RESULT_OK) {
                UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to "access server success"))
                result()
            } else {
                UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to "access server error"))
            }
        }
    }
}

class InitConfigTask(
    private val context: Context,
    private val url: String,
    private val request: BaseRequest<*>,
    private val appContext: Context,
    private val callback: (OLConfig?) -> Unit,
    private val fallback: (OLConfig?) -> Unit
) : AsyncExecutor.BackgroundTask<BaseResponse<*>?> {

    class InitResponseType : TypeToken<GetConfigResponse>()

    override fun runInBackground(): BaseResponse<*>? {
        val response = HttpHelper.post(url, ConfigLoader.toJson(request))
        val msg: String
        if (response.isNullOrEmpty()) {
            msg = "access server fail"
        } else {
            try {
                return ConfigLoader.getGson().fromJson(response, InitResponseType().type)
            } catch (e: Exception) {
                ADEasyLogUtil.exception(e)
                msg = "format server data fail"
            }
        }
        UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to msg))
        return null
    }

    override fun onUIRun(response: BaseResponse<*>?) {
        if (response != null) {
            if (response.resultCode == BaseResponse.RESULT_OK) {
                UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to "access server success"))
                // The cast holds because runInBackground parses into GetConfigResponse. The
                // download is a second background task, so the callback comes from
                // ConfigDownloadTask.onUIRun rather than here.
                val config = response as GetConfigResponse
                AsyncExecutor.executeInBackground(ConfigDownloadTask(config, appContext, callback))
                return
            }
            UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to "access server error"))
        }
        // Reached for a null reply or a non-OK result code; both end with fallback(null).
        ADEasyLogUtil.e("[getOLConfig] fail")
        fallback(null)
    }
}

class ConfigDownloadTask(
    private val response: GetConfigResponse,
    private val context: Context,
    private val callback: (OLConfig?) -> Unit
) : AsyncExecutor.BackgroundTask<OLConfig?> {

    class OLConfigType : TypeToken<OLConfig>()

    override fun runInBackground(): OLConfig? {
        /**
         * Only the first info entry is used; a missing entry, an empty URL or one not starting
         * with http yields null without an analytics event.
         */
        val info = response.firstInfo() ?: return null
        val url = info.url
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            return null
        }
        try {
            val downloadResponse = HttpHelper.get(url)
            if (!downloadResponse.isNullOrEmpty()) {
                UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to "download config file success"))
                try {
                    val key = KeyManager(1).getKey()
                    // A decrypt or parse error logs a format failure and a null decrypt result
                    // falls through; download errors are swallowed by the outer catch, so all end
                    // as null.
                    val data = AesCipher.decrypt(downloadResponse, key, Charsets.UTF_8)
                    if (data != null) {
                        return ConfigLoader.getGson().fromJson(data, OLConfigType().type)
                    }
                } catch (e: Exception) {
                    ADEasyLogUtil.exception(e)
                    UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to "format config file fail"))
                }
            }
        } catch (e: Exception) {
            // 下载失败时忽略，返回 null
        }
        return null
    }

    /**
     * Runs on the main thread and calls the callback once, with null for any failure from
     * runInBackground.
     */
    override fun onUIRun(config: OLConfig?) {
        if (config != null) {
            UmengHelper.onEvent(context, "adEasy", mapOf("getAdConfig" to "format config file success"))
            ADEasyLogUtil.i("[getOLConfig] success!")
        } else {
            ADEasyLogUtil.e("[getOLConfig] fail:null")
        }
        callback(config)
    }
}
