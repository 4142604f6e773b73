/*
 * Drives ad loading and display for one Activity on top of platform hooks that subclasses supply,
 * while every instance shares its bookkeeping through companion maps. A load request goes through
 * callLoadAd, which checks the switches and ready ads, then queues an AdLoadTask on a TaskConsole
 * kept per activity tag. Each task calls onLoadAd only while the activity is alive. Platform
 * callbacks reach listeners through listenerAll, and ListenerWrapper finishes tasks, resets or
 * raises per-code error counts and forces reloads. onCreate must run before loading because it
 * registers the listener and the group entry; onDestroy removes both and drops the console.
 */
package com.selvinor.adeasy.inner.handler

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.imp.BaseHandlerImp
import com.selvinor.adeasy.base.imp.PlatformHandlerImp
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.selvinor.adeasy.base.listener.ADInitListener
import com.selvinor.adeasy.base.listener.BaseAdHandlerListener
import com.selvinor.adeasy.base.utils.ADEasyLog
import com.selvinor.adeasy.base.utils.ADEasyLogUtil
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.selvinor.adeasy.inner.device.EventReporter
import com.selvinor.adeasy.inner.manager.DelayedRetryManager
import com.selvinor.adeasy.utils.TaskConsole

/**
 * Subclasses implement onHasAd, onLoadAd, onShowAd, the banner and splash hooks, and getConfig.
 * The constructor sets the tag and activity, and onCreate sets them again.
 */
abstract class ActivityAdHandler(activity: Activity) : BaseHandlerImp, PlatformHandlerImp {
    companion object {
        /**
         * Fetched once and shared by all instances for switches, maxErrorNum and maxFill.
         */
        private val adConfig = AdConfig.getAdConfig()
        private val log = ADEasyLog.create(200)

        /**
         * Failure count per ad code, shared across activities. A successful load removes the
         * entry, and a load fail or error while online adds one.
         */
        private val loadCounts = mutableMapOf<String, Int>()//记录错误次数
        /**
         * One console per activityTag. Two live activities of the same class share a tag, and so
         * they share a console.
         */
        private val consoles = LinkedHashMap<String, TaskConsole<BaseLoadTask>>()//缓存加载广告计划
        /**
         * Keyed by activityTag, so a later onCreate from an activity of the same class replaces
         * the earlier listener.
         */
        private val listeners = mutableMapOf<String, ADHandlerListener>()//Activity监听器
        /**
         * Lists are in onCreate order: getFirstHandler reads the head, and onDestroy removes the
         * destroyed handler.
         */
        private val handlersByGroup = mutableMapOf<String, MutableList<ActivityAdHandler>>()//按 group 分组的 handler 列表

        private fun increaseLoadCount(code: String) {
            val count = loadCounts[code] ?: 0
            loadCounts[code] = count + 1
        }

        fun getLoadCount(code: String): Int {
            return loadCounts[code] ?: 0
        }

        private fun removeLoadCount(code: String) {
            loadCounts.remove(code)
        }

        /**
         * With maxErrorNum 3, counts 0 to 2 are loadable and 3 is not. callLoadAd then sends that
         * code to the delayed retry path.
         */
        private fun isLoadable(code: String): Boolean {
            return getLoadCount(code) < adConfig.baseCtrl.maxErrorNum
        }

        fun clearLoadCounts() {
            loadCounts.clear()
        }

        fun setInitListener(initListener: ADInitListener) {
            BaseAdHandler.setInitListener(initListener)
        }

        fun initApplication(context: Application, group: String) {
            BaseAdHandler.initApplication(group, context)
        }

        /**
         * 获取指定group的第一个handler
         */
        fun getFirstHandler(group: String): ActivityAdHandler? {
            synchronized(handlersByGroup) {
                return handlersByGroup[group]?.firstOrNull()
            }
        }

        /**
         * 统计指定类型的广告数量
         */
        fun countAds(type: String): Int {
            // Only the first handler of each group is asked. A group with two handlers that each
            // see 2 ready videos adds 2, not 4.
            var count = 0
            handlersByGroup.keys.forEach { group ->
                val list = handlersByGroup[group]
                if (!list.isNullOrEmpty()) {
                    count += list.first().countAds(type)
                }
            }
            return count
        }

        /**
         * 统一创建、配置 ADInfo 的工厂方法
         */
        fun createADInfo(
            config: PlatformConfig,
            parameter: AdParameter,
            adId: String?,
            adPlatform: String?
        ): ADInfo = ADInfo().apply {
            // The group comes from the platform config, not from parameter.group.
            type = parameter.type
            code = parameter.code
            this.adPlatform = adPlatform
            this.adId = adId
            group = config.group
        }

        fun createADInfo(
            config: PlatformConfig,
            parameter: AdParameter,
            adId: String?,
            adPlatform: String?,
            `object`: Any?
        ): ADInfo = ADInfo().apply {
            type = parameter.type
            code = parameter.code
            this.adPlatform = adPlatform
            this.adId = adId
            group = config.group
            this.`object` = `object`
        }

        /**
         * 创建Handler
         */
        fun createHandler(group: String, activity: Activity): ActivityAdHandler? {
            // Returns null when BaseAdHandler has no handler for the group. Otherwise the callback
            // is attached before the wrapper is returned.
            val baseHandler = BaseAdHandler.createHandler(group)
            if (baseHandler != null) {
                val handler = HandlerWrapper(baseHandler, activity)
                baseHandler.setAdListener(handler.AdHandlerCallback(group))
                return handler
            }
            return null
        }

        /**
         * 加载广告任务的基类
         */
        abstract class BaseLoadTask : TaskConsole.Task()
    }

