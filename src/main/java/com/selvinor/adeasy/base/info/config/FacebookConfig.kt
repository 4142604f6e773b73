package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Facebook platform: group "facebook".
 */
class FacebookConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.facebook.FacebookAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.facebook.FacebookNativeHandler"

    init {
        group = "facebook"
    }
}
