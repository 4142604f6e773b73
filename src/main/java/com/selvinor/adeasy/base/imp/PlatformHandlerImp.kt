package com.selvinor.adeasy.base.imp

import android.app.Activity
import android.view.ViewGroup
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig

/**
 * The platform hooks an ad handler supplies for one ad network.
 */
interface PlatformHandlerImp {

    fun onInitActivity(activity: Activity)

    fun onHasAd(parameter: AdParameter): Boolean

    fun onLoadAd(activity: Activity, parameter: AdParameter)

    fun onShowAd(activity: Activity, parameter: AdParameter)

    fun onShowSplash(activity: Activity, parent: ViewGroup, parameter: AdParameter) {}

    fun onCreateBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter)

    fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter)

    fun onHideBanner()

    fun getConfig(): PlatformConfig
}