    /**
     * Set to null in onDestroy, so queued tasks and failure retries see no activity and stop.
     */
    var activity: Activity? = null
        private set
    private var bannerParent: ViewGroup? = null
    /**
     * Bound to the main looper: show calls and delayed retries run on the UI thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * The simple class name; it keys listeners and consoles and is matched against listener tags.
     */
    lateinit var activityTag: String

    init {
        activityTag = activity.javaClass.simpleName
        this.activity = activity
    }

    /**
     * 统一创建、配置 ADInfo 的工厂方法（实例方法）
     */
    fun createADInfo(
        parameter: AdParameter,
        adId: String? = null,
        adPlatform: String? = null
    ): ADInfo {
        // Uses this instance's config, so the ADInfo carries this handler's group.
        return createADInfo(getConfig(), parameter, adId, adPlatform)
    }

    fun createADInfo(
        parameter: AdParameter,
        adId: String?,
        adPlatform: String?,
        `object`: Any?
    ): ADInfo {
        return createADInfo(getConfig(), parameter, adId, adPlatform, `object`)
    }

    @CallSuper
    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        this.activity = activity
        activityTag = activity.javaClass.simpleName
        // Wrapped so that load results also update the task console and the error counts.
        listeners[activityTag] = ListenerWrapper(listener)
        // 将 handler 加入对应 group 的列表
        handlersByGroup.getOrPut(getConfig().group) { mutableListOf() }.add(this)
    }

    override fun onInitActivity(activity: Activity) {

    }

    @CallSuper
    override fun onResume(activity: Activity) {
        super.onResume(activity)
    }

    @CallSuper
    override fun onDestroy(activity: Activity) {
        // The activity is cleared first, so any task that runs later during teardown returns
        // without loading.
        this.activity = null
        listeners.remove(activityTag)
        bannerParent?.removeAllViews()
        // 从分组列表中移除 handler
        synchronized(handlersByGroup) {
            handlersByGroup[getConfig().group]?.remove(this)
        }
        // Pending tasks are cleared before the console is dropped. A later getTaskConsole call
        // builds a fresh console.
        synchronized(consoles) {
            consoles[activityTag]?.clear()
            consoles.remove(activityTag)
        }
    }

    @CallSuper
    override fun hasAd(type: String): Boolean {
        // Returns true at the first parameter with a ready ad, and false when the type has no
        // parameters.
        getConfig().parameterValues(type).forEach { parameter ->
            if (onHasAd(parameter)) {
                return true
            }
        }
        return false
    }

    /**
     * 统计当前 handler 中已加载好的指定类型广告数量
     */
    fun countAds(type: String): Int {
        var count = 0
        getConfig().parameterValues(type).forEach { parameter ->
            if (onHasAd(parameter)) {
                count++
            }
        }
        return count
    }

    fun loadBanner(activity: Activity, bannerParent: ViewGroup) {
        this.bannerParent = bannerParent
        // One configured banner parameter is picked at random. With none configured, nothing is
        // created but bannerParent is still kept.
        val parameters = getConfig().parameterValues("banner")
        if (parameters.isNotEmpty()) {
            onCreateBanner(activity, bannerParent, parameters.random())
        }
    }

    @CallSuper
    override fun hideBanner(activity: Activity) {
        // The container is hidden before the platform hook runs.
        bannerParent?.visibility = View.GONE
        onHideBanner()
    }

    @CallSuper
    override fun loadAd(activity: Activity, vararg types: String) {
        // Offline, nothing is queued and nothing is scheduled for retry; the failure is only
        // logged.
        if (!ADEasyTools.isNetworkConnected(activity)) {
            log.logError("Network not available!")
            return
        }
        if (types.isEmpty()) {
            // 没指定类型的情况下，就同时加载 video、ins、ins_video、banner 广告
            // 这里只是加入任务，是可能无法加载的
            callLoadAd("video")
            callLoadAd("ins")
            callLoadAd("ins_video")
            callLoadAd("banner")
        } else {
            // Each type goes through callLoadAd, which applies the switches and the ready-ad
            // check.
            types.forEach { t ->
                callLoadAd(t)
            }
        }
    }

    @CallSuper
    override fun showBanner(activity: Activity, parameter: AdParameter): Boolean {
        // With the banner switch off, returns false without touching any view.
        if (!adConfig.bannerCtrl.switch) {
            return false
        }
        val bannerParent = this.bannerParent
        if (bannerParent == null) {
            log.logWarning("no banner parent")
        } else if (onHasAd(parameter)) {
            // The current banner is hidden at once, and the new one is made visible on the main
            // thread. The method returns true before the platform has shown anything.
            hideBanner(activity)
            handler.post {
                bannerParent.visibility = View.VISIBLE
                onShowBanner(activity, bannerParent, parameter)
            }
            return true
        }
        return false
    }

    override fun showSplash(
        activity: Activity,
        parent: ViewGroup,
        parameter: AdParameter
    ): Boolean {
        if (!adConfig.splashCtrl.switch) {
            return false
        }
        if (onHasAd(parameter)) {
            // Runs later on the parent's message queue. onLoadingChanged is empty in this class.
            parent.post {
                log.logInfo("[showAdParameter][${parameter.type}]:${parameter.code}")
                onShowSplash(activity, parent, parameter)
                onLoadingChanged(true)
            }
            return true
        }
        return false
    }

    override fun showAd(activity: Activity, parameter: AdParameter): Boolean {
        //关闭开关判断
        val type = parameter.type
        // The switches are checked before availability, so a ready ad of a disabled type is never
        // shown.
        if (type == "video" && !adConfig.videoCtrl.switch) {
            return false
        }
        if ((type == "ins" || type == "ins_video") && !adConfig.insCtrl.switch) {
            return false
        }
        if (onHasAd(parameter)) {
            log.logInfo("[showAdParameter][${parameter.group}][${parameter.type}]:${parameter.code}")
            handler.post {
                onShowAd(activity, parameter)
            }
            return true
        }
        return false
    }

    fun getTag() = activityTag

    /**
     * Empty here; showSplash calls it with true after showing.
     */
    fun onLoadingChanged(loading: Boolean) {

    }

    /**
     * 实际执行加载广告的任务
     */
    inner class AdLoadTask(private val parameter: AdParameter) : BaseLoadTask() {
        /**
         * Code and type let the console finish a task by code and cap each type with setGroupSize.
         */
        init {
            id = parameter.code
            group = parameter.type
        }

        override fun onStart() {
            val myActivity = activity
            // A destroyed or finishing activity turns the task into a no-op.
            if (myActivity == null || myActivity.isFinishing) {
                return
            }
            // The load and the loadAd event report happen only when no ad is ready yet.
            if (!onHasAd(parameter)) {
                onLoadAd(activity!!, parameter)
                EventReporter.reportEvent(createADInfo(parameter), "loadAd")
            }
        }

        override fun onTimeout() {
            ADEasyLogUtil.i("[TaskConsole] timeOut:${this@ActivityAdHandler.getTag()},${parameter.type}")
        }
    }

    /**
     * 发起加载广告的任务
     */
    private fun callLoadAd(type: String, force: Boolean = false) {
        // 关闭开关判断
        if (type == "video" && !adConfig.videoCtrl.switch) {
            return
        }
        if ((type == "ins" || type == "ins_video") && !adConfig.insCtrl.switch) {
            return
        }
        // Nothing is queued while any parameter of the type already has a ready ad.
        if (!hasAd(type)) {
            log.logInfo(activityTag, "callLoadAd", null, "${getConfig().group}:$type")
            getConfig().parameterValues(type).forEach { parameter ->
                if (!force && isLoadable(parameter.code)) {
                    getTaskConsole().addTask(AdLoadTask(parameter))
                } else {
                    DelayedRetryManager.retry(handler, type) {
                        getTaskConsole().addTask(AdLoadTask(parameter))
                    }
                    log.logInfo(
                        activityTag,
                        "callLoadAd-retry",
                        null,
                        "${getConfig().group}:$type:${parameter.code}"
                    )
                }
            }
        }
    }

    /**
     * 广告的监听回调
     */
    inner class AdHandlerCallback(private val group: String) : BaseAdHandlerListener {
        override fun onAdLoad(parameter: AdParameter) {
            // listenerAll already filters on activityTag, so the reload flag is true whenever the
            // listener is called.
            listenerAll { listener ->
                listener.onAdLoad(
                    listener.tag == activityTag,
                    createADInfo(parameter)
                )
            }
        }

        override fun onAdLoadFail(parameter: AdParameter, msg: String?) {
            listenerAll { it.onAdLoadFail(createADInfo(parameter), msg) }
        }

        override fun onAdShow(
            parameter: AdParameter,
            adId: String?,
            platformName: String?
        ) {
            listenerAll {
                it.onAdShow(
                    createADInfo(parameter, adId, platformName)
                )
            }
        }

        override fun onAdShow(
            parameter: AdParameter,
            adId: String?,
            platformName: String?,
            resultData: Any?
        ) {
            listenerAll {
                it.onAdShow(
                    createADInfo(parameter, adId, platformName, resultData)
                )
            }
        }

        override fun onAdShow(parameter: AdParameter) {
            listenerAll { it.onAdShow(createADInfo(parameter)) }
        }

        override fun onAdShowFail(parameter: AdParameter, msg: String?) {
            listenerAll { it.onAdShowFail(createADInfo(parameter), msg) }
        }

        override fun onAdError(parameter: AdParameter?, msg: String?) {
            // With a null parameter, no listener is called.
            listenerAll {
                if (parameter != null) {
                    it.onAdError(createADInfo(parameter), msg)
                }
            }
        }

        override fun onAdClose(parameter: AdParameter, isFinish: Boolean) {
            listenerAll { it.onAdClose(createADInfo(parameter), isFinish) }
        }

        override fun onAdClick(parameter: AdParameter) {
            listenerAll { it.onAdClick(createADInfo(parameter)) }
        }

        override fun onAdRewarded(parameter: AdParameter) {
            listenerAll { it.onAdRewarded(createADInfo(parameter)) }
        }

        override fun loadAd() {
            // Loads again for this handler's activity; does nothing once it is cleared.
            activity?.let { activity ->
                this@ActivityAdHandler.loadAd(activity)
            }
        }
    }

    /**
     * callback
     */
    inner class ListenerWrapper(private val listener: ADHandlerListener) :
        ADHandlerListener {
        /**
         * Delegates to the wrapped listener, so listenerAll compares the caller's real tag.
         */
        override var tag: String?
            get() = listener.tag
            set(value) {
                listener.tag = value
            }

        override fun onAdLoad(reload: Boolean, adInfo: ADInfo) {
            // The outer listener is told first. Then the task is finished by code, and the error
            // count is reset so isLoadable is true again.
            listener.onAdLoad(reload, adInfo)
            val code = adInfo.code
            if (code != null) {
                getTaskConsole().complete(code)
                removeLoadCount(code)
            }
        }

        override fun onAdLoadFail(adInfo: ADInfo?, msg: String?) {
            listener.onAdLoadFail(adInfo, msg)
            if (adInfo != null) {
                val code = adInfo.code
                if (code != null) {
                    // The task is finished even when offline, but offline the count is not raised
                    // and no reload happens.
                    getTaskConsole().complete(code)
                    activity?.let {
                        if (ADEasyTools.isNetworkConnected(it)) {
                            increaseLoadCount(code)
                            // force true sends each parameter of the type through the delayed
                            // retry path instead of queuing it at once.
                            callLoadAd(adInfo.type, true)
                        }
                    }
                }
            }
        }

        override fun onAdShow(adInfo: ADInfo) {
            listener.onAdShow(adInfo)
        }

        override fun onAdShowFail(adInfo: ADInfo?, msg: String?) {
            listener.onAdShowFail(adInfo, msg)
        }

        override fun onAdClick(adInfo: ADInfo) {
            listener.onAdClick(adInfo)
        }

        override fun onAdError(adInfo: ADInfo?, msg: String?) {
            listener.onAdError(adInfo, msg)
            // Raises the count and forces a reload like onAdLoadFail, but does not finish the task
            // in the console.
            if (adInfo != null) {
                val code = adInfo.code
                if (code != null) {
                    activity?.let {
                        if (ADEasyTools.isNetworkConnected(it)) {
                            increaseLoadCount(code)
                            callLoadAd(adInfo.type, true)
                        }
                    }
                }
            }
        }

        override fun onAdClose(adInfo: ADInfo, isFinish: Boolean) {
            listener.onAdClose(adInfo, isFinish)
        }

        override fun onAdRewarded(adInfo: ADInfo) {
            listener.onAdRewarded(adInfo)
        }

    }

    /**
     * 执行当前Activity的listener
     */
    internal fun listenerAll(function: (ADHandlerListener) -> Unit) {
        // Calls only listeners whose tag equals this activityTag, so each activity hears its own
        // handlers' events.
        listeners.values.forEach { listener ->
            if (listener.tag == activityTag) {
                function(listener)
            }
        }
    }

    private fun getTaskConsole(): TaskConsole<BaseLoadTask> {
        // The console is created lazily with 5000 on first use. The caps are set again on every
        // call from the current config, and ins and ins_video share insCtrl.maxFill.
        return (consoles[activityTag] ?: TaskConsole<BaseLoadTask>(5000).also {
            consoles[activityTag] = it
        }).apply {
            this.setGroupSize("ins", adConfig.insCtrl.maxFill)
            this.setGroupSize("ins_video", adConfig.insCtrl.maxFill)
            this.setGroupSize("video", adConfig.videoCtrl.maxFill)
            this.setGroupSize("banner", adConfig.bannerCtrl.maxFill)
        }
    }

}
