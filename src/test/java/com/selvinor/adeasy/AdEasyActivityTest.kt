package com.selvinor.adeasy

import android.app.Activity
import android.os.Looper
import com.google.android.gms.ads.MobileAds
import com.selvinor.adeasy.AdEasyTestSupport.idle
import com.selvinor.adeasy.AdEasyTestSupport.idleUntil
import com.selvinor.adeasy.AdEasyTestSupport.initSdk
import com.selvinor.adeasy.AdEasyTestSupport.resetSdk
import com.selvinor.adeasy.AdEasyTestSupport.setMetaData
import com.selvinor.adeasy.AdEasyTestSupport.startServer
import com.selvinor.adeasy.activity.AdEasyActivity
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.server.AdEasyServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdEasyActivityTest {

    private lateinit var server: AdEasyServer
    private lateinit var game: Activity
    private var adActivity: ActivityController<AdEasyActivity>? = null
    private val results = mutableListOf<Pair<Boolean, Boolean>>()
    private val callback = { success: Boolean, finish: Boolean -> results.add(success to finish); Unit }

    @Before
    fun setUp() {
        resetSdk()
        server = startServer()
        game = Robolectric.buildActivity(GameActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        MobileAds.setLoadDelayMillis(0)
        adActivity?.pause()?.stop()?.destroy()
        server.stop()
    }

    /** Starts the ad activity from the intent the game's show call sent, as singleTask does. */
    private fun deliver(focus: Boolean = true, from: Activity = game): AdEasyActivity {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(AdEasyActivity::class.java.name, intent.component!!.className)
        val controller = adActivity
        if (controller == null) {
            adActivity = Robolectric.buildActivity(AdEasyActivity::class.java, intent).setup().also {
                if (focus) it.windowFocusChanged(true)
            }
        } else {
            controller.newIntent(intent)
        }
        return adActivity!!.get()
    }

    private fun idleFor(millis: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS)
    }

    @Test
    fun showVideoInterstitialAndInterstitialVideoCallBackAfterTheAd() {
        initSdk()
        // Ads take a while to load, as over a network, so they arrive once the activity has focus.
        MobileAds.setLoadDelayMillis(300)

        AdEasyActivity.showVideo(game, callback)
        val activity = deliver()
        assertTrue(results.isEmpty())
        idleFor(300)
        assertEquals(listOf(true to true), results)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        idleFor(9000)
        assertEquals(listOf(true to true), results)

        idleFor(1000)
        AdEasyActivity.showInterstitial(game, callback)
        deliver()
        idle()
        assertEquals(2, results.size)

        idleFor(1000)
        AdEasyActivity.showInterstitialVideo(game, callback)
        deliver()
        idle()
        assertEquals(List(3) { true to true }, results)
    }

    @Test
    fun aShowAfterTheBoundGameScreenIsDestroyedCallsBack() {
        initSdk()
        val screen = Robolectric.buildActivity(RetryGameActivity::class.java).setup()
        MobileAds.setLoadDelayMillis(300)
        AdEasyActivity.showInterstitial(screen.get(), callback)
        deliver(from = screen.get())
        idleFor(1000)
        assertEquals(listOf(true to true), results)

        screen.pause().stop().destroy()
        AdEasyActivity.showInterstitial(game, callback)
        deliver()
        idle()
        assertEquals(List(2) { true to true }, results)
    }

    @Test
    fun withTwoVideoUnitsEveryShowCallsBack() {
        server.stop()
        server = startServer(AdEasyTestSupport.config()
            .replace("{\"code\": \"video-unit\", \"type\": \"video\"},", "{\"code\": \"video-unit\", \"type\": \"video\"}, {\"code\": \"video-unit-2\", \"type\": \"video\"},")
            .replace("\"bannerCtrl\"", "\"videoCtrl\": {\"maxFill\": 2}, \"bannerCtrl\""))
        initSdk()
        MobileAds.setLoadDelayMillis(300)
        repeat(3) {
            AdEasyActivity.showVideo(game, callback)
            deliver()
            idleFor(1000)
        }
        assertEquals(List(3) { true to true }, results)
    }

    @Test
    fun hasAdReportsWhatIsLoaded() {
        initSdk()
        AdConfig.getAdConfig().insCtrl.switch = false

        AdEasyActivity.showVideo(game, callback)
        // Without window focus the activity does not show what loads.
        deliver(focus = false)
        idleUntil { AdEasyActivity.hasVideo() }

        assertFalse(AdEasyActivity.hasInterstitial())
        assertFalse(AdEasyActivity.hasInterstitialVideo())
        assertTrue(results.isEmpty())
    }

    @Test
    fun withoutAReadyAdTheActivityMovesBackAfterTheWaitTime() {
        setMetaData("adEasyKey", null)
        initSdk(waitForPlugin = false)

        AdEasyActivity.showVideo(game, callback)
        val activity = deliver()
        idleFor(7900)
        assertFalse(shadowOf(activity).isTaskMovedToBack)
        idleFor(200)

        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertEquals(listOf(false to false), results)
    }

    @Test
    fun leavingBrieflyWhileWaitingStillEndsTheWait() {
        setMetaData("adEasyKey", null)
        initSdk(waitForPlugin = false)

        AdEasyActivity.showVideo(game, callback)
        val activity = deliver()
        idleFor(2000)
        adActivity!!.pause().resume()
        idleFor(8100)

        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertEquals(listOf(false to false), results)
    }

    @Test
    fun aSecondShowWithinTheDebounceWindowIsDropped() {
        initSdk()

        AdEasyActivity.showVideo(game, callback)
        assertNotNull(shadowOf(game).nextStartedActivity)
        AdEasyActivity.showInterstitial(game, callback)
        assertNull(shadowOf(game).nextStartedActivity)

        idleFor(1000)
        AdEasyActivity.showInterstitial(game, callback)
        assertNotNull(shadowOf(game).nextStartedActivity)
    }
}
