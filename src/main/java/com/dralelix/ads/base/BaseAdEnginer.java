/*
 * Base for ad platform engines: init only logs the app key, subclasses supply the per-type ad
 * factory and the platform name, and getVersion returns -1 unless overridden.
 */
package com.dralelix.ads.base;

import android.content.Context;

import com.dralelix.log.Logger;

/**
 * 描述：基础广告引擎
 */
public abstract class BaseAdEnginer {

    public void init(Context context, String appKey) {
        Logger.log(1017, new String[]{appKey});
    }
    /**
     * 基础广告生产工厂
     */
    public abstract AbsBaseAdRealize create(String adType);

    /**
     * 获取平台名称
     */
    public abstract String getPlatformName();

    /**
     * 获取平台版本号
     */
    public int getVersion() {
        return -1;
    }
}
