/*
 * Base class for ad-network handlers that show and destroy native ads, each keyed by a string tag.
 * The public showAd and destroyNative combine a scene tag and an index into that key through
 * makeTag before calling the subclass's onShowAd or onDestroy. An ad can therefore be destroyed
 * only by passing the same tag and index that showed it. destroyAll instead passes null to
 * onDestroy. A companion maps group keys to a config's native class name and creates the handler
 * by reflection.
 */
package com.selvinor.adeasy.base.handler

import android.view.ViewGroup

import com.selvinor.adeasy.base.info.config.AdmobConfig
import com.selvinor.adeasy.base.info.config.BaiduConfig
import com.selvinor.adeasy.base.info.config.ByteDanceConfig
import com.selvinor.adeasy.base.info.config.FacebookConfig
import com.selvinor.adeasy.base.info.config.GDTConfig
import com.selvinor.adeasy.base.info.config.MIConfig
import com.selvinor.adeasy.base.info.config.MimoConfig
import com.selvinor.adeasy.base.info.config.MintegralConfig
import com.selvinor.adeasy.base.info.config.MintegralGpConfig
import com.selvinor.adeasy.base.info.config.OPPOConfig
import com.selvinor.adeasy.base.info.config.OneWayConfig
import com.selvinor.adeasy.base.info.config.UnityConfig
import com.selvinor.adeasy.base.info.config.VIVOConfig
import com.selvinor.adeasy.base.info.config.VungleConfig
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.listener.BaseNativeHandlerListener

/**
 * @Despciption Do not modify anything in this class unless you know what to do.
 * 不知道怎么开发广告SDK的话，不要改动这里的任何东西.
 *
 */
abstract class BaseNativeHandler {

    /**
     * lateinit: it must be assigned before any subclass code reads it.
     */
    lateinit var listener: BaseNativeHandlerListener

    abstract fun onShowAd(viewGroup: ViewGroup, ad: AdParameter, tag: String)

    /**
     * Receives either a key built by makeTag or null from destroyAll, which stands for every
     * native ad.
     */
    abstract fun onDestroy(tag: String?)

    abstract fun onGetGroup(): String

    /**
     * Example: tag "home" with index 2 gives "home_2", and a null tag with index 0 gives "any_0".
     * showAd and destroyNative always pass a non-null tag, so they never produce an "any_" key.
     */
    fun makeTag(tag: String?, index: Int): String {
        return if (tag == null) {
            "any_$index"
        } else {
            "${tag}_$index"
        }
    }

    /** Destroy all native ads.
     * 销毁所有的 native 广告 */
    fun destroyAll() {
        onDestroy(null)
    }

    /** Destroy a native ad of a scene.
     * 销毁 一个场景 的 native 广告 */
    fun destroyNative(tag: String, index: Int) {
        onDestroy(makeTag(tag, index))
    }

    fun showAd(viewGroup: ViewGroup, parameter: AdParameter, tag: String, index: Int) {
        onShowAd(viewGroup, parameter, makeTag(tag, index))
    }

    companion object {
        /**
         * An empty class name returns null instead of failing in reflection. Otherwise the class
         * needs a no-argument constructor, and a missing class or one that does not extend
         * BaseNativeHandler throws.
         */
        fun createInstance(className: String): BaseNativeHandler? {
            if (className.isEmpty()) return null
            return Class.forName(className).newInstance() as BaseNativeHandler
        }

        /**
         * Covers fewer group keys than BaseAdHandler.createHandler; any key not listed here
         * returns null.
         */
        fun createHandler(group: String): BaseNativeHandler? {
            var className: String? = null
            when (group) {
                "mi" -> className = MIConfig().nativeClassName
                "oneWay" -> className = OneWayConfig().nativeClassName
                "mimo" -> className = MimoConfig().nativeClassName
                "oppo" -> className = OPPOConfig().nativeClassName
                "vivo" -> className = VIVOConfig().nativeClassName
                "byteDance" -> className = ByteDanceConfig().nativeClassName
                "vungle" -> className = VungleConfig().nativeClassName
                "mintegral" -> className = MintegralConfig().nativeClassName
                "mintegral_gp" -> className = MintegralGpConfig().nativeClassName
                "adMob" -> className = AdmobConfig().nativeClassName
                "facebook" -> className = FacebookConfig().nativeClassName
                "gdt" -> className = GDTConfig().nativeClassName
                "baidu" -> className = BaiduConfig().nativeClassName
                "unity" -> className = UnityConfig().nativeClassName
                else -> {
                }
            }

            if (className != null) {
                return createInstance(className)
            }
            return null
        }
    }

}
