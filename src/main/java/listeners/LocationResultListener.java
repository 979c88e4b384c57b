/*
 * Handles a last-location result: casts it to Location, returns on null, then either jumps the
 * camera there or stores it on the activity, by kind. Both kinds share only the null check.
 */
package listeners;

import android.location.Location;

import com.branenor.direction.directions.activities.MapsCompassActivity;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The last known location of the map compass screen, asked for twice in onMapReady. Kind 1 (asked
 * while both location permissions are held) centres the map on it at zoom 15, so the coordinates
 * shown for the camera target are the device's; kind 0 (asked after the updates are requested)
 * keeps it as the screen's last location. A device with no known location gives null, which
 * changes nothing.
 */
public final class LocationResultListener implements OnSuccessListener {
    public final MapsCompassActivity activity;
    public final int kind;

    public LocationResultListener(MapsCompassActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        // The untyped callback gives an Object; anything other than a Location throws
        // ClassCastException.
        Location location = (Location) result;
        if (location == null) {
            return;
        }
        switch (kind) {
            case 1:
                // moveCamera jumps without animation; googleMap must already be set when the
                // result arrives.
                activity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15.0f));
                break;
            default:
                // Overwrites any earlier lastLocation.
                activity.lastLocation = location;
                break;
        }
    }
}
