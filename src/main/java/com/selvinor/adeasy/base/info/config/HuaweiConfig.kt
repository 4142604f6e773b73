package com.selvinor.adeasy.base.info.config

import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * Huawei platform: group "huaWei".
 */
class HuaweiConfig : PlatformConfig() {
    override val className = "com.selvinor.adeasy.platform.huawei.HuaweiAdHandler"

    init {
        group = "huaWei"
    }
}
