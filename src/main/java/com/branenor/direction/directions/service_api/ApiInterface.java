/*
 * Declares two Geocoding GET requests on one path, built by Retrofit; each sends the API key as
 * the key parameter and yields a GeocodeResponse.
 */
package com.branenor.direction.directions.service_api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The Geocoding service, reached through Retrofit. getAutoAddress looks up places that match the
 * text typed so far (the suggestions shown while typing); getAddressLocation looks up the address
 * of a "lat,lng" point.
 */
public interface ApiInterface {

    @GET("maps/api/geocode/json")
    Call<GeocodeResponse> getAutoAddress(@Query("address") String address, @Query("key") String key);

    /**
     * The point goes in as one text, for example "48.85,2.35".
     */
    @GET("maps/api/geocode/json")
    Call<GeocodeResponse> getAddressLocation(@Query("latlng") String latlng, @Query("key") String key);
}
