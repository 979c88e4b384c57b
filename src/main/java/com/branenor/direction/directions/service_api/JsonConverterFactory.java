/*
 * Plugged into Retrofit as a converter factory; it claims only GeocodeResponse and parses the body
 * text with org.json.
 */
package com.branenor.direction.directions.service_api;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a Geocoding reply body into a GeocodeResponse with org.json. Other body types are left to
 * Retrofit's own converters.
 */
public final class JsonConverterFactory extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type != GeocodeResponse.class) {
            // Returning null tells Retrofit to ask the next factory for this type.
            return null;
        }
        return body -> {
            try {
                return new GeocodeResponse(new JSONObject(body.string()));
            } catch (JSONException e) {
                // Wrapped as IOException, a malformed reply reaches the Callback's onFailure the
                // same way a network error does.
                throw new IOException(e);
            } finally {
                // The body is closed whether parsing succeeds or not, which releases its
                // connection.
                body.close();
            }
        };
    }
}
