package com.selvinor.adeasy.imp

import android.view.ViewGroup
import com.selvinor.adeasy.base.info.ADInfo

/**
 * Implemented by an activity that binds ADEasy: it gives the banner container (null for none) and
 * hears each ad load.
 */
interface ADEasyActivityImp {

    fun onCreateBanner(): ViewGroup?

    fun onAdLoad(adInfo: ADInfo, isSuccess: Boolean)

    fun isActivityFinish(): Boolean
}
