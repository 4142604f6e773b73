/*
 * The core's server calls: the start-up config, a user's real-name state and the two real-name
 * submits (name and ID number, or the one-time token of TapTap's real-name info).
 */
package sdk.antiaddiction.core.network;

import com.tapsdk.antiaddiction.entities.CommonConfig;
import com.tapsdk.antiaddiction.entities.IdentifyState;
import com.tapsdk.antiaddiction.entities.response.IdentifyResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface AntiAddictionApi {
    @GET("config/v1")
    Observable<CommonConfig> fetchConfig(@Query("client_id") String clientId);

    @GET("identify/state/v1")
    Observable<IdentifyState> fetchIdentifyState(@Query("client_id") String clientId, @Query("user_id") String userId);

    @FormUrlEncoded
    @POST("identify/v1")
    Observable<IdentifyResult> identify(@Field("client_id") String clientId, @Field("user_id") String userId,
                                        @Field("name") String name, @Field("id_card") String idCard);

    @FormUrlEncoded
    @POST("identify/tap/v1")
    Observable<IdentifyResult> identifyByTap(@Field("client_id") String clientId, @Field("user_id") String userId,
                                             @Field("token") String token);
}
