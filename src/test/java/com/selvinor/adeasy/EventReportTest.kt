package com.selvinor.adeasy

import com.google.gson.JsonParser
import com.selvinor.adeasy.AdEasyTestSupport.idle
import com.selvinor.adeasy.AdEasyTestSupport.idleUntil
import com.selvinor.adeasy.AdEasyTestSupport.initSdk
import com.selvinor.adeasy.AdEasyTestSupport.moveEventReportsBack
import com.selvinor.adeasy.AdEasyTestSupport.resetSdk
import com.selvinor.adeasy.AdEasyTestSupport.setMetaData
import com.selvinor.adeasy.AdEasyTestSupport.startServer
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.inner.device.EventReporter
import com.selvinor.adeasy.inner.event.EventStore
import com.selvinor.adeasy.server.AdEasyServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventReportTest {

    private lateinit var server: AdEasyServer

    @Before
    fun setUp() {
        resetSdk()
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun pending() = EventStore.instance.getEvents().map { "${it.adPlatform} ${it.adType} ${it.event}" }

    private fun sent() = server.eventRequests.map { body ->
        JsonParser.parseString(body).asJsonObject["infoList"].asJsonArray.map {
            val info = it.asJsonObject
            "${info["adPlatform"].asString} ${info["adType"].asString} ${info["event"].asString}"
        }
    }

    private val videoLoad = ADInfo().apply {
        group = "adMob"
        type = "video"
    }

    @Test
    fun adLoadsAreStoredAndReportedAtMostOnceInFiveSeconds() {
        initSdk()
        val controller = Robolectric.buildActivity(RetryGameActivity::class.java).setup()

        // The first load is reported at once; the three that follow within 5 s wait.
        idleUntil { server.eventRequests.size == 1 && pending().size == 3 }
        assertEquals(listOf(listOf("adMob video loadAd")), sent())
        assertEquals(listOf("adMob ins loadAd", "adMob ins_video loadAd", "adMob banner loadAd"), pending())

        EventReporter.sendPendingEvents()
        Thread.sleep(100)
        idle()
        assertEquals(1, server.eventRequests.size)

        moveEventReportsBack(5000)
        EventReporter.sendPendingEvents()
        idleUntil { pending().isEmpty() }
        assertEquals(listOf("adMob ins loadAd", "adMob ins_video loadAd", "adMob banner loadAd"), sent()[1])
        controller.pause().stop().destroy()
    }

    @Test
    fun withoutKeyAndTokenNothingIsSent() {
        setMetaData("adEasyKey", null)
        initSdk(waitForPlugin = false)

        EventReporter.reportEvent(videoLoad, "loadAd")
        Thread.sleep(200)
        idle()

        assertTrue(server.eventRequests.isEmpty())
        assertEquals(listOf("adMob video loadAd"), pending())
    }

    @Test
    fun aReportTheServerRefusesStaysPending() {
        setMetaData("adEasyToken", "not-the-apps-token")
        initSdk(waitForPlugin = false)

        EventReporter.reportEvent(videoLoad, "loadAd")
        idleUntil { server.eventRequests.isNotEmpty() }
        Thread.sleep(100)
        idle()

        assertEquals(listOf("adMob video loadAd"), pending())
    }
}
