package com.selvinor.adeasy.base.listener

import com.selvinor.adeasy.base.info.config.base.AdParameter

/**
 * 广告类型处理的基本接口
 */
interface BaseAdHandlerListener {

    /**
     * 广告加载
     */
    fun loadAd()

    /**
     * 广告加载成功
     */
    fun onAdLoad(parameter: AdParameter)

    /**
     * 广告加载失败
     */
    fun onAdLoadFail(parameter: AdParameter, error: String?)

    /**
     * 广告展示
     */
    fun onAdShow(parameter: AdParameter)

    /**
     * 广告展示
     */
    fun onAdShow(parameter: AdParameter, adId: String?, platformName: String?) {}

    /**
     * 广告展示
     */
    fun onAdShow(parameter: AdParameter, adId: String?, platformName: String?, bidPrice: Any?) {}


    /**
     * 广告展示失败
     */
    fun onAdShowFail(parameter: AdParameter, error: String?)

    /**
     * 广告奖励
     */
    fun onAdRewarded(parameter: AdParameter)

    /**
     * 广告点击
     */
    fun onAdClick(parameter: AdParameter)

    /**
     * 广告关闭
     */
    fun onAdClose(parameter: AdParameter, isClose: Boolean)

    /**
     * 广告error
     */
    fun onAdError(parameter: AdParameter?, error: String?)
}
