package app.listeners;

import api.ApiClient;
import com.android.volley.Response;
import config.ApiKeyProvider;
import camera.CameraUpdates;
import icons.MarkerIcons;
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

/**
 * Handles map taps on the route screen and receives the directions reply. The first tap sets the
 * origin, the second the destination, and a third tap starts a new pair.
 */
public final class MapClickListener implements app.maps.internal.MapClickListener, Response.Listener<String> {
    public final FindRouteActivity activity;

    public MapClickListener(FindRouteActivity findRouteActivity) {
        this.activity = findRouteActivity;
    }

    @Override
    public final void onMapClick(LatLng latLng) {
        FindRouteActivity findRouteActivity = this.activity;
        // Any active network counts as connected, whatever its type. With no active network the
        // tap is dropped before the point list is changed.
        ConnectivityManager connectivityManager = (ConnectivityManager) findRouteActivity.getApplicationContext().getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean z = false;
        if (activeNetworkInfo != null) {
            if (1 == activeNetworkInfo.getType()) {
                z = true;
            } else {
                activeNetworkInfo.getType();
            }
            z = true;
        }
        if (!z) {
            Toast.makeText(findRouteActivity.getApplicationContext(), findRouteActivity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
            return;
        }
        // A third tap discards both earlier points and everything drawn on the map, so the list
        // holds at most two points after the add below.
        if (findRouteActivity.selectedPoints.size() > 1) {
            findRouteActivity.selectedPoints.clear();
            findRouteActivity.mapController.clear();
        }
        findRouteActivity.selectedPoints.add(latLng);
        new MarkerOptions().position(latLng);
        // Only the first point is looked up by address. Its coordinates go out as "lat,lng", e.g.
        // 48.85 and 2.35 give "48.85,2.35".
        if (findRouteActivity.selectedPoints.size() == 1) {
            ConnectivityManager connectivityManager2 = (ConnectivityManager) findRouteActivity.getApplicationContext().getSystemService("connectivity");
            NetworkInfo activeNetworkInfo2 = connectivityManager2.getActiveNetworkInfo();
            boolean z2 = false;
            if (activeNetworkInfo2 != null) {
                if (1 == activeNetworkInfo2.getType()) {
                    z2 = true;
                } else {
                    activeNetworkInfo2.getType();
                }
                z2 = true;
            }
            if (z2) {
                findRouteActivity.loadingLayout.setVisibility(View.VISIBLE);
                findRouteActivity.txtLoad.setText(findRouteActivity.getResources().getString(2131689596));
                double d = latLng.latitude;
                ((ApiInterface) ApiClient.getClient().create(ApiInterface.class)).getAddressLocation((String.valueOf(d) + "," + String.valueOf(latLng.longitude)).trim(), "YOUR_API_KEY").enqueue(new GeocodeResponseCallback(findRouteActivity, d, latLng.longitude, 0));
            } else {
                Toast.makeText(findRouteActivity.getApplicationContext(), findRouteActivity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
            }
        } else if (findRouteActivity.selectedPoints.size() == 2) {
            // The second point is kept on the activity because onResponse places the destination
            // marker there.
            findRouteActivity.currentLatLng = latLng;
        }
        // Index 0 is the origin and index 1 the destination. For example, the points (1.5, 2.5)
        // and (3.0, 4.0) build "origin=1.5,2.5&destination=3.0,4.0&sensor=false&key=...".
        if (findRouteActivity.selectedPoints.size() >= 2) {
            LatLng latLng2 = findRouteActivity.selectedPoints.get(0);
            LatLng latLng3 = findRouteActivity.selectedPoints.get(1);
            String str = "origin=" + String.valueOf(latLng2.latitude) + "," + String.valueOf(latLng2.longitude);
            String str2 = "destination=" + String.valueOf(latLng3.latitude) + "," + String.valueOf(latLng3.longitude);
            String str3 = UrlBuilder.buildUrl("https://maps.googleapis.com/maps/api/directions/json?", str + "&" + str2 + "&" + "sensor=false&key=YOUR_API_KEY");
            Log.d("onMapClick", str3.toString());
            findRouteActivity.loadingLayout.setVisibility(View.VISIBLE);
            findRouteActivity.txtLoad.setText(findRouteActivity.getResources().getString(2131689565));
            // A new listener on the same activity receives the reply, so onResponse must read its
            // state from the activity and not from this instance.
            StringRequest directionsRequest = new StringRequest(str3, new MapClickListener(findRouteActivity), new FindRouteCallbackListener(findRouteActivity));
            ((RequestQueue) AppServiceHelper.getInstance().target).add(directionsRequest);
            // The camera is centred on the origin first, then zoomed to level 14.
            findRouteActivity.mapController.moveCamera(CameraUpdates.newLatLng(latLng2));
            findRouteActivity.mapController.animateCamera(CameraUpdates.zoomTo(14.0f));
        }
    }

    /**
     * Reads the status and the end_address of the first leg of the first route. That address
     * becomes the destination marker's text.
     */
    @Override
    public final void onResponse(String str) {
        String str2 = str;
        FindRouteActivity findRouteActivity = this.activity;
        // The loader is hidden before parsing, so it also goes away when the JSON is malformed.
        findRouteActivity.loadingLayout.setVisibility(View.GONE);
        // Status and address are read from this reply only, never left over from an earlier one.
        findRouteActivity.status = "";
        findRouteActivity.endAddress = null;
        try {
            if (str2 != null && !str2.equals("")) {
                JSONObject jSONObject = new JSONObject(str2);
                String string = jSONObject.getString("status");
                findRouteActivity.status = string;
                if (string.equals("OK")) {
                    if (jSONObject.has("routes")) {
                        JSONArray jSONArray = jSONObject.getJSONArray("routes");
                        if (jSONArray.length() > 0) {
                            JSONObject jSONObject2 = jSONArray.getJSONObject(0);
                            if (jSONObject2.has("legs")) {
                                JSONArray jSONArray2 = jSONObject2.getJSONArray("legs");
                                if (jSONArray2.length() > 0) {
                                    JSONObject jSONObject3 = jSONArray2.getJSONObject(0);
                                    if (jSONObject3.has("end_address")) {
                                        findRouteActivity.endAddress = jSONObject3.getString("end_address");
                                    }
                                }
                            }
                        }
                    }
                }
            }
            Log.d("Background Task data", str2.toString());
        } catch (Exception e) {
            Log.d("Background Task", e.toString());
        }
        // A null or empty reply and any status but OK show the same message and stop before
        // any marker is added or route is drawn.
        if (str2 != null && !str2.equals("")) {
            if (!"OK".equals(findRouteActivity.status)) {
                Toast.makeText(findRouteActivity.getApplicationContext(), findRouteActivity.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
                return;
            }
        } else if (str2 == null || str2.equals("")) {
            Toast.makeText(findRouteActivity.getApplicationContext(), findRouteActivity.getResources().getString(2131689573), Toast.LENGTH_LONG).show();
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(findRouteActivity.currentLatLng);
        markerOptions.j = String.valueOf(findRouteActivity.currentLatLng.latitude) + "," + String.valueOf(findRouteActivity.currentLatLng.longitude);
        String str3 = findRouteActivity.endAddress;
        // If no end_address was parsed, "B" is used instead.
        if (str3 == null) {
            str3 = "B";
        }
        markerOptions.k = str3;
        markerOptions.l = MarkerIcons.defaultMarker();
        markerOptions.u = 0.8f;
        markerOptions.r = 20.0f;
        findRouteActivity.mapController.addMarker(markerOptions).showInfoWindow();
        // The same raw JSON is handed on to MapTask with mode 3.
        new MapTask(3, findRouteActivity).execute(new String[]{str2});
    }
}
