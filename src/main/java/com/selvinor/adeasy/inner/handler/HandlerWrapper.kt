/*
 * Adapts a BaseAdHandler to the ActivityAdHandler contract by forwarding each call to handler2.
 * Lifecycle hooks (create, pause, resume, destroy, permission results) and splash display run the
 * superclass behaviour first and then the wrapped handler, so the parent's work is done before the
 * delegate acts. Loading, showing, ad queries and banner calls go only to handler2. The wrapper
 * keeps no ad logic or configuration of its own.
 */
package com.selvinor.adeasy.inner.handler

import android.app.Activity
import android.view.ViewGroup

import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.listener.ADHandlerListener

class HandlerWrapper(val handler2: BaseAdHandler, activity: Activity) : ActivityAdHandler(activity) {

    override fun onCreate(activity: Activity, listener: ADHandlerListener) {
        super.onCreate(activity, listener)
        handler2.onCreate(activity, listener)
    }

    /**
     * Unlike the other lifecycle hooks, this one does not call super, so only handler2 sees the
     * activity initialisation.
     */
    override fun onInitActivity(activity: Activity) {
        handler2.onInitActivity(activity)
    }

    override fun onPause(activity: Activity) {
        super.onPause(activity)
        handler2.onPause(activity)
    }

    override fun onResume(activity: Activity) {
        super.onResume(activity)
        handler2.onResume(activity)
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        handler2.onDestroy(activity)
    }

    override fun onRequestPermissionsResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
        handler2.onRequestPermissionsResult(activity, requestCode, permissions, grantResults)
    }

    /**
     * The config exposed to callers is always the wrapped handler's config.
     */
    override fun getConfig(): PlatformConfig {
        return handler2.getConfig()
    }

    /**
     * The ad-availability answer comes entirely from handler2.
     */
    override fun onHasAd(parameter: AdParameter): Boolean {
        return handler2.onHasAd(parameter)
    }

    override fun onLoadAd(activity: Activity, parameter: AdParameter) {
        handler2.onLoadAd(activity, parameter)
    }

    override fun onShowAd(activity: Activity, parameter: AdParameter) {
        handler2.onShowAd(activity, parameter)
    }

    override fun onShowSplash(
        activity: Activity,
        parent: ViewGroup,
        parameter: AdParameter
    ) {
        super.onShowSplash(activity, parent, parameter)
        handler2.onShowSplash(activity, parent, parameter)
    }

    override fun onShowBanner(activity: Activity, parent: ViewGroup, parameter: AdParameter) {
        handler2.onShowBanner(activity, parent, parameter)
    }

    override fun onCreateBanner(
        activity: Activity,
        parent: ViewGroup,
        parameter: AdParameter
    ) {
        handler2.onCreateBanner(activity, parent, parameter)
    }

    override fun onHideBanner() {
        handler2.onHideBanner()
    }

}
