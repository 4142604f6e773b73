package com.selvinor.adeasy.base.info

/**
 * 广告信息: what a listener is told about one ad.
 */
class ADInfo {
    var type: String = ""
    var code: String? = null
    var group: String = ""
    var adPlatform: String? = null
    var adId: String? = null
    var name: String? = null
    var `object`: Any? = null
}
