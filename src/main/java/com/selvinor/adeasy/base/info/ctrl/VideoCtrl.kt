package com.selvinor.adeasy.base.info.ctrl

/**
 * 控制开关 and how many loaded ads of the type are enough.
 */
class VideoCtrl {
    var switch: Boolean = true
    var maxFill: Int = 1
}
