/*
 * Callback contract for an ad's load, show, reward, click, close and error events. The failure
 * callbacks default adInfo to null, so they can fire without any ad info.
 */
package com.selvinor.adeasy.base.listener

import com.selvinor.adeasy.base.info.ADInfo

interface ADHandlerListener {

    var tag: String?

    fun onAdLoad(isSuccess: Boolean, adInfo: ADInfo)

    fun onAdLoadFail(adInfo: ADInfo? = null, error: String?)

    fun onAdShow(adInfo: ADInfo)

    fun onAdShowFail(adInfo: ADInfo? = null, error: String?)

    fun onAdRewarded(adInfo: ADInfo)

    fun onAdClick(adInfo: ADInfo)

    fun onAdClose(adInfo: ADInfo, isClose: Boolean)

    fun onAdError(adInfo: ADInfo?, error: String?)
}
