/*
 * Reads one element of a reply's "results" array; a missing field throws JSONException, so no
 * place is ever left partly filled.
 */
package com.branenor.direction.directions.service_api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One place of a Geocoding reply: its formatted address and its position.
 */
public class GeocodeResult {
    public final String formattedAddress;
    public final double lat;
    public final double lng;

    public GeocodeResult(JSONObject json) throws JSONException {
        formattedAddress = json.getString("formatted_address");
        // The position is nested as geometry.location, with lat and lng read as numbers.
        JSONObject location = json.getJSONObject("geometry").getJSONObject("location");
        lat = location.getDouble("lat");
        lng = location.getDouble("lng");
    }
}
