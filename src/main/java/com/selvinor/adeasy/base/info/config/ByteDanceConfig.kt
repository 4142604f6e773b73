package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * ByteDance platform: group "byteDance".
 */
class ByteDanceConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.bytedance.ByteDanceAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.bytedance.ByteDanceNativeHandler"
    var appId = ""

    init {
        group = "byteDance"
    }
}
