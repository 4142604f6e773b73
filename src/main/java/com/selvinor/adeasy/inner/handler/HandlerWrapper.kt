/*
 * Adapts a BaseAdHandler to the ActivityAdHandler contract by forwarding each call to baseHandler.
 * Lifecycle hooks (create, pause, resume, destroy, permission results) and splash display run the
 * superclass behaviour first and then the wrapped handler, so the parent's work is done before the
 * delegate acts. Loading, showing, ad queries and banner calls go only to baseHandler. The wrapper
 * keeps no ad logic or configuration of its own.
 */
package com.selvinor.adeasy.inner.handler

import android.app.Activity
import android.view.ViewGroup

import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener

class HandlerWrapper(val baseHandler: BaseAdHandler, activity: Activity) : ActivityAdHandler(activity) {

    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        super.onCreate(activity, listener)
        baseHandler.onCreate(activity, listener)
    }

    /**
     * Unlike the other lifecycle hooks, this one does not call super, so only baseHandler sees the
     * activity initialisation.
     */
    override fun onInitActivity(activity: Activity) {
        baseHandler.onInitActivity(activity)
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        baseHandler.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        baseHandler.onResume(activity)
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        baseHandler.onDestroy(activity)
    }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
        baseHandler.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    /**
     * The config exposed to callers is always the wrapped handler's config.
     */
    override fun getConfig(): PlatformConfig {
        return baseHandler.getConfig()
    }

    /**
     * The ad-availability answer comes entirely from baseHandler.
     */
    override fun onHasAd(parameter: AdParameter): Boolean {
        return baseHandler.onHasAd(parameter)
    }

    override fun onLoadAd(activity: Activity, parameter: AdParameter) {
        baseHandler.onLoadAd(activity, parameter)
    }

    override fun onShowAd(activity: Activity, parameter: AdParameter) {
        baseHandler.onShowAd(activity, parameter)
    }

    override fun onShowSplash(
        activity: Activity,
        parent: ViewGroup,
        parameter: AdParameter
    ) {
        super.onShowSplash(activity, parent, parameter)
        baseHandler.onShowSplash(activity, parent, parameter)
    }

    override fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        baseHandler.onShowBanner(activity, parent, parameter)
    }

    override fun onCreateBanner(
        activity: Activity,
        parent: ViewGroup,
        parameter: AdParameter
    ) {
        baseHandler.onCreateBanner(activity, parent, parameter)
    }

    override fun onHideBanner() {
        baseHandler.onHideBanner()
    }

}
