/*
 * Stores the newest location of each batch on the activity before calling onLocationChanged, so
 * that method and anything it starts already see currentLocation updated.
 */
package listeners;

import com.branenor.direction.directions.activities.MapsCompassActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Receives the location updates the map compass screen requests in onMapReady, keeps the newest
 * one as the screen's current location and hands it to the screen's onLocationChanged.
 */
public final class LocationUpdater extends LocationCallback {
    public final MapsCompassActivity activity;

    public LocationUpdater(MapsCompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        activity.currentLocation = result.getLastLocation();
        // The stored field is passed on rather than the result, so both always hold the same
        // Location.
        activity.onLocationChanged(activity.currentLocation);
    }
}
