package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Mimo platform: group "mimo".
 */
class MimoConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.mimo.MimoAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.mimo.MimoNativeHandler"
    var appId = ""

    init {
        group = "mimo"
    }
}
