/*
 * Static entry of the core: starts it once with the listener for its action codes, fetches a
 * user's real-name state from the server (keeping the age limit of an identified user, else -1 for
 * unknown) and logs a user in once identified.
 */
package sdk.antiaddiction.core;

import android.app.Activity;

import com.tapsdk.antiaddiction.entities.IdentifyState;

import rx.schedulers.Schedulers;
import sdk.antiaddiction.core.network.AntiAddictionApi;
import sdk.antiaddiction.core.network.ApiManager;
import sdk.antiaddiction.core.reactive.android.schedulers.AndroidSchedulers;
import sdk.antiaddiction.core.settings.AntiAddictionSettings;

public class AntiAddictionKit {
    private static boolean initialized = false;

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Activity activity, String gameId, AntiAddictionSettings settings, ActionListener listener) {
        AntiAddictionCore.init(activity.getApplicationContext(), listener);
        initialized = true;
    }

    public static void fetchIdentifyState(String gameId, String userId, final ResultCallback<IdentifyState> callback) {
        ApiManager.getInstance().getRetrofit(ApiManager.OPEN_API).create(AntiAddictionApi.class)
                .fetchIdentifyState(gameId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(state -> {
                    AntiAddictionCore.setAgeLimit(state.authState == 0 ? state.ageLimit : -1);
                    callback.onSuccess(state);
                }, callback::onError);
    }

    public static void onIdentified(String userId) {
        AntiAddictionCore.login(userId);
    }
}
