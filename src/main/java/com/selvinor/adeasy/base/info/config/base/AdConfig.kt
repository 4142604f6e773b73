/*
 * The SDK's one ad configuration: the platform configs by group, in the order they were added,
 * and the ad controls. The online config fills it at init; a game may also add platform configs
 * built by the factories below.
 */
package com.selvinor.adeasy.base.info.config.base

import com.selvinor.adeasy.base.info.config.AdmobConfig
import com.selvinor.adeasy.base.info.config.Au4399Config
import com.selvinor.adeasy.base.info.config.BaiduConfig
import com.selvinor.adeasy.base.info.config.ByteDanceConfig
import com.selvinor.adeasy.base.info.config.DangBeiConfig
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
import com.selvinor.adeasy.base.info.config.YomobConfig
import com.selvinor.adeasy.base.info.ctrl.BannerCtrl
import com.selvinor.adeasy.base.info.ctrl.BaseCtrl
import com.selvinor.adeasy.base.info.ctrl.InsCtrl
import com.selvinor.adeasy.base.info.ctrl.SplashCtrl
import com.selvinor.adeasy.base.info.ctrl.VideoCtrl

class AdConfig private constructor() {

    companion object {
        private val adConfig = AdConfig()

        @JvmStatic
        fun getAdConfig(): AdConfig = adConfig

        fun createGDT(appId: String, mode: Int) = GDTConfig().also { it.appId = appId; it.mode = mode }
        fun createUnity(appId: String) = UnityConfig().also { it.appId = appId }
        fun createMI(appId: String) = MIConfig().also { it.appId = appId }
        fun createByteDance(appId: String) = ByteDanceConfig().also { it.appId = appId }
        fun createMintegral(appId: String, appKey: String) = MintegralConfig().also { it.appId = appId; it.appKey = appKey }
        fun createMintegralGp(appId: String, appKey: String) = MintegralGpConfig().also { it.appId = appId; it.appKey = appKey }
        fun createHuawei() = HuaweiConfig()
        fun createOMSdk(appKey: String) = OMConfig().also { it.appKey = appKey }
        fun createFacebook() = FacebookConfig()
        fun createAdmob() = AdmobConfig()
        fun createYomob(appId: String, channelId: String?) = YomobConfig().also { it.appId = appId; it.channelId = channelId }
        fun createOPPO(appId: String) = OPPOConfig().also { it.appId = appId }
        fun createVIVO(appId: String) = VIVOConfig().also { it.appId = appId }
        fun createVungle(appId: String) = VungleConfig().also { it.appId = appId }
        fun createTopOn(appId: String, appKey: String) = TopOnConfig().also { it.appId = appId; it.appKey = appKey }
        fun createBaidu(appId: String) = BaiduConfig().also { it.appId = appId }
        fun create233(appId: String) = M233Config().also { it.appId = appId }
        fun createMimo(appId: String) = MimoConfig().also { it.appId = appId }
        fun create4399(appId: String) = Au4399Config().also { it.appId = appId }
        fun createOneWay(appId: String) = OneWayConfig().also { it.appId = appId }
        fun createDangBei(appKey: String, appToken: String) = DangBeiConfig().also { it.appKey = appKey; it.appToken = appToken }
    }

    var baseCtrl = BaseCtrl()
    var insCtrl = InsCtrl()
    var videoCtrl = VideoCtrl()
    var bannerCtrl = BannerCtrl()
    var splashCtrl = SplashCtrl()

    /**
     * 广告平台配置, by group; a config added again for its group replaces the earlier one.
     */
    val adAppConfigMap = LinkedHashMap<String, PlatformConfig>()

    fun addConfig(config: PlatformConfig): AdConfig {
        adAppConfigMap[config.group] = config
        return this
    }
}
