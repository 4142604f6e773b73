/*
 * Maps a platform tag to the class name of its concrete config, and collects the ad parameters and
 * native entries configured for that platform. The builder methods return the same instance, so
 * calls can be chained. Each added parameter takes the config's current group, so set group (and
 * weight) before adding parameters. Lookups then filter the stored parameters by type, code or
 * native tag.
 */
package com.selvinor.adeasy.base.info.config.base

import com.selvinor.adeasy.base.info.config.AdmobConfig
import com.selvinor.adeasy.base.info.config.Au4399Config
import com.selvinor.adeasy.base.info.config.BaiduConfig
import com.selvinor.adeasy.base.info.config.ByteDanceConfig
import com.selvinor.adeasy.base.info.config.DangBeiConfig
import com.selvinor.adeasy.base.info.config.FacebookConfig
import com.selvinor.adeasy.base.info.config.GDTConfig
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
import com.selvinor.adeasy.base.info.config.YomobConfig

abstract class PlatformConfig : Weight() {

    companion object {

        /**
         * Tags are matched exactly and are case-sensitive: "adMob" resolves but "admob" falls to
         * else. A null or unknown tag returns null. Otherwise a throwaway config is created only
         * to read its class name.
         */
        fun getClassName(tag: String?): String? {
            if (null == tag) {
                return null
            }
            val config = when (tag) {
                "gdt" -> GDTConfig()
                "baidu" -> BaiduConfig()
                "unity" -> UnityConfig()
                "adMob" -> AdmobConfig()
                "facebook" -> FacebookConfig()
                "omSdk" -> OMConfig()
                "topOn" -> TopOnConfig()
                "mintegral" -> MintegralConfig()
                "vivo" -> VIVOConfig()
                "oppo" -> OPPOConfig()
                "mimo" -> MimoConfig()
                "byteDance" -> ByteDanceConfig()
                "au4399" -> Au4399Config()
                "m233" -> M233Config()
                "oneWay" -> OneWayConfig()
                "dangBei" -> DangBeiConfig()
                "yomob" -> YomobConfig()
                "mi" -> MIConfig()
                "mintegral_gp" -> MintegralGpConfig()
                else -> null
            }
            return config?.className
        }


        /**
         * 参数的键 (方向)
         */
        val PARAMETER_ORIENTATION = "orientation"

        /**
         * 参数的键 (Banner 宽度)
         */
        val PARAMETER_BANNER_WIDTH = "banner_width"

        /**
         * 参数的键 (Banner 高度)
         */
        val PARAMETER_BANNER_HEIGHT = "banner_height"

        /**
         * 参数的键 (Interstitial 宽度)
         */
        val PARAMETER_INTERSTITIAL_WIDTH = "interstitial_width"

        /**
         * 参数的键 (Interstitial 高度)
         */
        val PARAMETER_INTERSTITIAL_HEIGHT = "interstitial_height"

        /**
         * 参数的键 (视频宽度)
         */
        val PARAMETER_VIDEO_WIDTH = "video_width"

        /**
         * 参数的键 (视频高度)
         */
        val PARAMETER_VIDEO_HEIGHT = "video_height"


        /**
         * Uses the same tag table as getClassName, but asks for the native class name instead.
         * "mimo" returns from inside the when with MimoConfig's regular class name. Configs that
         * do not override nativeClassName yield an empty string, not null.
         */
        fun getNativeClassName(tag: String?): String? {
            if (null == tag) {
                return null
            }
            val config = when (tag) {
                "gdt" -> GDTConfig()
                "baidu" -> BaiduConfig()
                "unity" -> UnityConfig()
                "adMob" -> AdmobConfig()
                "facebook" -> FacebookConfig()
                "omSdk" -> OMConfig()
                "topOn" -> TopOnConfig()
                "mintegral" -> MintegralConfig()
                "vivo" -> VIVOConfig()
                "oppo" -> OPPOConfig()
                "mimo" -> return MimoConfig().className
                "byteDance" -> ByteDanceConfig()
                "au4399" -> Au4399Config()
                "m233" -> M233Config()
                "oneWay" -> OneWayConfig()
                "dangBei" -> DangBeiConfig()
                "yomob" -> YomobConfig()
                "mi" -> MIConfig()
                "mintegral_gp" -> MintegralGpConfig()
                else -> null
            }
            return config?.nativeClassName
        }
    }

