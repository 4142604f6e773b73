/*
 * Loads a game's start-up config from the server and hands its parts on: the prompt texts to
 * UIConfigHelper, the game's name to GameConfigManager and the play-time rules to the core.
 */
package sdk.antiaddiction.core.data;

import android.app.Activity;

import com.tapsdk.antiaddiction.utils.UIConfigHelper;

import rx.Observable;
import sdk.antiaddiction.core.AntiAddictionCore;
import sdk.antiaddiction.core.game.GameConfigManager;
import sdk.antiaddiction.core.network.AntiAddictionApi;
import sdk.antiaddiction.core.network.ApiManager;

public class AntiAddictionRepository {

    public Observable<Boolean> startUp(Activity activity, String gameId) {
        return ApiManager.getInstance().getRetrofit(ApiManager.OPEN_API).create(AntiAddictionApi.class)
                .fetchConfig(gameId)
                .map(config -> {
                    UIConfigHelper.INSTANCE.init(config);
                    GameConfigManager.getInstance().setGameConfig(config.gameConfig);
                    AntiAddictionCore.setChildProtectedConfig(config.childProtectedConfig);
                    return true;
                });
    }
}
