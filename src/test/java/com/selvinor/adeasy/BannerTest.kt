package com.selvinor.adeasy

import android.view.View
import com.google.android.gms.ads.AdView
import com.selvinor.adeasy.AdEasyTestSupport.idle
import com.selvinor.adeasy.AdEasyTestSupport.idleUntil
import com.selvinor.adeasy.AdEasyTestSupport.initSdk
import com.selvinor.adeasy.AdEasyTestSupport.resetSdk
import com.selvinor.adeasy.AdEasyTestSupport.startServer
import com.selvinor.adeasy.activity.AdEasyActivity
import com.selvinor.adeasy.inner.handler.ActivityAdHandler
import com.selvinor.adeasy.server.AdEasyServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BannerTest {

    private lateinit var server: AdEasyServer

    @Before
    fun setUp() {
        resetSdk()
        // The config refreshes banners every 3 seconds.
        server = startServer()
        initSdk()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** BannerRefresher's timer runs on a java.util.Timer thread. */
    private fun timerThreads() = Thread.getAllStackTraces().keys.count { it.isAlive && it.name.startsWith("Timer-") }

    @Test
    fun aGameBannerIsShownRefreshedAndHidden() {
        val timersBefore = timerThreads()
        val controller = Robolectric.buildActivity(BannerGameActivity::class.java).setup()
        val game = controller.get()
        idle()

        val banner = game.container.getChildAt(0) as AdView
        assertEquals("banner-unit", banner.adUnitId)
        assertEquals(View.VISIBLE, game.container.visibility)
        assertEquals(1, game.container.childCount)

        idleUntil(timeoutMs = 5000) { game.container.getChildAt(0) !== banner }
        assertNotSame(banner, game.container.getChildAt(0))
        assertEquals(1, game.container.childCount)

        ActivityAdHandler.getFirstHandler("adMob")!!.hideBanner(game)
        assertEquals(0, game.container.childCount)
        assertEquals(View.GONE, game.container.visibility)

        assertEquals(timersBefore + 1, timerThreads())
        controller.pause().stop().destroy()
        idleUntil { timerThreads() == timersBefore }
    }

    @Test
    fun theGameBannerIsBackAndRefreshingAfterAFullScreenAd() {
        val controller = Robolectric.buildActivity(BannerGameActivity::class.java).setup()
        val game = controller.get()
        idle()
        val results = mutableListOf<Pair<Boolean, Boolean>>()
        AdEasyActivity.showVideo(game) { success, rewarded -> results.add(success to rewarded) }
        controller.pause()
        val ad = Robolectric.buildActivity(AdEasyActivity::class.java, shadowOf(game).nextStartedActivity).setup()
        ad.windowFocusChanged(true)
        idleUntil { results.isNotEmpty() }
        assertEquals(listOf(true to true), results)

        ad.pause()
        controller.resume()
        val banner = game.container.getChildAt(0) as AdView
        idleUntil(timeoutMs = 5000) { game.container.getChildAt(0) !== banner }
        assertEquals(1, game.container.childCount)
        ad.stop().destroy()
        controller.pause().stop().destroy()
    }
}
