package app.json.converter;

import json.Gson;
import json.TypeAdapter;

import jsonstream.JsonWriter;

import bytes.ContentBuffer;

import conversion.Converter;

import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import http.MediaType;
import http.TypedBody;

import runtime.RuntimeHelpers;

import stream.SinkAdapter;

/**
 * Writes a value as a UTF-8 JSON request body through the given type adapter.
 */
public final class JsonRequestBody implements Converter {
    public static final MediaType MEDIA_TYPE = RuntimeHelpers.toMediaType("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final TypeAdapter adapter;
    public final Gson gson;

    public JsonRequestBody(Gson gson, TypeAdapter typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public final Object convert(Object obj) {
        ContentBuffer contentBuffer = new ContentBuffer();
        JsonWriter newJsonWriter = this.gson.newJsonWriter(new OutputStreamWriter(new SinkAdapter(contentBuffer), UTF_8));
        this.adapter.write(newJsonWriter, obj);
        // Closing flushes the writer into the buffer. Taking the snapshot before closing could
        // lose characters still held by the writer.
        newJsonWriter.close();
        return new TypedBody(MEDIA_TYPE, contentBuffer.snapshot());
    }
}
