package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * VIVO platform: group "vivo".
 */
class VIVOConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.vivo.VIVOAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.vivo.VIVONativeHandler"
    var appId = ""

    init {
        group = "vivo"
    }
}
