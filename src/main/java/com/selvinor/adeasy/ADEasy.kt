/*
 * The SDK's entry point. A game calls init once with its Application: the SDK opens its storage,
 * starts the device id, loads the online config into AdConfig and initialises the platform
 * plug-ins the config names and the app contains. getInstance gives each activity its own
 * ADEasyInstance, which creates that activity's handler per present platform, loads ads and shows
 * them.
 */
package com.selvinor.adeasy

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.selvinor.adeasy.imp.ADEasyActivityImp
import com.selvinor.adeasy.inner.database.AdEasyDbHelper
import com.selvinor.adeasy.inner.device.ConfigLoader
import com.selvinor.adeasy.inner.device.DeviceIdManager
import com.selvinor.adeasy.inner.device.EventReporter
import com.selvinor.adeasy.inner.device.PrefsCache
import com.selvinor.adeasy.inner.handler.ActivityAdHandler
import com.selvinor.adeasy.inner.manager.BannerRefresher

object ADEasy {

    /**
     * 渠道, matched by the online config's channel lists.
     */
    var channel = ""

    var testMode = false

    private var application: Application? = null
    private val instances = mutableListOf<ADEasyInstance>()

    fun isTestMode() = testMode

    fun getAdCtrlConfig(): AdConfig = AdConfig.getAdConfig()

    /**
     * A platform takes part only when its handler class is in the app.
     */
    private fun isPresent(group: String): Boolean {
        return PlatformConfig.getClassName(group)?.let(ADEasyTools::containsClass) == true
    }

    /**
     * Runs once per application. Without meta-data adEasyKey and adEasyToken the config is not
     * fetched, and only platform configs the game added itself are initialised.
     */
    @JvmStatic
    fun init(app: Application) {
        if (application === app) {
            return
        }
        application = app
        PrefsCache.init(app)
        AdEasyDbHelper.getOrCreate(app)
        EventReporter.setContext(app)
        DeviceIdManager.start(app)
        ConfigLoader.loadOLConfig(app) { config ->
            val adConfig = AdConfig.getAdConfig()
            if (config != null) {
                config.toADConfig(app) { adConfig.addConfig(it) }
                config.toNativeList(app) { an ->
                    val map = adConfig.adAppConfigMap
                    (map[an.parameterList[0].group] ?: map.values.firstOrNull())?.addNative(an)
                }
                adConfig.baseCtrl = config.baseCtrl
                adConfig.insCtrl = config.insCtrl
                adConfig.videoCtrl = config.videoCtrl
                adConfig.bannerCtrl = config.bannerCtrl
                adConfig.splashCtrl = config.splashCtrl
            }
            adConfig.adAppConfigMap.keys.filter(::isPresent).forEach { group ->
                ActivityAdHandler.initApplication(app, group)
            }
            instances.toList().forEach { it.onConfigLoaded() }
        }
    }

    /**
     * The activity's own instance, made on its first call and live until its onDestroy.
     */
    @JvmStatic
    fun getInstance(activity: Activity, imp: ADEasyActivityImp): ADEasyInstance {
        init(activity.application)
        val instance = instances.find { it.activity === activity } ?: ADEasyInstance().also { instances.add(it) }
        instance.bind(activity, imp)
        return instance
    }

    class ADEasyInstance internal constructor() {

        internal var activity: Activity? = null
            private set
        private var imp: ADEasyActivityImp? = null
        private val handlers = LinkedHashMap<String, ActivityAdHandler>()
        private val mainHandler = Handler(Looper.getMainLooper())
        private var bannerParent: ViewGroup? = null
        private var refresher: BannerRefresher? = null

        // The ad being shown for a show call, its callback, and whether it rewarded.
        private var showCode: String? = null
        private var showCallback: ((ADInfo) -> Unit)? = null
        private var rewarded = false

