/*
 * Handles Volley success replies for SearchNearbyActivity, and kind says what the reply is. Kind 1
 * is a nearby-places search whose results become NearbyPlace entries and map markers. Any other
 * kind is a directions reply whose status chooses between a no-route toast and passing the raw
 * text to MapTask kind 6. Both paths first hide the loading view and write their results into the
 * activity's public fields.
 */
package app.listeners;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.branenor.direction.directions.activities.SearchNearbyActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import model.NearbyPlace;
import app.map.routing.MapTask;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResponseHandler implements Response.Listener<String> {
    public final SearchNearbyActivity activity;
    public final int kind;

    public SearchResponseHandler(SearchNearbyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {
        // default is written first, but a switch still sends kind 1 to its own case. break ends
        // each branch.
        switch (kind) {
            default:
                SearchNearbyActivity cxt = activity;
                cxt.loadingLayout.setVisibility(View.GONE);
                // Resetting addressText to null keeps a status from an earlier reply from driving
                // the checks below.
                cxt.addressText = null;
                if (result != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // addressText takes the response status. On null or unparsable input it
                        // stays null, so neither branch below runs.
                        cxt.addressText = jsonObj.getString("status");
                        Log.d("Background Task data", result.toString());
                    } catch (Exception e) {
                        Log.d("Background Task", e.toString());
                    }
                }
                // Any status read but OK stops here with the no-route message; OK goes to
                // MapTask.
                if (cxt.addressText != null && !"OK".equals(cxt.addressText)) {
                    Toast.makeText(cxt.getApplicationContext(), cxt.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
                } else if (cxt.addressText != null) {
                    try {
                        // The raw reply string, not the parsed object, goes to MapTask kind 6. An
                        // exception while starting it is ignored.
                        new MapTask(6, cxt).execute(new String[]{result});
                    } catch (Exception e) {

                    }
                }
                break;
            case 1:
                SearchNearbyActivity placesActivity = activity;
                placesActivity.loadingLayout.setVisibility(View.GONE);
                // A null reply adds no places but still resets the search field below.
                if (result != null) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        JSONArray resultsArray = jsonObj.getJSONArray("results");
                        // Each result needs geometry.location lat and lng, name (vicinity may be missing) and
                        // place_id. A missing field ends the loop with a JSONException, and places
                        // and markers already added stay.
                        for (int i = 0; i < resultsArray.length(); i++) {
                            JSONObject placeJson = resultsArray.getJSONObject(i);
                            // geometry and location are read as strings and parsed again into
                            // objects.
                            JSONObject geometry = new JSONObject(placeJson.getString("geometry"));
                            JSONObject location = new JSONObject(geometry.getString("location"));
                            NearbyPlace place = new NearbyPlace();
                            place.lat = location.getDouble("lat");
                            place.lng = location.getDouble("lng");
                            place.name = placeJson.getString("name");
                            // optString gives an empty string when vicinity is absent, so the
                            // marker snippet is empty rather than null.
                            place.vicinity = placeJson.optString("vicinity");
                            place.placeId = placeJson.getString("place_id");
                            // placesList is only appended to here, so a second search adds to
                            // earlier entries and markers.
                            placesActivity.placesList.add(place);
                            MarkerOptions marker = new MarkerOptions();
                            marker.position = new LatLng(place.lat, place.lng);
                            marker.title = place.name;
                            marker.snippet = place.vicinity;
                            marker.icon = BitmapDescriptorFactory.defaultMarker();
                            marker.rotation = 0.9F;
                            marker.alpha = 1.f;
                            placesActivity.googleMap.addMarker(marker);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Focus is cleared, and the field is disabled and enabled again, which leaves it
                // enabled without focus.
                placesActivity.searchInput.clearFocus();
                placesActivity.searchInput.setEnabled(false);
                placesActivity.searchInput.setEnabled(true);
                break;
        }
    }
}
