package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Baidu platform: group "baidu".
 */
class BaiduConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.baidu.BaiduAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.baidu.BaiduNativeHandler"
    var appId = ""

    init {
        group = "baidu"
    }
}
