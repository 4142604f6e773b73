package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * MI platform: group "mi".
 */
class MIConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.mi.MIAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.mi.MINativeHandler"
    var appId = ""

    init {
        group = "mi"
    }
}