    /**
     * Keeps insertion order and is read directly by parameterValues() and findParameter.
     */
    private val parameterList = mutableListOf<AdParameter>()
    private val nativeParameterList = mutableListOf<AdNative>()

    /**
     * Default group; it is copied into each parameter when added, so changing it later does not
     * touch parameters already stored.
     */
    override var group: String = "gdt"
    override var weight: Int = 1

    abstract val className: String

    open val nativeClassName: String = ""

    /**
     * Because addInnerParameter checks this weight, call initWeight first; for example,
     * initWeight(0) makes later addInnerParameter calls add nothing.
     */
    fun initWeight(weight: Int): PlatformConfig {
        this.weight = weight
        return this
    }


    /**
     * 初始化参数
     * @param type 类型
     */
    fun addInnerParameter(code: String, type: String): PlatformConfig {
        // Checks the config's weight, not a parameter's. Each accepted inner parameter gets weight
        // 1 and the config's group.
        if (weight > 0) {
            parameterList.add(
                AdParameter().also {
                    it.code = code
                    it.type = type
                    it.weight = 1
                    it.group = group
                }
            )
        }
        return this
    }

    /**
     * Wraps one code in a native entry holding a single parameter of type "native". Unlike the
     * other add methods, there is no weight check here.
     */
    fun addNative(tag: String, code: String): PlatformConfig {
        nativeParameterList.add(
            AdNative().also {
                it.tag = tag
                it.group = group
                it.addParameter(
                    AdParameter().apply {
                        type = "native"
                        this.code = code
                        // The label selects the config's group, because inside apply an
                        // unqualified group refers to the parameter being built.
                        group = this@PlatformConfig.group
                    }
                )
            }
        )
        return this
    }

    fun addNative(adNative: AdNative): PlatformConfig {
        nativeParameterList.add(adNative)
        return this
    }


    /**
     * 初始化参数
     */
    fun addParameter(parameter: AdParameter): PlatformConfig {
        // Parameters with weight 0 or below are dropped. An accepted parameter has its group
        // overwritten with the config's group, which changes the caller's object.
        if (parameter.weight > 0) {
            parameter.group = group
            parameterList.add(parameter)
        }
        return this
    }

    /**
     * A null tag returns every native entry. The result is a new list, so adding to it does not
     * affect stored entries.
     */
    fun getNative(tag: String?): List<AdNative> {
        return mutableListOf<AdNative>().apply {
            nativeParameterList.forEach {
                if (null == tag || it.tag == tag) {
                    add(it)
                }
            }
        }
    }


    fun parameterValues(): List<AdParameter> {
        // Returns the internal list itself rather than a copy, so later additions show through it.
        return parameterList
    }

    /**
     * Example: merging on, stored types "ins", "ins_video" and "video", called with "ins": returns
     * the "ins" and "ins_video" parameters, in stored order. The contains check stops one
     * parameter from being added twice when it matches two requested types.
     */
    fun parameterValues(vararg types: String): List<AdParameter> {
        // 开启合并时，插屏视频也算作插屏
        val mergeInterstitial = AdConfig.getAdConfig().baseCtrl.isMergeInterstitial
        return mutableListOf<AdParameter>().apply {
            parameterList.forEach { par ->
                types.forEach { tag ->
                    if (par.type == tag
                        || (mergeInterstitial && par.type == "ins_video" && tag == "ins")
                    ) {
                        if (!contains(par)) {
                            add(par)
                        }
                    }
                }
            }
        }
    }

    fun findParameter(code: String?): AdParameter? {
        if (code == null) {
            return null
        }
        // A null code returns null. If several parameters share a code, the first one added wins.
        return parameterList.find { it.code == code }
    }
}
