package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Yomob platform: group "yomob".
 */
class YomobConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.yomob.YomobAdHandler"
    var appId = ""
    var channelId: String? = null

    init {
        group = "yomob"
    }
}
