package com.selvinor.adeasy

import android.os.Handler
import android.os.Looper
import com.selvinor.adeasy.AdEasyTestSupport.idle
import com.selvinor.adeasy.AdEasyTestSupport.initSdk
import com.selvinor.adeasy.AdEasyTestSupport.resetSdk
import com.selvinor.adeasy.AdEasyTestSupport.startServer
import com.selvinor.adeasy.inner.handler.ActivityAdHandler
import com.selvinor.adeasy.inner.manager.DelayedRetryManager
import com.selvinor.adeasy.server.AdEasyServer
import com.selvinor.adeasy.utils.TaskConsole
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LoadRetryTest {

    private var server: AdEasyServer? = null

    @Before
    fun setUp() {
        resetSdk()
    }

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
    }

    private fun attempts() = ShadowLog.getLogsForTag("GmsAdsStandIn").count { it.msg == "InterstitialAd.loadAd " }

    @Test
    fun failedLoadsRetryAfterTheirDelayAndPastMaxErrorNumOnlyThere() {
        // An interstitial placement without a unit id fails every load; maxErrorNum is 2.
        server = startServer("""{"ads":[{"group":"adMob","placements":[{"code":"","type":"ins"}]}],"baseCtrl":{"maxErrorNum":2}}""")
        initSdk()
        val controller = Robolectric.buildActivity(RetryGameActivity::class.java).setup()
        val game = controller.get()
        idle()
        assertEquals(1, attempts())
        assertEquals(1, ActivityAdHandler.getLoadCount(""))

        // Below maxErrorNum a load goes out at once; at it, only the delayed retry loads.
        val handler = ActivityAdHandler.getFirstHandler("adMob")!!
        handler.loadAd(game, "ins")
        idle()
        assertEquals(2, attempts())
        handler.loadAd(game, "ins")
        idle()
        assertEquals(2, attempts())

        // The first retry was set off during the activity's start, a few virtual ms back.
        idleFor(4800)
        assertEquals(2, attempts())
        idleFor(300)
        assertEquals(3, attempts())
        idleFor(5000)
        assertEquals(4, attempts())
        controller.pause().stop().destroy()
    }

    @Test
    fun aFilledTypeIsDroppedBeforeTheNextTypeStarts() {
        // maxFill is 1: once video-unit loads, video-unit-2 is dropped unstarted and ins-unit loads at once.
        server = startServer("""{"ads":[{"group":"adMob","placements":[{"code":"video-unit","type":"video"},
            {"code":"video-unit-2","type":"video"},{"code":"ins-unit","type":"ins"}]}]}""")
        initSdk()
        val controller = Robolectric.buildActivity(RetryGameActivity::class.java).setup()
        idle()
        val loads = ShadowLog.getLogsForTag("GmsAdsStandIn").map { it.msg }.filter { it.contains(".loadAd ") }
        assertEquals(listOf("RewardedVideoAd.loadAd video-unit", "InterstitialAd.loadAd ins-unit"), loads)
        controller.pause().stop().destroy()
    }

    @Test
    fun retryDelaysGrowWithTheKeysRetriesAndARetryWhilePendingIsDropped() {
        val handler = Handler(Looper.getMainLooper())
        var runs = 0
        listOf(5, 5, 5, 30, 30, 60, 60, 60, 60, 60, 120).forEachIndexed { done, seconds ->
            DelayedRetryManager.retry(handler, "retry-rule") { runs++ }
            DelayedRetryManager.retry(handler, "retry-rule") { runs += 100 }
            idleFor(seconds * 1000L - 1)
            assertEquals(done, runs)
            idleFor(1)
            assertEquals(done + 1, runs)
        }
    }

    private class Task(id: String, private val log: MutableList<String>) : TaskConsole.Task() {
        init {
            this.id = id
            group = "rule"
        }

        override fun onStart() {
            log.add("start $id")
        }

        override fun onTimeout() {
            log.add("timeout $id")
        }
    }

    @Test
    fun taskConsoleRunsOneTaskAtATimeAndDropsOneThatOutlivesItsTimeout() {
        val log = mutableListOf<String>()
        val console = TaskConsole<Task>(100)
        console.addTask(Task("a", log))
        console.addTask(Task("b", log))
        console.addTask(Task("a", log))
        console.addTask(Task("c", log))
        // b's ad came in another way while it waited: a still starts.
        console.complete("b")
        idle()
        assertEquals(listOf("start a"), log)

        console.complete("a")
        idle()
        assertEquals(listOf("start a", "start c"), log)

        Thread.sleep(150)
        idleFor(100)
        assertEquals(listOf("start a", "start c", "timeout c"), log)
    }
}
