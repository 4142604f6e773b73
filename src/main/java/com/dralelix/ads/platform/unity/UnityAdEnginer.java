/*
 * Maps ad-type strings to Unity Ads realizations: "reward" yields the shared rewarded-video
 * object, "interest" the shared interstitial, and any other type gets null. The app ID stored by
 * init goes to each, so init should run before create.
 */
package com.dralelix.ads.platform.unity;

import android.content.Context;

import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.base.BaseAdEnginer;

public class UnityAdEnginer extends BaseAdEnginer {
    private String mAppID = "";

    @Override
    public void init(Context context, String appId) {
        super.init(context, appId);
        mAppID = appId;
    }

    @Override
    public AbsBaseAdRealize create(String adType) {
        if ("reward".equals(adType)) {
            return UnityRewardedVideo.getInstance(adType, getPlatformName(), mAppID);
        } else if ("interest".equals(adType)) {
            return UnityInterstitial.getInstance(adType, getPlatformName(), mAppID);
        }
        return null;
    }

    @Override
    public String getPlatformName() {
        return "UT";
    }
}
