package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * TopOn platform: group "topOn".
 */
class TopOnConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.topon.TopOnAdHandler"
    var appId = ""
    var appKey = ""

    init {
        group = "topOn"
    }
}
