/*
 * Drives route finding on FindRouteActivity. Each map tap is checked for a network and added to
 * the activity's selectedPoints, and the first point is reverse-geocoded through Retrofit with
 * GeocodeResponseCallback. Once two points exist, a Volley directions request is queued, with a
 * fresh instance of this class as the success listener and FindRouteCallbackListener for errors.
 * onResponse writes status and end address onto the activity, marks the destination and passes the
 * raw reply to MapTask. All state lives on the activity, which is what lets the tap handler and
 * the reply handler be different instances.
 */
package app.listeners;

import api.ApiClient;
import com.android.volley.Response;
import config.ApiKeyProvider;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import app.map.routing.MapTask;
import app.map.ui.AppServiceHelper;
import urls.UrlBuilder;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.branenor.direction.directions.activities.FindRouteActivity;
import com.branenor.direction.directions.service_api.ApiInterface;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONObject;
import com.google.android.gms.maps.GoogleMap;

/**
 * Handles map taps on the route screen and receives the directions reply. The first tap sets the
 * origin, the second the destination, and a third tap starts a new pair.
 */
public final class FindRouteMapClickListener implements GoogleMap.OnMapClickListener, Response.Listener<String> {
    /**
     * The screen whose point list, map, loader and address fields both callbacks read and write.
     */
    public final FindRouteActivity activity;

