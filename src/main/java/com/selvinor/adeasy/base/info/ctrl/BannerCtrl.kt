package com.selvinor.adeasy.base.info.ctrl

/**
 * Banner switch, fill, and the refresh interval in seconds while autoRefresh is on.
 */
class BannerCtrl {
    var switch: Boolean = true
    var maxFill: Int = 1
    var refreshTime: Int = 30
    var autoRefresh: Boolean = true
}
