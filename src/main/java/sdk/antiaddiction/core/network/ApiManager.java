/*
 * Keeps the SDK's Retrofit clients by name; OPEN_API is the MAC-signed one that AntiAddictionImpl
 * builds at init.
 */
package sdk.antiaddiction.core.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;

public class ApiManager {
    public static final String OPEN_API = "open_api";
    private static final ApiManager INSTANCE = new ApiManager();
    private final Map<String, Retrofit> retrofits = new ConcurrentHashMap<>();

    public static ApiManager getInstance() {
        return INSTANCE;
    }

    public void addRetrofit(String name, Retrofit retrofit) {
        retrofits.put(name, retrofit);
    }

    public Retrofit getRetrofit(String name) {
        return retrofits.get(name);
    }
}
