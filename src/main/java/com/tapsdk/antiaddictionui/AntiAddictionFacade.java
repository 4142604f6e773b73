/*
 * Static entry point that forwards init and login to one shared AntiAddictionImpl, so every call
 * in the process works on the same state.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import sdk.antiaddiction.core.settings.AntiAddictionSettings;

/**
 * 暴露的接口，只有两个：初始化和登录。
 */
public class AntiAddictionFacade {
    /**
     * Created when the class loads and never replaced, so the initialized flag inside it turns
     * every later init call into a no-op.
     */
    private static AntiAddictionService impl = new AntiAddictionImpl();
    /**
     * 防沉迷 UI SDK 初始化方法。
     * @param activity    启动页面 Activity。
     * @param gameId      应用的 Game ID。
     * @param antiAddictionSettings 防沉迷配置选项。
     * @param callback     防沉迷回调。
     */
    public static void init(
            Activity activity,
            String gameId,
            AntiAddictionSettings antiAddictionSettings,
            AntiAddictionCallback callback
    ) {

        impl.init(activity, gameId, antiAddictionSettings, callback);

    }

    /**
     * 执行防沉迷登录的方法。
     * @param activity   游戏的启动页面 Activity。
     * @param allowGuest 是否允许游客登录。
     * @param userId     用户 ID。
     * @param token     用户的 Token。
     */
    public static void login(Activity activity,
                             boolean allowGuest,
                             String userId,
                             String token) {
        // login reads the game ID stored by init; before init runs, that ID is the empty default.
        impl.login(activity, allowGuest, userId, token);
    }
}
