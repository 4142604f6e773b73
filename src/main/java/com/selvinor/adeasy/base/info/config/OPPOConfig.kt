package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * OPPO platform: group "oppo".
 */
class OPPOConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.oppo.OPPOAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.oppo.OPPONativeHandler"
    var appId = ""

    init {
        group = "oppo"
    }
}
