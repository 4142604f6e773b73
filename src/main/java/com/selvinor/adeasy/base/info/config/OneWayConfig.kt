package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * OneWay platform: group "oneWay".
 */
class OneWayConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.oneway.OneWayAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.oneway.OneWayNativeHandler"
    var appId = ""

    init {
        group = "oneWay"
    }
}
