package com.selvinor.adeasy.base.info.ctrl

/**
 * 全局控制: whether ins_video counts as ins, and the failures a code may have before its loads
 * go through the delayed retry.
 */
class BaseCtrl {
    var isMergeInterstitial: Boolean = false
    var maxErrorNum: Int = 3
}
