package com.dralelix.ads.network;

import com.dralelix.ads.HippoSdk;

/**
 * 描述：配置请求参数，带上调用方名称和 app key、app secret
 */
public class DefaultRequestParam extends BaseRequestParam {

    public DefaultRequestParam() {
        addRootParam(KEY_CALLER, EventRequestParam.SDK_NAME);
        addHostParam(KEY_HOST_KEY, HippoSdk.getAppKey());
        addHostParam(KEY_HOST_SECRET, HippoSdk.getAppSecret());
    }

    @Override
    protected String getSignKey() {
        return EventRequestParam.SIGN_KEY;
    }
}
