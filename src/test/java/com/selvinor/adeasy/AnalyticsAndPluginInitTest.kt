package com.selvinor.adeasy

import com.selvinor.ab.test.ABTest
import com.selvinor.adeasy.AdEasyTestSupport.app
import com.selvinor.adeasy.AdEasyTestSupport.initSdk
import com.selvinor.adeasy.AdEasyTestSupport.inits
import com.selvinor.adeasy.AdEasyTestSupport.resetSdk
import com.selvinor.adeasy.AdEasyTestSupport.startServer
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.utils.UmengHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class AnalyticsAndPluginInitTest {

    @Before
    fun setUp() {
        resetSdk()
    }

    private fun umengCalls() = ShadowLog.getLogsForTag("UmengStandIn").map { it.msg }

    @Test
    fun umengCallsReachTheStandInOnlyAfterPreInitAndMapEventsGoToABTest() {
        val app = app()
        val before = umengCalls().size
        UmengHelper.onResume(app)
        UmengHelper.onEvent(app, "level")
        assertEquals(before, umengCalls().size)

        UmengHelper.preInit(app, "umeng-app", "store")
        UmengHelper.init(app)
        UmengHelper.onResume(app)
        UmengHelper.onEvent(app, "level")
        UmengHelper.onEvent(app, "level", mapOf("n" to "3"))
        UmengHelper.reportError(app, "boom")
        UmengHelper.reportError(app, IllegalStateException("bad state"))
        UmengHelper.onPause(app)
        UmengHelper.onKillProcess(app)

        // Lifecycle calls carry the context, an error its stack trace: only their first words are compared.
        val calls = umengCalls().drop(before).map { msg ->
            val line = msg.lineSequence().first()
            if (line.startsWith("on") && !line.startsWith("onEvent")) line.substringBefore(' ') else line
        }
        assertEquals(
            listOf(
                "preInit umeng-app store", "init umeng-app store 1", "onResume", "onEvent level", "reportError boom",
                "reportError java.lang.IllegalStateException: bad state", "onPause", "onKillProcess"
            ), calls
        )
        assertEquals("level" to mapOf("n" to "3"), ABTest.getInstance(app).events.last().let { it.key to it.value })
    }

    @Test
    fun pluginInitResultsReachTheInitListenerAndTheGroupsSuccessListenerOnce() {
        val server = startServer()
        var successRuns = 0
        BaseAdHandler.createHandler("adMob")!!.registerInitSuccessListener(object : BaseAdHandler.OnInitSuccessListener {
            override fun onInitSuccess() {
                successRuns++
            }
        })

        initSdk()
        assertEquals(listOf("adMob"), inits)
        assertEquals(1, successRuns)

        BaseAdHandler.getInitListener().onInit("adMob", true, null)
        BaseAdHandler.getInitListener().onInit("gdt", false, "no gdt sdk")
        assertEquals(listOf("adMob", "adMob", "gdt failed: no gdt sdk"), inits)
        assertEquals(1, successRuns)
        server.stop()
    }
}
