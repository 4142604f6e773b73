package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * M233 platform: group "m233".
 */
class M233Config : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.m233.M233AdHandler"
    var appId = ""

    init {
        group = "m233"
    }
}
