package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Mintegral platform: group "mintegral".
 */
class MintegralConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.mintegral.MintegralAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.mintegral.MintegralNativeHandler"
    var appId = ""
    var appKey = ""

    init {
        group = "mintegral"
    }
}
