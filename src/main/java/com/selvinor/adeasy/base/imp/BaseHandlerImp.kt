package com.selvinor.adeasy.base.imp

import android.app.Activity
import android.view.ViewGroup
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.listener.ADHandlerListener

/**
 * What an activity asks of an ad handler: lifecycle, loading and showing.
 */
interface BaseHandlerImp {

    fun onCreate(activity: Activity, listener: ADHandlerListener)

    fun onResume(activity: Activity) {}

    fun onPause(activity: Activity) {}

    fun onDestroy(activity: Activity)

    fun onRequestPermissionsResult(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    fun hasAd(type: String): Boolean

    fun loadAd(activity: Activity, vararg types: String)

    fun showAd(activity: Activity, parameter: AdParameter): Boolean

    fun showBanner(activity: Activity, parameter: AdParameter): Boolean

    fun hideBanner(activity: Activity)

    fun showSplash(activity: Activity, parent: ViewGroup, parameter: AdParameter): Boolean
}
