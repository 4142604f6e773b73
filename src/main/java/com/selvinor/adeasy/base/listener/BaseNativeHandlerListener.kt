package com.selvinor.adeasy.base.listener

import com.selvinor.adeasy.base.info.config.base.AdParameter

/**
 * 信息流广告的回调
 */
interface BaseNativeHandlerListener {

    fun onAdError(parameter: AdParameter, msg: String)

    fun onAdLoad(parameter: AdParameter)

    fun onAdLoadFail(parameter: AdParameter, msg: String)

    fun onAdShow(parameter: AdParameter)

    fun onAdShowFail(parameter: AdParameter, msg: String)

    fun onAdClose(parameter: AdParameter, isAuto: Boolean)

    fun onAdClick(parameter: AdParameter)
}
