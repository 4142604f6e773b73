package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Admob platform: group "adMob", handled by the adMob plug-in of this SDK.
 */
class AdmobConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.admob.AdmobAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.admob.AdmobNativeHandler"

    init {
        group = "adMob"
    }
}
