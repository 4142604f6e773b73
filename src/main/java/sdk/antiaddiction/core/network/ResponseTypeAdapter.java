/*
 * Gson factory that unwraps the server's envelope {success, data, message}: an answer with success
 * false fails with its message, else its data is read as the asked type. Values inside the data
 * carry no envelope and are read as they are.
 */
package sdk.antiaddiction.core.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.tapsdk.antiaddictionui.model.ApiResponse;

import java.io.IOException;

public class ResponseTypeAdapter implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        if (type.getRawType() == ApiResponse.class) {
            return null;
        }
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<ApiResponse> envelope = gson.getAdapter(ApiResponse.class);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement tree = JsonParser.parseReader(in);
                if (!tree.isJsonObject() || !tree.getAsJsonObject().has("success")) {
                    return delegate.fromJsonTree(tree);
                }
                ApiResponse response = envelope.fromJsonTree(tree);
                if (!response.success) {
                    throw new JsonParseException(response.message);
                }
                return delegate.fromJsonTree(response.data);
            }
        };
    }
}
