/*
 * The login server's calls. profile and testQualification GET account/profile and
 * account/test-qualification for the game's client, signed with the token's MAC key (unsigned
 * when nobody is logged in, which the server refuses). Answers come in the envelope
 * {success, data, message}; the callback gets data, or the failure, on the main thread.
 */
package com.taptap.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.taptap.sdk.AccessToken;
import com.taptap.sdk.Profile;
import com.tapsdk.antiaddictionui.MacAuthHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Api {
    public interface ApiCallback<T> {
        void onSuccess(T result);

        void onError(Throwable e);
    }

    /** Reads a result out of the envelope's data. */
    public interface DataReader<T> {
        T read(JSONObject data) throws JSONException;
    }

    private static final OkHttpClient client = new OkHttpClient();

    public static void profile(String serverUrl, String clientId, AccessToken token, ApiCallback<Profile> callback) {
        get(serverUrl + "account/profile", clientId, token, Profile::new, callback);
    }

    public static void testQualification(String serverUrl, String clientId, AccessToken token,
                                         ApiCallback<Boolean> callback) {
        get(serverUrl + "account/test-qualification", clientId, token, data -> data.getBoolean("qualified"), callback);
    }

    private static <T> void get(String path, String clientId, AccessToken token, DataReader<T> reader,
                                ApiCallback<T> callback) {
        HttpUrl url = HttpUrl.get(path).newBuilder().addQueryParameter("client_id", clientId).build();
        Request.Builder request = new Request.Builder().url(url);
        if (token != null) {
            request.header("Authorization", MacAuthHelper.buildMacAuthorization(url.toString(), "GET", token.kid, token.macKey));
        }
        call(request.build(), reader, callback);
    }

    public static <T> void call(Request request, DataReader<T> reader, ApiCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMain(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject envelope = new JSONObject(response.body().string());
                    if (!envelope.optBoolean("success")) {
                        throw new IOException(envelope.optString("message", "HTTP " + response.code()));
                    }
                    T result = reader.read(envelope.getJSONObject("data"));
                    onMain(() -> callback.onSuccess(result));
                } catch (IOException | JSONException e) {
                    onMain(() -> callback.onError(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
