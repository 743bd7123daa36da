package app.json.converter;

import jsonbody.GsonRequestConverter;

import json.Gson;
import json.TypeAdapter;

import jsontype.TypeToken;

import conversion.Converter;
import conversion.ConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import restclient.Retrofit;

/**
 * Supplies request and response converters that share one Gson instance, so both directions use
 * the same serialization settings.
 */
public final class JsonConverterFactory extends ConverterFactory {
    public final Gson gson;

    public JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public final Converter requestConverter(Type type) {
        return new JsonRequestBody(this.gson, this.gson.getAdapter(new TypeToken(type)));
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        // The adapter is resolved once here and reused for every response body this converter
        // handles.
        TypeAdapter adapter = this.gson.getAdapter(new TypeToken(type));
        GsonRequestConverter gsonRequestConverter = new GsonRequestConverter(0, 0);
        gsonRequestConverter.gson = this.gson;
        gsonRequestConverter.adapter = adapter;
        return gsonRequestConverter;
    }
}
