/*
 * Serializes one object into an OkHttp RequestBody as UTF-8 JSON. It uses a TypeAdapter resolved
 * by the factory, together with the Gson that supplies writer settings. Each call writes into a
 * fresh in-memory buffer, so no state is shared between conversions.
 */
package app.json.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonWriter;

import okio.Buffer;

import retrofit2.Converter;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

public final class JsonRequestBody implements Converter {
    public static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final TypeAdapter adapter;
    public final Gson gson;

    public JsonRequestBody(Gson gson, TypeAdapter typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public final Object convert(Object obj) throws IOException {
        Buffer contentBuffer = new Buffer();
        // Gson creates the writer so that its configured options, such as pretty printing or null
        // serialization, apply to the output.
        JsonWriter newJsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(contentBuffer.outputStream(), UTF_8));
        this.adapter.write(newJsonWriter, obj);
        // Closing the writer flushes the OutputStreamWriter into the buffer, so a snapshot taken
        // before this could miss buffered characters.
        newJsonWriter.close();
        return RequestBody.create(MEDIA_TYPE, contentBuffer.snapshot());
    }
}
