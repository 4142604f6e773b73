/*
 * Holds the anti-addiction session state and drives the real-name flow. init runs once: it stores
 * the game ID and callback, registers the network client under ApiManager.OPEN_API, remembers the
 * activity weakly and starts the core kit if needed. login then records the user, replaces any
 * pending start-up request and hands the result to StartUpSubscriber on the main thread. Helper
 * methods called from the callbacks check identity and open the real-name dialogs. Callbacks read
 * gameId, userId and callback through package access, so these fields are shared mutable state.
 */
package com.tapsdk.antiaddictionui;

import sdk.antiaddiction.core.AntiAddictionKit;
import sdk.antiaddiction.core.data.AntiAddictionRepository;
import sdk.antiaddiction.core.game.GameConfigManager;
import sdk.antiaddiction.core.network.ApiManager;
import sdk.antiaddiction.core.network.ResponseTypeAdapter;
import sdk.antiaddiction.core.network.retrofit.converter.json.factory.JsonConverterFactory;
import sdk.antiaddiction.core.reactive.android.schedulers.AndroidSchedulers;
import sdk.antiaddiction.core.settings.AntiAddictionSettings;

import android.app.Activity;
import android.app.DialogFragment;

import retrofit2.Retrofit;
import rx.Subscription;
import rx.schedulers.Schedulers;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.tapsdk.antiaddiction.utils.LogUtils;
import com.tapsdk.antiaddiction.utils.ActivityUtils;
import com.tapsdk.antiaddictionui.widget.TapAuthorizationDialog;
import com.tapsdk.antiaddictionui.widget.GameRealNameDialog;
import com.tapsdk.antiaddictionui.widget.AntiAddictionDialog;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

public class AntiAddictionImpl implements AntiAddictionService {

    /**
     * Source of the start-up request that is issued on every login.
     */
    private final AntiAddictionRepository repository;
    /**
     * Last start-up subscription, kept so that a new login can cancel it before its result
     * arrives.
     */
    private Subscription subscription;

    /**
     * Set only at the end of init, so any later init call is ignored, even one with a different
     * game ID or callback.
     */
    private boolean initialized = false;
    String gameId = "";
    AntiAddictionCallback callback;
    private boolean authorized = false;
    String userId = "";

    boolean loginDeferred = false;
    boolean loggedIn = false;
    /**
     * Holds the token passed to login.
     */
    String token = "";
    /**
     * Weak so that this service, which lives in a static field of the facade, does not keep a
     * finished activity alive. It is replaced whenever a different activity is passed in.
     */
    WeakReference<Activity> activityRef = null;

    public AntiAddictionImpl() {
        repository = new AntiAddictionRepository();
    }

    @Override
    public void init(Activity activity, String gameId, AntiAddictionSettings antiAddictionSettings, AntiAddictionCallback callback) {
        if (initialized) {
            return;
        }

        this.gameId = gameId;
        this.callback = callback;

        // The network client is built before the core kit starts, and AuthInterceptor receives
        // this instance together with the callback.
        initRetrofit(activity, antiAddictionSettings, callback);

        if (activityRef == null || activityRef.get() != activity) {
            activityRef = new WeakReference<>(activity);
        }

        // If the core kit is already running, it is left as it is, and no new ActionHandler is
        // installed.
        if (!AntiAddictionKit.isInitialized()) {
            AntiAddictionKit.init(activity, gameId, antiAddictionSettings, new ActionHandler(this, callback));
        }
        LogUtils.log("init success");
        initialized = true;
    }

    /**
     * 初始化 Retrofit，用于通讯
     */
    private void initRetrofit(Activity activity, AntiAddictionSettings settings, AntiAddictionCallback callback) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC level logs only the request and response lines, not the headers or bodies that
        // carry the MAC token and the player's identity.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okHttpClientBuilder.addInterceptor(new AuthInterceptor(this, callback));
        okHttpClientBuilder.addInterceptor(loggingInterceptor);

        List converterFactories = Collections.singletonList(
                new ResponseTypeAdapter());

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(settings != null && settings.openApiHost != null ? settings.openApiHost : "https://openapi.service.example");
        retrofitBuilder.client(okHttpClientBuilder.build());
        retrofitBuilder.addConverterFactory(JsonConverterFactory.create(converterFactories));
        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();

        // Stored under the OPEN_API key so that other code can look this client up by that key in
        // the shared ApiManager.
        ApiManager.getInstance().addRetrofit(ApiManager.OPEN_API, retrofit);
    }

    @Override
    public void login(Activity activity, boolean allowGuest, String userId, String token) {
        // Overwritten on each login; callbacks created afterwards read the current value through
        // the shared instance.
        this.userId = userId;
        this.token = token;

        if (activityRef == null || activityRef.get() != activity) {
            activityRef = new WeakReference<>(activity);
        }

        // 取消上一次未完成的订阅
        if (subscription != null && !subscription.isUnsubscribed()) {
            // Without this, a slower earlier start-up could still reach its StartUpSubscriber
            // after a newer login.
            subscription.unsubscribe();
        }

        // The request runs on the IO scheduler, and its result is delivered on the main thread,
        // where dialogs can be shown.
        subscription = repository.startUp(activity, gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StartUpSubscriber(this, userId, allowGuest));

    }


    /**
     * 检测是否实名认证
     */
    final void checkIdentity(Activity activity, String userId, boolean allowGuest) {

        // Returns without any callback when the activity is unusable, so the flow simply stops for
        // this login.
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        if (activityRef == null || activityRef.get() != activity) {
            activityRef = new WeakReference<>(activity);
        }
        // The identify state is resolved asynchronously, and IdentifyStateCallback picks the next
        // step using the allowGuest flag from login.
        AntiAddictionKit.fetchIdentifyState(
                gameId,
                userId,
                new IdentifyStateCallback(this, userId, allowGuest, activity)
        );
    }

    /**
     * 显示游戏授权对话框
     */
    final void showAuthorizationDialog(Activity activity, String userId){
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        // Each dialog gets a fresh callback bound to this user and this activity.
        RealNameDialogCallback callback = new RealNameDialogCallback(this, userId, activity);
        String gameName = GameConfigManager.getInstance().getGameConfig().gameName;

        DialogFragment dialogFragment = TapAuthorizationDialog.newInstance(gameId, gameName, userId, callback);
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(activity.getFragmentManager(), "DialogTapAuthorization");
        }
    }

    /**
     * 显示姓名和身份证录入框
     */
    final void showRealNameInputDialog(Activity activity,
                                    String userId,
                                    int code,
                                    String title,
                                    String message,
                                    String leftText,
                                    String rightText,
                                    AntiAddictionDialog.DialogListener dialogListener){

        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        // The code, title, message and button texts are passed to the dialog unchanged.
        DialogFragment dialog = AntiAddictionDialog.newInstance(gameId, userId, code, title, message, leftText, rightText, dialogListener);
        if (!dialog.isAdded()) {
            dialog.show(activity.getFragmentManager(), "DialogGameRealName");
        }

    }

    final void showRealNameDialog(Activity activity,
                                  String userId,
                                  boolean force) {

        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        IdentifyResultCallback identifyResultCallback = new IdentifyResultCallback(this, userId);
        // force is handed to the dialog, and the result comes back through IdentifyResultCallback
        // for this user.
        DialogFragment dialogFragment = GameRealNameDialog.newInstance(gameId, userId, force, identifyResultCallback);
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(activity.getFragmentManager(), "DialogGameRealName");
        }
    }



}
