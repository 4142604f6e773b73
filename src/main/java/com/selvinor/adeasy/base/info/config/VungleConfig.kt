package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Vungle platform: group "vungle".
 */
class VungleConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.vungle.VungleAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.vungle.VungleNativeHandler"
    var appId = ""

    init {
        group = "vungle"
    }
}
