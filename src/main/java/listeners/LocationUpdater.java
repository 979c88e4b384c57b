package listeners;

import com.branenor.direction.directions.activities.MapsCompassActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Receives the location updates the map compass screen requests in onMapReady and keeps the
 * newest one as the screen's current location.
 */
public final class LocationUpdater extends LocationCallback {
    public final MapsCompassActivity activity;

    public LocationUpdater(MapsCompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        activity.currentLocation = result.getLastLocation();
    }
}
