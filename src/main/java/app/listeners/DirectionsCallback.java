/*
 * Runs the destination flow of MyLocationActivity. A tap on a suggestion fills the search fields
 * and asks the activity for a route. The Volley string reply to that route request is parsed for
 * end address, distance and duration. On an OK status the camera moves to the destination, a
 * marker is added, and MapTask kind 5 receives the raw reply. All state lives in the activity's
 * public fields, so onResponse reads destinationLatLng and markerTitle as earlier steps such as
 * onItemTap left them. Location-settings failures start a resolution or are logged.
 */
package app.listeners;

import android.content.IntentSender;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import config.ApiKeyProvider;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import app.measure.OnItemTapListener;
import models.RouteItem;
import app.map.routing.MapTask;
import com.android.volley.Response;
import com.google.android.gms.tasks.OnFailureListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DirectionsCallback implements OnItemTapListener, Response.Listener<String>, OnFailureListener {
    public final MyLocationActivity activity;

    public DirectionsCallback(MyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemTap(int position) {
        MyLocationActivity cxt = activity;
        // position must index an existing entry. An empty list ignores the tap.
        if (cxt.suggestions.size() > 0) {
            RouteItem suggestion = (RouteItem) cxt.suggestions.get(position);
            // The tapped place becomes the destination: its name fills the search field and the
            // result title, the list closes, and the route to it is requested.
            cxt.markerTitle = suggestion.name;
            cxt.addressSelected = true;
            cxt.searchInput.setText(suggestion.name);
            cxt.resultTitle.setText(suggestion.name);
            // Clearing the list and notifying the adapter hides the suggestions. A second tap then
            // finds the list empty and does nothing until new suggestions arrive.
            cxt.suggestions.clear();
            cxt.suggestionAdapter.notifyDataSetChanged();
            cxt.showRouteTo(new LatLng(suggestion.lat, suggestion.lng));
        }
    }

    @Override
    public void onResponse(String result) {
        MyLocationActivity cxt = activity;
        // The progress overlay is hidden first, whatever the reply holds.
        cxt.progressLayout.setVisibility(View.GONE);
        // Cleared first, so a reply that does not parse or has no status leaves it empty.
        cxt.lastAddress = "";
        if (result != null && !result.equals("")) {
            try {
                JSONObject json = new JSONObject(result);
                // lastAddress takes the response "status"; the OK check below reads it.
                cxt.lastAddress = json.getString("status");
                // Only the first route is read. end_address comes from its first leg, but the loop
                // over every leg overwrites the distance and duration text, so the last leg's
                // values stay shown: legs of 3 km then 5 km leave 5 km.
                if (cxt.lastAddress.equals("OK") && json.has("routes")) {
                    JSONArray routes = json.getJSONArray("routes");
                    if (routes.length() > 0) {
                        JSONObject route = routes.getJSONObject(0);
                        if (route.has("legs")) {
                            JSONArray legs = route.getJSONArray("legs");
                            if (legs.length() > 0) {
                                JSONObject firstLeg = legs.getJSONObject(0);
                                if (firstLeg.has("end_address"))
                                    cxt.lastQuery = firstLeg.getString("end_address");
                                for (int j = 0; j < legs.length(); j++) {
                                    JSONObject leg = legs.getJSONObject(j);
                                    if (leg.has("distance")) {
                                        JSONObject distance = leg.getJSONObject("distance");
                                        cxt.statusText.setText(distance.getString("text"));
                                    }
                                    if (leg.has("duration")) {
                                        JSONObject duration = leg.getJSONObject("duration");
                                        cxt.durationText.setText(duration.getString("text"));
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // If parsing fails after the status was read, that status is kept, so an OK reply
                // with a malformed route still reaches the marker step below.
                e.printStackTrace();
            }
        }
        // Null or empty input and any status but OK show the same toast and return before the
        // map is touched.
        if (result != null && !result.equals("")) {
            if (!cxt.lastAddress.equals("OK")) {
                Toast.makeText(cxt.getApplicationContext(), cxt.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (result == null || result.equals("")) {
            Toast.makeText(cxt.getApplicationContext(), cxt.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
            return;
        }
        // destinationLatLng must already be set by the activity. The marker title is its
        // coordinates as "lat,lng", and the snippet falls back to "B" when no place name was
        // chosen.
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(cxt.destinationLatLng);
        markerOptions.title = cxt.destinationLatLng.latitude + "," + cxt.destinationLatLng.longitude;
        markerOptions.snippet = cxt.markerTitle == null ? "B" : cxt.markerTitle;
        markerOptions.icon = BitmapDescriptorFactory.defaultMarker();
        // Zoom 15 centres the camera on the destination. showInfoWindow opens the new marker's
        // bubble at once.
        cxt.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cxt.destinationLatLng, 15));
        markerOptions.alpha = 1.f;
        markerOptions.rotation = 20f;
        cxt.googleMap.addMarker(markerOptions).showInfoWindow();
        // The unparsed reply string is handed on to MapTask kind 5.
        new MapTask(5, cxt).execute(new String[]{result});

    }

    @Override
    public void onFailure(Exception e) {
        MyLocationActivity cxt = activity;
        // The cast expects every failure to be an ApiException. Code 6 casts again to
        // ResolvableApiException and starts its resolution for a result with request code 214.
        // Code 8502 is only logged, and other codes are ignored.
        int statusCode = ((ApiException) e).status.statusCode;
        if (statusCode == 6) {
            // Location settings are not satisfied, but can be fixed by showing the user
            // a dialog.
            try {
                ResolvableApiException resolvable = (ResolvableApiException) e;
                resolvable.startResolution(cxt, 214);
            } catch (IntentSender.SendIntentException sendError) {
                Log.e("GPS", "Unable to execute request.");
            }
        } else if (statusCode == 8502) {
            Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
        }
    }
}
