/*
 * Defines the base class that every ad-network handler extends, plus static helpers that build and
 * initialize handlers by reflection. A group key is mapped to a config object's class name.
 * initApplication calls that class's static init(Application), and createHandler creates an
 * instance with its no-argument constructor. Subclasses receive activity lifecycle calls and load,
 * show and banner requests, and report back through listener, which setAdListener must set first.
 * A shared static map holds one init-success callback per group, and the static
 * OnInitListener sends each init result to that map and to the global ADInitListener.
 */
package com.selvinor.adeasy.base.handler

import android.app.Activity
import android.app.Application
import android.view.ViewGroup

import androidx.annotation.CallSuper
import androidx.annotation.Keep

import com.selvinor.adeasy.base.info.config.AdmobConfig
import com.selvinor.adeasy.base.info.config.Au4399Config
import com.selvinor.adeasy.base.info.config.BaiduConfig
import com.selvinor.adeasy.base.info.config.ByteDanceConfig
import com.selvinor.adeasy.base.info.config.FacebookConfig
import com.selvinor.adeasy.base.info.config.GDTConfig
import com.selvinor.adeasy.base.info.config.HuaweiConfig
import com.selvinor.adeasy.base.info.config.M233Config
import com.selvinor.adeasy.base.info.config.MIConfig
import com.selvinor.adeasy.base.info.config.MimoConfig
import com.selvinor.adeasy.base.info.config.MintegralConfig
import com.selvinor.adeasy.base.info.config.MintegralGpConfig
import com.selvinor.adeasy.base.info.config.OMConfig
import com.selvinor.adeasy.base.info.config.OPPOConfig
import com.selvinor.adeasy.base.info.config.OneWayConfig
import com.selvinor.adeasy.base.info.config.TopOnConfig
import com.selvinor.adeasy.base.info.config.UnityConfig
import com.selvinor.adeasy.base.info.config.VIVOConfig
import com.selvinor.adeasy.base.info.config.VungleConfig
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.selvinor.adeasy.base.listener.ADInitListener
import com.selvinor.adeasy.base.listener.BaseAdHandlerListener

/**
 * @Despciption Do not modify anything in this class unless you know what to do.
 * 不知道怎么开发广告SDK的话，不要改动这里的任何东西.
 *
 */
abstract class BaseAdHandler {

    /**
     * lateinit: reading it before setAdListener assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: BaseAdHandlerListener

    /**
     * Assigned only in onCreate, so getActivity returns null until onCreate has run.
     */
    private var adActivity: Activity? = null

    /** Something like Activity created ，Initialization here if needed */
    @CallSuper
    open fun onCreate(activity: Activity, listener: ADHandlerListener) {
        // Overrides must call super, as CallSuper requires, or getActivity stays null; the
        // listener parameter is not stored here.
        this.adActivity = activity
    }

    open fun onResume(activity: Activity) {}
    open fun onPause(activity: Activity) {}

    /** Initialization here if needed */
    abstract fun onInitActivity(activity: Activity)


