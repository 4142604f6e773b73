package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Au4399 platform: group "au4399".
 */
class Au4399Config : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.au4399.Au4399AdHandler"
    var appId = ""

    init {
        group = "au4399"
    }
}
