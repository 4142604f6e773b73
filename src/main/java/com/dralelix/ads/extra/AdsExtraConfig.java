/*
 * Holds ad loading settings in one lazily created shared instance. init overwrites all six fields
 * at once. Until init runs, reLoadInterval is 35 and the other fields are zero or false.
 */
package com.dralelix.ads.extra;

/**
 * 描述：推广广告参数
 */
public class AdsExtraConfig {

    private static AdsExtraConfig instance;


    public long timeout;
    public long expired;
    public long frequency;
    public long reportInterval;
    public long reLoadInterval = 35;

    public boolean serial;

    private AdsExtraConfig() {

    }

    public static void init(boolean serial, long timeout, long expired, long frequency, long reportInterval, long reLoadInterval) {
        getInstance().serial = serial;

        getInstance().timeout = timeout;

        getInstance().expired = expired;

        getInstance().frequency = frequency;

        getInstance().reportInterval = reportInterval;

        getInstance().reLoadInterval = reLoadInterval;
    }

    public static AdsExtraConfig getInstance() {
        if (instance == null) {
            instance = new AdsExtraConfig();
        }
        return instance;
    }

}
