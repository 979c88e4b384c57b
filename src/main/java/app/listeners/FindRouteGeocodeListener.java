/*
 * Shows a reverse-geocode reply for one picked location on the route map. The first address line
 * goes into a caller-supplied array, the loading layout is hidden, the map is cleared and a single
 * labelled marker is dropped with the camera centred on it. A reply that arrives off the main
 * thread is re-posted there first, so all view and map work runs on the UI thread.
 */
package app.listeners;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.view.View;

import com.branenor.direction.directions.activities.FindRouteActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.CameraUpdateFactory;

import java.util.List;

public final class FindRouteGeocodeListener implements Geocoder.GeocodeListener {
    public final FindRouteActivity activity;
    /**
     * Slot 0 receives the address, so the array needs at least one element; the caller holding the
     * same array sees the value once this runs.
     */
    public final String[] addresses;
    public final LatLng location;

    public FindRouteGeocodeListener(FindRouteActivity activity, String[] addresses, LatLng location) {
        this.activity = activity;
        this.addresses = addresses;
        this.location = location;
    }

    @Override
    public final void onGeocode(List<Address> list) {
        // Geocoder may answer on another thread; the views and the map are touched on the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.activity.runOnUiThread(() -> onGeocode(list));
            return;
        }
        // Any exception ends the method quietly, and steps already done, such as writing
        // addresses[0] and hiding loadingLayout, stay in effect.
        try {
            String address = "";
            if (list.size() > 0) {
                address = list.get(0).getAddressLine(0);
            }
            this.addresses[0] = address;
            this.activity.loadingLayout.setVisibility(View.GONE);
            GoogleMap mapController = this.activity.mapController;
            if (mapController != null) {
                mapController.clear();
            }
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position = this.location;
            // The title is the raw coordinates, for example latitude 51.5 and longitude -0.12 give
            // "51.5,-0.12"; the snippet carries the address, which is empty when nothing was
            // found.
            markerOptions.title = this.location.latitude + "," + this.location.longitude;
            markerOptions.snippet = this.addresses[0];
            // Hue 120 is the green default marker.
            markerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
            markerOptions.alpha = 1.0f;
            markerOptions.rotation = 20.0f;
            Marker addMarker = this.activity.mapController.addMarker(markerOptions);
            if (addMarker != null) {
                this.activity.getClass();
            }
            this.activity.mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(this.location, 15.0f));
            addMarker.showInfoWindow();
            this.activity.mapController.getUiSettings().enableZoomControls();
            this.activity.mapController.getUiSettings().enableCompass();
        } catch (Exception unused) {
        }
    }
}
