package com.selvinor.adeasy.msg.request

/**
 * 广告事件上报: one item per event.
 */
class EventAdRequest : BaseRequest<EventAdRequest.Info>() {

    inner class Info {
        var adType: String? = null
        var adPlatform: String? = null
        var event: String? = null
    }
}
