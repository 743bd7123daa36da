/*
 * Plugs Gson into Retrofit: for each request or response type, the factory resolves a Gson
 * TypeAdapter for that exact Type and pairs it with the shared Gson instance in a converter.
 * Request bodies are written by JsonRequestBody, and response bodies are read by a
 * GsonRequestConverter whose fields are filled in after construction.
 */
package app.json.converter;

import jsonbody.GsonRequestConverter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import com.google.gson.reflect.TypeToken;

import retrofit2.Converter;


import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // Both annotation arrays are ignored, so every parameter type gets the same JSON encoding
        // whatever it is annotated with.
        return new JsonRequestBody(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        TypeAdapter adapter = this.gson.getAdapter(TypeToken.get(type));
        GsonRequestConverter gsonRequestConverter = new GsonRequestConverter(0, 0);
        // The response side uses the same Gson as the request side, so both directions share one
        // set of Gson settings.
        gsonRequestConverter.gson = this.gson;
        gsonRequestConverter.adapter = adapter;
        return gsonRequestConverter;
    }
}
