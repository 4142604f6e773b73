package com.tapsdk.antiaddictionui;

import android.app.Activity;

import sdk.antiaddiction.core.settings.AntiAddictionSettings;

/**
 * 提供防沉迷的操作接口
 */
public interface AntiAddictionService {
    /**
     * 初始化防沉迷系统
     */
    void init(Activity activity,
              String gameId,
              AntiAddictionSettings antiAddictionSettings,
              AntiAddictionCallback callback
              );

    /**
     * 登入处理
     */
    void login(Activity activity,
               boolean allowGuest,
               String userId,
               String token
               );
}
