/*
 * Stores ad events in EventStore and sends them to the server through ConfigLoader, at most once
 * every five seconds. reportEvent saves a record with state 0 and then tries to send;
 * sendPendingEvents turns the records EventStore returns into an EventAdRequest, and on a
 * RESULT_OK reply ReportSuccessCallback sets them to state 1. setContext must run first, otherwise
 * nothing is sent.
 */
package com.selvinor.adeasy.inner.device

import android.content.Context
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.utils.ADEasyLog
import com.selvinor.adeasy.inner.event.EventRecord
import com.selvinor.adeasy.inner.event.EventStore
import com.selvinor.adeasy.msg.request.EventAdRequest

/**
 * 上报收集到的广告事件到服务器
 */
object EventReporter {

    private val logger = ADEasyLog.create(302)
    private var appContext: Context? = null

    // 最近一次上报的时间
    private var lastReportTime = -1L

    fun getLogger(): ADEasyLog = logger

    fun setContext(context: Context) {
        appContext = context
    }

    // 累计事件
    fun reportEvent(info: ADInfo, event: String) {
        val eventRecord = EventRecord().apply {
            adPlatform = info.group
            adType = info.type
            this.event = event
            state = 0
        }
        EventStore.instance.insert(eventRecord)
        logger.logInfo("event:[${eventRecord.adPlatform}],[${eventRecord.adType}],[${eventRecord.event}]")
        sendPendingEvents()
    }

    // 5秒内如果没有发送上报，则发送当前累积的事件
    fun sendPendingEvents() {
        val context = appContext ?: return
        // -1 means never sent. The time is stored before sending, so a request that ConfigLoader
        // drops for missing credentials still blocks sends for five seconds.
        if (lastReportTime == -1L || (System.currentTimeMillis() - lastReportTime) >= 5000) {
            lastReportTime = System.currentTimeMillis()
            // 发送请求
            val eventAdRequest = EventAdRequest()
            val records = EventStore.instance.getEvents()
            records.forEach { record ->
                val info = eventAdRequest.Info()
                info.adType = record.adType
                info.adPlatform = record.adPlatform
                info.event = record.event
                eventAdRequest.infoList.add(info)
            }
            // The callback keeps the exact records sent, so events inserted after this point are
            // not marked.
            val resultCallback = ReportSuccessCallback(records)
            ConfigLoader.sendEventRequest(context, eventAdRequest, resultCallback::reportSuccess)
        }
    }


    class ReportSuccessCallback(
        private val records: List<EventRecord>
    ) {
        fun reportSuccess() {
            records.forEach { record ->
                EventStore.instance.updateState(record.id, 1)
            }
            getLogger().logInfo("Reported Event Success !")
        }
    }

}
