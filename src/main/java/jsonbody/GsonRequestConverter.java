/*
 * Converts a Retrofit response body with a preset Gson and TypeAdapter; kind and flags are only
 * stored. Both gson and adapter must be set before convert, or it fails with a
 * NullPointerException.
 */
package jsonbody;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Reads a response body as JSON through the adapter that JsonConverterFactory sets, and closes the
 * body. A body with anything left after the JSON value is refused.
 */
public final class GsonRequestConverter implements Converter<ResponseBody, Object> {
    public final int kind;
    public final int flags;
    public Gson gson;
    public TypeAdapter adapter;

    public GsonRequestConverter(int kind, int flags) {
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public Object convert(ResponseBody value) throws IOException {
        try {
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            Object result = adapter.read(jsonReader);
            // Peeking after the read catches trailing content, such as a second value, that the
            // adapter alone would leave unread.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // finally closes the body on success, on a parse error and on the trailing-data
            // exception alike.
            value.close();
        }
    }
}
