/*
 * The AdMob native plug-in: loads a content ad for the placement code and shows its headline and
 * body in the container, keeping the view by tag until it is destroyed. AdmobConfig names this
 * class; BaseNativeHandler creates it by reflection.
 */
package com.selvinor.adeasy.platform.admob

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeContentAd
import com.google.android.gms.ads.formats.NativeContentAdView
import com.selvinor.adeasy.base.handler.BaseNativeHandler
import com.selvinor.adeasy.base.info.config.base.AdParameter

class AdmobNativeHandler : BaseNativeHandler() {

    private val adViews = mutableMapOf<String, NativeContentAdView>()

    override fun onGetGroup(): String = "adMob"

    override fun onShowAd(viewGroup: ViewGroup, ad: AdParameter, tag: String) {
        val context = viewGroup.context
        val nativeListener = listener
        AdLoader.Builder(context, ad.code)
            .forContentAd(NativeContentAd.OnContentAdLoadedListener { contentAd ->
                val adView = NativeContentAdView(context)
                val headline = TextView(context).apply { text = contentAd.headline }
                val body = TextView(context).apply { text = contentAd.body }
                adView.addView(LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(headline)
                    addView(body)
                })
                adView.setHeadlineView(headline)
                adView.setBodyView(body)
                adView.setNativeAd(contentAd)
                viewGroup.addView(adView)
                adViews[tag] = adView
                nativeListener.onAdLoad(ad)
                nativeListener.onAdShow(ad)
            })
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(errorCode: Int) {
                    nativeListener.onAdLoadFail(ad, "$errorCode")
                }

                override fun onAdLeftApplication() {
                    nativeListener.onAdClick(ad)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Removes the native ad shown under tag, or every one for null.
     */
    override fun onDestroy(tag: String?) {
        val tags = if (tag == null) adViews.keys.toList() else listOf(tag)
        tags.forEach { key ->
            adViews.remove(key)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        }
    }
}
