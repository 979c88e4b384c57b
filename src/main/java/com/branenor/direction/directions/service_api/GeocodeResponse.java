/*
 * Turns the "results" array of a parsed reply into a list of GeocodeResult, keeping the array's
 * order.
 */
package com.branenor.direction.directions.service_api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Geocoding reply: the places found, best match first.
 */
public class GeocodeResponse {
    public final List<GeocodeResult> results = new ArrayList<>();

    public GeocodeResponse(JSONObject json) throws JSONException {
        // A missing array throws JSONException and fails the whole reply; an empty array gives an
        // empty list.
        JSONArray array = json.getJSONArray("results");
        for (int i = 0; i < array.length(); i++) {
            results.add(new GeocodeResult(array.getJSONObject(i)));
        }
    }
}
