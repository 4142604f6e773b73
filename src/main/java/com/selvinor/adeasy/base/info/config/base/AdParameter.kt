package com.selvinor.adeasy.base.info.config.base

/**
 * One ad placement: its unit code, type (video, ins, ins_video, banner, splash, native), name and
 * extra parameters.
 */
class AdParameter : Weight() {
    var code: String = ""
    var type: String = ""
    var name: String? = null
    var parameter: Map<String, String>? = null
    override var weight: Int = 1
}