        private val listener = object : ADHandlerListener {
            override var tag: String? = null

            override fun onAdLoad(isSuccess: Boolean, adInfo: ADInfo) {
                val imp = imp
                if (imp != null && !imp.isActivityFinish()) {
                    imp.onAdLoad(adInfo, isSuccess)
                }
                val act = activity
                if (adInfo.type == "banner" && bannerParent != null && act != null) {
                    handlers[adInfo.group]?.let { handler ->
                        handler.getConfig().findParameter(adInfo.code)?.let { handler.showBanner(act, it) }
                    }
                }
            }

            override fun onAdLoadFail(adInfo: ADInfo?, error: String?) {}

            override fun onAdShow(adInfo: ADInfo) {}

            override fun onAdShowFail(adInfo: ADInfo?, error: String?) {}

            override fun onAdRewarded(adInfo: ADInfo) {
                if (adInfo.code == showCode) {
                    rewarded = true
                }
            }

            override fun onAdClick(adInfo: ADInfo) {}

            override fun onAdClose(adInfo: ADInfo, isClose: Boolean) {
                val callback = showCallback
                if (adInfo.code == showCode && callback != null) {
                    showCode = null
                    showCallback = null
                    callback(adInfo)
                }
            }

            override fun onAdError(adInfo: ADInfo?, error: String?) {}
        }

        internal fun bind(activity: Activity, imp: ADEasyActivityImp) {
            this.activity = activity
            listener.tag = activity.javaClass.simpleName
            this.imp = imp
        }

        /**
         * A config that arrives while a live activity is bound creates its handlers at once.
         */
        internal fun onConfigLoaded() {
            val act = activity ?: return
            if (!act.isFinishing && !act.isDestroyed) {
                onCreate()
            }
        }

        /**
         * Creates a handler for each present platform not yet handled, puts a banner into the
         * container the activity gives (refreshed by BannerRefresher), then loads every ad type.
         */
        fun onCreate() {
            val act = activity ?: return
            AdConfig.getAdConfig().adAppConfigMap.keys.forEach { group ->
                if (!handlers.containsKey(group) && isPresent(group)) {
                    ActivityAdHandler.createHandler(group, act)?.let { handler ->
                        handlers[group] = handler
                        handler.onCreate(act, listener)
                        handler.onInitActivity(act)
                    }
                }
            }
            imp?.onCreateBanner()?.let { parent ->
                bannerParent = parent
                handlers.values.forEach { it.loadBanner(act, parent) }
                if (refresher == null) {
                    refresher = BannerRefresher().apply {
                        listener = object : BannerRefresher.RefreshListener {
                            override fun onRefresh() {
                                mainHandler.post {
                                    handlers.values.forEach { it.loadAd(act, "banner") }
                                }
                            }
                        }
                        start()
                    }
                }
            }
            handlers.values.forEach { it.loadAd(act) }
        }

        fun onResume() {
            val act = activity ?: return
            handlers.values.forEach { it.onResume(act) }
        }

        fun onPause() {
            val act = activity ?: return
            handlers.values.forEach { it.onPause(act) }
        }

        fun onDestroy() {
            instances.remove(this)
            refresher?.stop()
            refresher = null
            bannerParent = null
            val act = activity ?: return
            handlers.values.forEach { it.onDestroy(act) }
            handlers.clear()
        }

        /**
         * No platform handler takes activity results.
         */
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

        fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val act = activity ?: return
            handlers.values.forEach {
                it.onRequestPermissionsResult(act, requestCode, arrayOf(*permissions), grantResults)
            }
        }

        fun hasVideo() = ActivityAdHandler.countAds("video") > 0

        fun hasInterstitial() = ActivityAdHandler.countAds("ins") > 0

        fun hasInterstitialVideo() = ActivityAdHandler.countAds("ins_video") > 0

        /**
         * Shows a loaded rewarded video; callback gets whether it rewarded once it closes.
         */
        fun showVideo(callback: (ADInfo, Boolean) -> Unit): Boolean {
            return show("video") { callback(it, rewarded) }
        }

        fun showInterstitial(callback: (ADInfo) -> Unit): Boolean {
            return show("ins", callback)
        }

        fun showInterstitialVideo(callback: (ADInfo) -> Unit): Boolean {
            return show("ins_video", callback)
        }

        /**
         * Shows the first loaded ad of type, handlers in config order; false when none is loaded.
         */
        private fun show(type: String, callback: (ADInfo) -> Unit): Boolean {
            val act = activity ?: return false
            handlers.values.forEach { handler ->
                handler.getConfig().parameterValues(type).forEach { parameter ->
                    if (handler.showAd(act, parameter)) {
                        showCode = parameter.code
                        showCallback = callback
                        rewarded = false
                        return true
                    }
                }
            }
            return false
        }
    }
}
