/*
 * Retrofit's Gson converter over a Gson that has the given type adapter factories.
 */
package sdk.antiaddiction.core.network.retrofit.converter.json.factory;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapterFactory;

import java.util.List;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class JsonConverterFactory {

    public static Converter.Factory create(List<TypeAdapterFactory> factories) {
        GsonBuilder builder = new GsonBuilder();
        for (TypeAdapterFactory factory : factories) {
            builder.registerTypeAdapterFactory(factory);
        }
        return GsonConverterFactory.create(builder.create());
    }
}
