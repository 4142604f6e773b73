package com.selvinor.adeasy

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.NativeContentAdView
import com.selvinor.adeasy.AdEasyTestSupport.idle
import com.selvinor.adeasy.AdEasyTestSupport.initSdk
import com.selvinor.adeasy.AdEasyTestSupport.resetSdk
import com.selvinor.adeasy.AdEasyTestSupport.startServer
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.AdNative
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.selvinor.adeasy.inner.manager.NativeAdManager
import com.selvinor.adeasy.server.AdEasyServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NativeAdTest {

    private lateinit var server: AdEasyServer
    private val events = mutableListOf<String>()
    private val listener = object : ADHandlerListener {
        override var tag: String? = "GameActivity"

        override fun onAdLoad(isSuccess: Boolean, adInfo: ADInfo) {
            events.add("load ${adInfo.group} ${adInfo.code}")
        }

        override fun onAdLoadFail(adInfo: ADInfo?, error: String?) {
            events.add("fail ${adInfo?.code} $error")
        }

        override fun onAdShow(adInfo: ADInfo) {
            events.add("show ${adInfo.code}")
        }

        override fun onAdShowFail(adInfo: ADInfo?, error: String?) {}

        override fun onAdRewarded(adInfo: ADInfo) {}

        override fun onAdClick(adInfo: ADInfo) {
            events.add("click ${adInfo.code}")
        }

        override fun onAdClose(adInfo: ADInfo, isClose: Boolean) {}

        override fun onAdError(adInfo: ADInfo?, error: String?) {}
    }

    @Before
    fun setUp() {
        resetSdk()
        server = startServer()
        initSdk()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun textOf(adView: NativeContentAdView, line: Int): String {
        val column = adView.getChildAt(0) as ViewGroup
        return (column.getChildAt(line) as TextView).text.toString()
    }

    @Test
    fun aConfiguredNativeFillsTheGamesContainer() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val manager = NativeAdManager(game, AdConfig.getAdConfig(), listener)
        val container = FrameLayout(game)
        game.setContentView(container)

        assertTrue(manager.showNativeFromConfig(container, "feed", 0))
        idle()
        val adView = container.getChildAt(0) as NativeContentAdView
        assertEquals("native-unit", textOf(adView, 0))
        assertEquals("NativeContentAd for native-unit", textOf(adView, 1))
        adView.performClick()
        assertEquals(listOf("load adMob native-unit", "show native-unit", "click native-unit"), events)

        manager.destroyNative("feed", 0)
        assertEquals(0, container.childCount)
        assertFalse(manager.showNativeFromConfig(container, "no-such-tag", 0))
    }

    private fun native(vararg placements: Pair<String, Int>) = AdNative().apply {
        tag = "list"
        placements.forEach { (code, weight) ->
            addParameter(AdParameter().also {
                it.group = "adMob"
                it.type = "native"
                it.code = code
                it.weight = weight
            })
        }
    }

    @Test
    fun weightsPickThePlacementAndEachSlotIsDestroyedApart() {
        val game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
        val manager = NativeAdManager(game, AdConfig.getAdConfig(), listener)
        val container = FrameLayout(game)
        game.setContentView(container)

        repeat(5) { manager.showNativeList(container, "list", it, native("never" to 0, "always" to 3)) }
        idle()
        assertEquals(5, container.childCount)
        assertTrue(events.filter { it.startsWith("load") }.all { it == "load adMob always" })

        manager.showNativeList(container, "list", 5, native("none" to 0))
        manager.showNativeList(container, "list", 5, native("" to 1))
        idle()
        assertEquals("fail  1", events.last())

        manager.destroyNative("list", 0)
        assertEquals(4, container.childCount)
        manager.destroyAll()
        assertEquals(0, container.childCount)
    }
}
