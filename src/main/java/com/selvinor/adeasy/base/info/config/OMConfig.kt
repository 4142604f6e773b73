package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * OM platform: group "omSdk".
 */
class OMConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.omsdk.OMAdHandler"
    var appKey = ""

    init {
        group = "omSdk"
    }
}
