package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * GDT platform: group "gdt".
 */
class GDTConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.gdt.GDTAdHandler"
    override val nativeClassName = "com.selvinor.adeasy.platform.gdt.GDTNativeHandler"
    var appId = ""
    var mode: Int = 0

    init {
        group = "gdt"
    }
}
