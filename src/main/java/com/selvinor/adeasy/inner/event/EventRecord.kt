package com.selvinor.adeasy.inner.event

/**
 * One row of tb_event_ad: an ad event waiting to be reported (state 0) or reported (state 1).
 */
class EventRecord {
    var id: Int = 0
    var event: String? = null
    var adPlatform: String? = null
    var adType: String? = null
    var state: Int = 0
    var date: String? = null
}
