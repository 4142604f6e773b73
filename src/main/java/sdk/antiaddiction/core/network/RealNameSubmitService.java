/*
 * Submits a user's real name to the server and tells the core the age limit that came back (-1,
 * unknown, unless the identity passed).
 */
package sdk.antiaddiction.core.network;

import com.tapsdk.antiaddiction.entities.response.IdentifyResult;

import rx.Observable;
import sdk.antiaddiction.core.AntiAddictionCore;

public class RealNameSubmitService {

    public Observable<IdentifyResult> submit(String clientId, String userId, String token) {
        return api().identifyByTap(clientId, userId, token).doOnNext(RealNameSubmitService::passAgeLimit);
    }

    public Observable<IdentifyResult> submit(String clientId, String userId, String name, String idCard) {
        return api().identify(clientId, userId, name, idCard).doOnNext(RealNameSubmitService::passAgeLimit);
    }

    private static AntiAddictionApi api() {
        return ApiManager.getInstance().getRetrofit(ApiManager.OPEN_API).create(AntiAddictionApi.class);
    }

    private static void passAgeLimit(IdentifyResult result) {
        AntiAddictionCore.setAgeLimit(result.identifyState == 0 ? result.ageLimit : -1);
    }
}
