package com.selvinor.adeasy

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.ctrl.BannerCtrl
import com.selvinor.adeasy.base.info.ctrl.BaseCtrl
import com.selvinor.adeasy.base.info.ctrl.InsCtrl
import com.selvinor.adeasy.base.info.ctrl.SplashCtrl
import com.selvinor.adeasy.base.info.ctrl.VideoCtrl
import com.selvinor.adeasy.base.listener.ADInitListener
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.selvinor.adeasy.imp.ADEasyActivityImp
import com.selvinor.adeasy.inner.device.EventReporter
import com.selvinor.adeasy.inner.handler.ActivityAdHandler
import com.selvinor.adeasy.platform.admob.AdmobAdHandler
import com.selvinor.adeasy.server.AdEasyServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A game's own activity. */
class GameActivity : Activity()

/** A game activity that binds ADEasy in its lifecycle and gives a banner container. */
open class BannerGameActivity : Activity(), ADEasyActivityImp {
    lateinit var container: FrameLayout
    lateinit var adEasy: ADEasy.ADEasyInstance
    val loads = mutableListOf<ADInfo>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        container = FrameLayout(this)
        setContentView(container)
        adEasy = ADEasy.getInstance(this, this)
        adEasy.onCreate()
    }

    override fun onResume() {
        super.onResume()
        adEasy.onResume()
    }

    override fun onPause() {
        super.onPause()
        adEasy.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adEasy.onDestroy()
    }

    override fun onCreateBanner(): ViewGroup? = container

    override fun onAdLoad(adInfo: ADInfo, isSuccess: Boolean) {
        loads.add(adInfo)
    }

    override fun isActivityFinish() = isFinishing
}

object AdEasyTestSupport {
    const val KEY = "adeasy-demo-key"
    const val TOKEN = "adeasy-demo-token"

    val inits = mutableListOf<String>()

    fun app(): Application = RuntimeEnvironment.getApplication()

    fun config(): String = javaClass.getResource("/adeasy/olconfig.json")!!.readText()

    fun setMetaData(key: String, value: String?) {
        val metaData = shadowOf(app().packageManager).getInternalMutablePackageInfo(app().packageName).applicationInfo.metaData
        if (value == null) metaData.remove(key) else metaData.putString(key, value)
    }

    /** Clears what earlier tests left in the SDK's process-wide state. */
    fun resetSdk() {
        AdConfig.getAdConfig().apply {
            adAppConfigMap.clear()
            baseCtrl = BaseCtrl()
            insCtrl = InsCtrl()
            videoCtrl = VideoCtrl()
            bannerCtrl = BannerCtrl()
            splashCtrl = SplashCtrl()
        }
        BaseAdHandler.destroy()
        ActivityAdHandler.clearLoadCounts()
        inits.clear()
        // The show debounce counts on the clock, which each test starts again.
        ADEasyTools::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
        // Each test starts with the process's one rewarded video unloaded.
        AdmobAdHandler::class.java.getDeclaredField("loadedVideoCode").apply { isAccessible = true }.set(null, null)
        moveEventReportsBack(0)
        setMetaData("adEasyKey", KEY)
        setMetaData("adEasyToken", TOKEN)
    }

    /**
     * Event reports count on the wall clock: this moves the last one back by millis (0: none sent
     * yet), as if that time had passed.
     */
    fun moveEventReportsBack(millis: Long) {
        val field = EventReporter::class.java.getDeclaredField("lastReportTime").apply { isAccessible = true }
        field.setLong(null, if (millis == 0L) -1L else field.getLong(null) - millis)
    }

    /** Starts the server stand-in with config and points the SDK at it. */
    fun startServer(json: String = config()): AdEasyServer {
        val server = AdEasyServer(json, KEY, TOKEN, 0)
        setMetaData("adEasyServer", server.url)
        return server
    }

    /** ADEasy.init as a game's Application does it, waiting until the AdMob plug-in is initialised. */
    fun initSdk(waitForPlugin: Boolean = true) {
        ActivityAdHandler.setInitListener(object : ADInitListener {
            override fun onInitSuccess(group: String) {
                inits.add(group)
            }

            override fun onInitFail(group: String, msg: String?) {
                inits.add("$group failed: $msg")
            }
        })
        ADEasy.init(app())
        if (waitForPlugin) {
            idleUntil { inits.isNotEmpty() }
        }
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper until condition holds, for at most timeoutMs of real time. */
    fun idleUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(10)
        }
    }
}

/** A game activity that binds ADEasy itself, without a banner. */
class RetryGameActivity : BannerGameActivity() {
    override fun onCreateBanner(): ViewGroup? = null
}
