/*
 * The AdMob plug-in: loads and shows rewarded videos, interstitials (ins, ins_video and splash)
 * and banners through Google Mobile Ads, one ad per placement code, and reports each ad's events
 * to the handler listener. AdmobConfig names this class; BaseAdHandler creates it by reflection.
 * Google Mobile Ads has one rewarded video per process: a load replaces the unit it holds, and the
 * handler that shows it takes its events.
 */
package com.selvinor.adeasy.platform.admob

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import com.selvinor.adeasy.base.handler.BaseAdHandler
import com.selvinor.adeasy.base.info.config.AdmobConfig
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig

class AdmobAdHandler : BaseAdHandler() {

    companion object {
        private const val GROUP = "adMob"

        // The unit the process's rewarded video holds loaded, if any.
        private var loadedVideoCode: String? = null

        @JvmStatic
        fun init(app: Application) {
            BaseAdHandler.getInitListener().onInit(GROUP, true, null)
        }
    }

    // Codes whose ad is loaded and not yet shown.
    private val readyCodes = mutableSetOf<String>()
    private val interstitials = mutableMapOf<String, InterstitialAd>()
    private val banners = mutableMapOf<String, AdView>()
    private var shownBanner: AdView? = null

    override fun getConfig(): PlatformConfig {
        return getAdConfig().adAppConfigMap[GROUP] ?: AdmobConfig()
    }

    override fun onInitActivity(activity: Activity) {}

    override fun onHasAd(ad: AdParameter): Boolean {
        return if (ad.type == "video") loadedVideoCode == ad.code else readyCodes.contains(ad.code)
    }

    override fun onLoadAd(activity: Activity, ad: AdParameter) {
        readyCodes.remove(ad.code)
        val callback = AdCallback(ad)
        when (ad.type) {
            "video" -> {
                loadedVideoCode = null
                val video = MobileAds.getRewardedVideoAdInstance(activity)
                video.setRewardedVideoAdListener(callback)
                video.loadAd(ad.code, AdRequest.Builder().build())
            }
            "banner" -> {
                val adView = AdView(activity)
                adView.setAdUnitId(ad.code)
                adView.setAdSize(AdSize.BANNER)
                adView.setAdListener(callback)
                banners[ad.code] = adView
                adView.loadAd(AdRequest.Builder().build())
            }
            else -> {
                val interstitial = InterstitialAd(activity)
                interstitial.setAdUnitId(ad.code)
                interstitial.setAdListener(callback)
                interstitials[ad.code] = interstitial
                interstitial.loadAd(AdRequest.Builder().build())
            }
        }
    }

    override fun onShowAd(activity: Activity, ad: AdParameter) {
        readyCodes.remove(ad.code)
        if (ad.type == "video") {
            loadedVideoCode = null
            MobileAds.getRewardedVideoAdInstance(activity).apply { setRewardedVideoAdListener(AdCallback(ad)) }.show()
        } else {
            interstitials[ad.code]?.show()
        }
    }

    override fun onShowSplash(activity: Activity, viewGroup: ViewGroup, ad: AdParameter) {
        onShowAd(activity, ad)
    }

    override fun onCreateBanner(activity: Activity, viewGroup: ViewGroup, ad: AdParameter) {
        onLoadAd(activity, ad)
    }

    override fun onShowBanner(activity: Activity, viewGroup: ViewGroup, ad: AdParameter) {
        val adView = banners[ad.code] ?: return
        readyCodes.remove(ad.code)
        (adView.parent as? ViewGroup)?.removeView(adView)
        viewGroup.addView(adView, getBannerViewParameter())
        shownBanner = adView
        listener.onAdShow(ad)
    }

    override fun onHideBanner() {
        shownBanner?.let { (it.parent as? ViewGroup)?.removeView(it) }
        shownBanner = null
    }

    override fun onDestroy(activity: Activity) {
        super.onDestroy(activity)
        banners.values.forEach { it.destroy() }
        banners.clear()
        shownBanner = null
    }

    /**
     * One ad's events, from either kind of Google Mobile Ads listener.
     */
    private inner class AdCallback(private val ad: AdParameter) : AdListener(), RewardedVideoAdListener {

        override fun onAdLoaded() {
            readyCodes.add(ad.code)
            listener.onAdLoad(ad)
        }

        override fun onAdFailedToLoad(errorCode: Int) {
            listener.onAdLoadFail(ad, "$errorCode")
        }

        override fun onAdOpened() {
            listener.onAdShow(ad)
        }

        override fun onAdLeftApplication() {
            listener.onAdClick(ad)
        }

        // A closed video or interstitial is used up, so the group loads again.
        override fun onAdClosed() {
            listener.onAdClose(ad, true)
            if (ad.type != "banner") {
                listener.loadAd()
            }
        }

        override fun onRewardedVideoAdLoaded() {
            loadedVideoCode = ad.code
            onAdLoaded()
        }

        override fun onRewardedVideoAdFailedToLoad(errorCode: Int) = onAdFailedToLoad(errorCode)

        override fun onRewardedVideoAdOpened() = onAdOpened()

        override fun onRewardedVideoStarted() {}

        override fun onRewardedVideoCompleted() {}

        override fun onRewarded(rewardItem: RewardItem) {
            listener.onAdRewarded(ad)
        }

        override fun onRewardedVideoAdLeftApplication() = onAdLeftApplication()

        override fun onRewardedVideoAdClosed() = onAdClosed()
    }
}
