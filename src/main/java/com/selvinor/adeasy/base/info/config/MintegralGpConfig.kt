package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * MintegralGp platform: group "mintegral_gp".
 */
class MintegralGpConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.mintegral_gp.MintegralGpAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.mintegral_gp.MintegralGpNativeHandler"
    var appId = ""
    var appKey = ""

    init {
        group = "mintegral_gp"
    }
}
