package com.dralelix.ads;

/**
 * Ad network and ad format identifiers compared against configuration strings, so each value must
 * match the configured text exactly, including case.
 */
public class AdsConfig {

    public static final String ADS_ADMOB = "GP";

    public static final String ADS_MOPUB = "mopub";

    public static final String ADS_APPLOVIN = "applovin";

    public static final String ADS_FACEBOOK = "FB";

    public static final String ADS_CHESTNUT = "CHE";

    public static final String ADS_INCHESTNUT = "in_chs";

    public static final String ADS_UNITY = "UT";

    public static final String ADS_BATMOBI = "BT";

    public static final String ADS_HIPPONATIVE = "local";

    public static final String ADS_TYPE_BANNER = "banner";

    /**
     * BaseHippoAd.load compares the placement's configured adType against these values, so a
     * mismatch fails with "placementId type error".
     */
    public static final String ADS_TYPE_INTERSTITIAL = "interest";

    public static final String ADS_TYPE_REWARDED = "reward";

    public static final String ADS_TYPE_NATIVE = "native";

    public static final String ADS_TYPE_NATIVEFLOATVIDEO = "native-float-video";

    public static final String ADS_TYPE_NATIVEPRINTAD = "native-print-ad";

    public static final String ADS_IRONSOURCE = "ironsource";

    public static final String APP_CHANNEL_GP = "gp";

    public static final String APP_CHANNEL_9APPS = "9Apps";
}
