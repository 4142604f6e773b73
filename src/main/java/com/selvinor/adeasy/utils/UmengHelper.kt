/*
 * Wraps Umeng analytics setup and reporting behind static calls. preInit must run first: it stores
 * the id, channel, device type and push secret that init later forwards, and it is the only place
 * that sets isInit. Until then every reporting method returns without doing anything. After that,
 * reports go to MobclickAgent, except keyed events, which go to ABTest when that class is present.
 */
package com.selvinor.adeasy.utils

import android.content.Context
import com.selvinor.ab.test.ABTest
import com.selvinor.adeasy.base.utils.ADEasyLog
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class UmengHelper {

    companion object {
        private const val TAG = "umeng"
        private val log = ADEasyLog.create(301)

        /**
         * Decided once, by whether the ABTest class exists at runtime; only the map form of
         * onEvent consults it.
         */
        private var abTestSwitch = ADEasyTools.containsClass("com.selvinor.ab.test.ABTest")

        private var channel = "" //渠道
        private var umengId = "" //应用id
        private var deviceType = UMConfigure.DEVICE_TYPE_PHONE //设备类型
        private var pushSecret: String? = null //Push推送业务的secret

        private var isInit = false //是否初始化过了

        //预初始化
        @JvmStatic
        fun preInit(
            context: Context,
            umengId: String,
            channel: String,
            deviceType: Int = UMConfigure.DEVICE_TYPE_PHONE,
            pushSecret: String? = null
        ) {
            UMConfigure.preInit(context, umengId, channel)
            this.channel = channel
            this.umengId = umengId
            this.deviceType = deviceType
            this.pushSecret = pushSecret
            log.logInfo("[${TAG}]:init:${umengId}")
            isInit = true
        }

        //完成初始化
        @JvmStatic
        fun init(context: Context) {
            // Unlike the reporting methods, this does not check isInit; it forwards whatever
            // values preInit stored.
            UMConfigure.init(context, umengId, channel, deviceType, pushSecret)
        }

        //数据统计key
        const val EVENT_AD_EASY = "adEasy"

        @JvmStatic
        fun onResume(context: Context) {
            if (!isInit) {
                return
            }
            MobclickAgent.onResume(context)
        }

        @JvmStatic
        fun onPause(context: Context) {
            if (!isInit) {
                return
            }
            MobclickAgent.onPause(context)
        }

        //事件统计
        @JvmStatic
        fun onEvent(context: Context, eventId: String, map: Map<String, String>) {
            if (!isInit) {
                return
            }
            // When the ABTest class is present, the event goes only to ABTest and not to
            // MobclickAgent.
            if (abTestSwitch) {
                ABTest.getInstance(context).event(eventId, map)
            } else {
                MobclickAgent.onEvent(context, eventId, map)
            }
            log.logInfo("[${TAG}]:onEvent:${eventId}\n${map}")
        }

        @JvmStatic
        fun onEvent(context: Context, eventId: String) {
            if (!isInit) {
                return
            }
            // This form ignores abTestSwitch and always reports through MobclickAgent.
            MobclickAgent.onEvent(context, eventId)
            log.logInfo("[${TAG}]:onEvent:${eventId}")
        }

        @JvmStatic
        fun reportError(context: Context, error: String) {
            if (!isInit) {
                return
            }
            MobclickAgent.reportError(context, error)
            // Only the tag is logged, not the error text.
            log.logInfo("[${TAG}]:reportError")
        }

        @JvmStatic
        fun reportError(context: Context, e: Throwable) {
            if (!isInit) {
                return
            }
            MobclickAgent.reportError(context, e)
            log.logInfo("[${TAG}]:reportError")
        }

        @JvmStatic
        fun onKillProcess(context: Context) {
            if (!isInit) {
                return
            }
            MobclickAgent.onKillProcess(context)
        }
    }
}
