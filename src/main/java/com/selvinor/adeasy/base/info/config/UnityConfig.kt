package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Unity platform: group "unity".
 */
class UnityConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.unity.UnityAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.unity.UnityNativeHandler"
    var appId = ""

    init {
        group = "unity"
    }
}
