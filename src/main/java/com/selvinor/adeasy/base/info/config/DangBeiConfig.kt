package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * DangBei platform: group "dangBei".
 */
class DangBeiConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.dangbei.DangBeiAdHandler"
    var appKey = ""
    var appToken = ""

    init {
        group = "dangBei"
    }
}
