package com.dralelix.ads.platform.local;

import com.dralelix.ads.AdsConfig;
import com.dralelix.ads.base.AbsBaseAdRealize;
import com.dralelix.ads.base.BaseAdEnginer;

/**
 * The SDK's own engine: it plays float videos whose unit id is the video's URI.
 */
public class HippoNativeEnginer extends BaseAdEnginer {

    @Override
    public AbsBaseAdRealize create(String adType) {
        if (AdsConfig.ADS_TYPE_NATIVEFLOATVIDEO.equals(adType)) {
            return new HippoNativeFloatVideoView(AdsConfig.ADS_TYPE_NATIVEFLOATVIDEO, getPlatformName());
        }
        return null;
    }

    @Override
    public String getPlatformName() {
        return AdsConfig.ADS_HIPPONATIVE;
    }
}