    public FindRouteMapClickListener(FindRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        // Any active network counts as connected, whatever its type. With no active network the
        // tap is dropped before the point list is changed.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean connected = false;
        if (activeNetworkInfo != null) {
            if (1 == activeNetworkInfo.getType()) {
                connected = true;
            } else {
                activeNetworkInfo.getType();
            }
            connected = true;
        }
        if (!connected) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
            return;
        }
        // A third tap discards both earlier points and everything drawn on the map, so the list
        // holds at most two points after the add below.
        if (activity.selectedPoints.size() > 1) {
            activity.selectedPoints.clear();
            activity.mapController.clear();
        }
        activity.selectedPoints.add(latLng);
        new MarkerOptions().position(latLng);
        // Only the first point is looked up by address. Its coordinates go out as "lat,lng", e.g.
        // 48.85 and 2.35 give "48.85,2.35".
        if (activity.selectedPoints.size() == 1) {
            // The network is checked again right before the lookup, using the same rule as at the
            // start of the tap.
            ConnectivityManager lookupConnectivityManager = (ConnectivityManager) activity.getApplicationContext().getSystemService("connectivity");
            NetworkInfo lookupNetworkInfo = lookupConnectivityManager.getActiveNetworkInfo();
            boolean connectedForLookup = false;
            if (lookupNetworkInfo != null) {
                if (1 == lookupNetworkInfo.getType()) {
                    connectedForLookup = true;
                } else {
                    lookupNetworkInfo.getType();
                }
                connectedForLookup = true;
            }
            if (connectedForLookup) {
                // GeocodeResponseCallback with action 0 hides this loader again, on both success
                // and failure.
                activity.loadingLayout.setVisibility(View.VISIBLE);
                activity.txtLoad.setText(activity.getResources().getString(2131689596));
                // The trailing 0 selects the FindRouteActivity branch of GeocodeResponseCallback.
                // That branch clears the map, places a marker at this point and centres the camera
                // on it.
                double latitude = latLng.latitude;
                ((ApiInterface) ApiClient.getClient().create(ApiInterface.class)).getAddressLocation((String.valueOf(latitude) + "," + String.valueOf(latLng.longitude)).trim(), "YOUR_API_KEY").enqueue(new GeocodeResponseCallback(activity, latitude, latLng.longitude, 0));
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
            }
        } else if (activity.selectedPoints.size() == 2) {
            // The second point is kept on the activity because onResponse places the destination
            // marker there.
            activity.currentLatLng = latLng;
        }
        // Index 0 is the origin and index 1 the destination. For example, the points (1.5, 2.5)
        // and (3.0, 4.0) build "origin=1.5,2.5&destination=3.0,4.0&sensor=false&key=...".
        if (activity.selectedPoints.size() >= 2) {
            // The list never holds more than two points here, so get(1) is always the tap just
            // made.
            LatLng origin = activity.selectedPoints.get(0);
            LatLng destination = activity.selectedPoints.get(1);
            String originParam = "origin=" + String.valueOf(origin.latitude) + "," + String.valueOf(origin.longitude);
            String destinationParam = "destination=" + String.valueOf(destination.latitude) + "," + String.valueOf(destination.longitude);
            // Coordinates use String.valueOf's default double format, so the number of decimals
            // varies with each value.
            String url = UrlBuilder.buildUrl("https://maps.googleapis.com/maps/api/directions/json?", originParam + "&" + destinationParam + "&" + "sensor=false&key=YOUR_API_KEY");
            Log.d("onMapClick", url.toString());
            activity.loadingLayout.setVisibility(View.VISIBLE);
            // The loader switches to a second message here. onResponse hides it when the
            // directions reply arrives.
            activity.txtLoad.setText(activity.getResources().getString(2131689565));
            // A new listener on the same activity receives the reply, so onResponse must read its
            // state from the activity and not from this instance.
            StringRequest directionsRequest = new StringRequest(url, new FindRouteMapClickListener(activity), new FindRouteCallbackListener(activity));
            ((RequestQueue) AppServiceHelper.getInstance().target).add(directionsRequest);
            // The camera is centred on the origin first, then zoomed to level 14.
            activity.mapController.moveCamera(CameraUpdateFactory.newLatLng(origin));
            activity.mapController.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
        }
    }

    /**
     * Reads the status and the end_address of the first leg of the first route. That address
     * becomes the destination marker's text.
     */
    @Override
    public final void onResponse(String reply) {
        // The loader is hidden before parsing, so it also goes away when the JSON is malformed.
        activity.loadingLayout.setVisibility(View.GONE);
        // Status and address are read from this reply only, never left over from an earlier one.
        activity.status = "";
        // Resetting endAddress to null is what makes the "B" fallback below apply whenever this
        // reply has no end_address.
        activity.endAddress = null;
        try {
            // Every key is checked with has and every array's length before indexing, so a reply
            // with no routes or legs leaves endAddress null instead of throwing.
            if (reply != null && !reply.equals("")) {
                JSONObject json = new JSONObject(reply);
                // getString throws JSONException when status is missing. The catch then leaves
                // status empty, and that counts as not OK below.
                String status = json.getString("status");
                activity.status = status;
                if (status.equals("OK")) {
                    if (json.has("routes")) {
                        JSONArray routes = json.getJSONArray("routes");
                        if (routes.length() > 0) {
                            JSONObject route = routes.getJSONObject(0);
                            if (route.has("legs")) {
                                JSONArray legs = route.getJSONArray("legs");
                                if (legs.length() > 0) {
                                    JSONObject leg = legs.getJSONObject(0);
                                    if (leg.has("end_address")) {
                                        activity.endAddress = leg.getString("end_address");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With a null reply this call throws NullPointerException, which the catch below logs.
            Log.d("Background Task data", reply.toString());
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        // A null or empty reply and any status but OK show the same message and stop before
        // any marker is added or route is drawn.
        if (reply != null && !reply.equals("")) {
            if (!"OK".equals(activity.status)) {
                Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (reply == null || reply.equals("")) {
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        // The marker's title is the tapped destination's raw coordinates, and its snippet is the
        // parsed address. For example, the title is "3.0,4.0" with end_address beneath it.
        markerOptions.position(activity.currentLatLng);
        markerOptions.title = String.valueOf(activity.currentLatLng.latitude) + "," + String.valueOf(activity.currentLatLng.longitude);
        String title = activity.endAddress;
        // If no end_address was parsed, "B" is used instead.
        if (title == null) {
            title = "B";
        }
        markerOptions.snippet = title;
        markerOptions.icon = BitmapDescriptorFactory.defaultMarker();
        markerOptions.alpha = 0.8f;
        markerOptions.rotation = 20.0f;
        // showInfoWindow opens the bubble at once, so title and snippet show without a tap.
        activity.mapController.addMarker(markerOptions).showInfoWindow();
        // The same raw JSON is handed on to MapTask with mode 3.
        new MapTask(3, activity).execute(new String[]{reply});
    }
}