    /**
     * Does nothing by default; handlers that need permission results override it.
     */
    open fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

    }

    /** Something like Activity destoryed ，Stop or destroy ads here. */
    @CallSuper
    open fun onDestroy(activity: Activity) {
        // Removes this group's pending init-success callback from the shared static map;
        // overrides must call super so the entry is dropped.
        unRegisterInitSuccessListener()
    }

    abstract fun onLoadAd(activity: Activity, ad: AdParameter)

    abstract fun onShowAd(activity: Activity, ad: AdParameter)

    abstract fun onHasAd(ad: AdParameter): Boolean

    abstract fun onShowSplash(activity: Activity, viewGroup: ViewGroup, ad: AdParameter)

    abstract fun onCreateBanner(activity: Activity, viewGroup: ViewGroup, ad: AdParameter)

    abstract fun onShowBanner(activity: Activity, viewGroup: ViewGroup, ad: AdParameter)

    abstract fun onHideBanner()

    @Keep
    fun getBannerViewParameter(): ViewGroup.LayoutParams
            = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    abstract fun getConfig(): PlatformConfig

    /**
     * Must run before any subclass code reads listener.
     */
    fun setAdListener(lis: BaseAdHandlerListener) {
        listener = lis
    }

    @Keep
    fun getActivity() = adActivity

    /**
     * One callback per group: a second registration replaces the first, because the key is
     * always this handler's group, the key the init result is reported under.
     */
    fun registerInitSuccessListener(listener: OnInitSuccessListener) {
        initSuccessListeners[getConfig().group] = listener
    }

    fun unRegisterInitSuccessListener() {
        initSuccessListeners.remove(getConfig().group)
    }

    interface OnInitSuccessListener {
        fun onInitSuccess()
    }

    interface OnInitListener {
        fun onInit(group: String, success: Boolean, msg: String?)
    }

    companion object {

        /**
         * Shared by every handler in the process and keyed by string; entries are removed only one
         * key at a time or all at once by destroy.
         */
        private val initSuccessListeners: MutableMap<String, OnInitSuccessListener> = mutableMapOf()

        /**
         * className must name a class with a static init(Application) method, because invoke is
         * given a null receiver. ClassNotFoundException and NoSuchMethodException are passed on to
         * the caller.
         */
        fun initHandlerClass(className: String, application: Application) {
            val clazz = Class.forName(className)
            val initMethod = clazz.getMethod("init", Application::class.java)
            initMethod.invoke(null, application)
        }

        /**
         * Group keys are matched exactly and case-sensitively: "adMob" resolves to a handler,
         * while "admob" or any unknown key returns null.
         */
        fun createHandler(group: String): BaseAdHandler? {
            var className: String? = null
            when (group) {
                "au4399" -> className = Au4399Config().className
                "huaWei" -> className = HuaweiConfig().className
                "mi" -> className = MIConfig().className
                "oneWay" -> className = OneWayConfig().className
                "mimo" -> className = MimoConfig().className
                "oppo" -> className = OPPOConfig().className
                "vivo" -> className = VIVOConfig().className
                "byteDance" -> className = ByteDanceConfig().className
                "vungle" -> className = VungleConfig().className
                "mintegral" -> className = MintegralConfig().className
                "mintegral_gp" -> className = MintegralGpConfig().className
                "adMob" -> className = AdmobConfig().className
                "facebook" -> className = FacebookConfig().className
                "gdt" -> className = GDTConfig().className
                "baidu" -> className = BaiduConfig().className
                "unity" -> className = UnityConfig().className
                "topOn" -> className = TopOnConfig().className
                "m233" -> className = M233Config().className
                "omSdk" -> className = OMConfig().className
                else -> {
                }
            }


            if (className != null) {
                return createInstance(className)
            }
            return null
        }

        /**
         * The class needs a public no-argument constructor; the cast throws ClassCastException if
         * the class does not extend BaseAdHandler.
         */
        private fun createInstance(className: String): BaseAdHandler {
            return Class.forName(className).newInstance() as BaseAdHandler
        }

        /**
         * Single global receiver for the init results of every group; setInitListener replaces it
         * and destroy sets it to null.
         */
        var ADInitListener: ADInitListener? = null

        /**
         * Handlers obtain this one static listener through getInitListener. On success it runs any
         * callback stored under the group string, then removes it, so that callback fires at most
         * once, and then notifies ADInitListener. On failure only ADInitListener is told, together
         * with msg.
         */
        private val initListener: OnInitListener = object : OnInitListener {
            override fun onInit(group: String, success: Boolean, msg: String?) {
                if (success) {
                    if (initSuccessListeners.containsKey(group)) {
                        initSuccessListeners[group]?.onInitSuccess()
                        initSuccessListeners.remove(group)
                    }
                    ADInitListener?.onInitSuccess(group)
                } else {
                    ADInitListener?.onInitFail(group, msg)
                }
            }
        }

        fun getAdConfig(): AdConfig {
            return AdConfig.getAdConfig()
        }

        fun getInitListener(): OnInitListener {
            return initListener
        }

        fun setInitListener(adInitListener: ADInitListener) {
            ADInitListener = adInitListener
        }

        /**
         * Uses the same group keys as createHandler; an unknown key matches no branch and does
         * nothing, without throwing.
         */
        fun initApplication(group: String, app: Application) {
            when (group) {
                "au4399" -> BaseAdHandler.initHandlerClass(Au4399Config().className, app)
                "huaWei" -> BaseAdHandler.initHandlerClass(HuaweiConfig().className, app)
                "mi" -> BaseAdHandler.initHandlerClass(MIConfig().className, app)
                "oneWay" -> BaseAdHandler.initHandlerClass(OneWayConfig().className, app)
                "mimo" -> BaseAdHandler.initHandlerClass(MimoConfig().className, app)
                "oppo" -> BaseAdHandler.initHandlerClass(OPPOConfig().className, app)
                "vivo" -> BaseAdHandler.initHandlerClass(VIVOConfig().className, app)
                "byteDance" -> BaseAdHandler.initHandlerClass(ByteDanceConfig().className, app)
                "mintegral" -> BaseAdHandler.initHandlerClass(MintegralConfig().className, app)
                "mintegral_gp" -> BaseAdHandler.initHandlerClass(MintegralGpConfig().className, app)
                "vungle" -> BaseAdHandler.initHandlerClass(VungleConfig().className, app)
                "adMob" -> BaseAdHandler.initHandlerClass(AdmobConfig().className, app)
                "facebook" -> BaseAdHandler.initHandlerClass(FacebookConfig().className, app)
                "gdt" -> BaseAdHandler.initHandlerClass(GDTConfig().className, app)
                "baidu" -> BaseAdHandler.initHandlerClass(BaiduConfig().className, app)
                "unity" -> BaseAdHandler.initHandlerClass(UnityConfig().className, app)
                "topOn" -> BaseAdHandler.initHandlerClass(TopOnConfig().className, app)
                "m233" -> BaseAdHandler.initHandlerClass(M233Config().className, app)
                "omSdk" -> BaseAdHandler.initHandlerClass(OMConfig().className, app)
            }
        }

        /**
         * Clears every pending init-success callback and the global listener, so init results that
         * arrive later reach no one.
         */
        fun destroy() {
            initSuccessListeners.clear()
            ADInitListener = null
        }
    }
}
