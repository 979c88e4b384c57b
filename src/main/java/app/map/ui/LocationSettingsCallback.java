package app.map.ui;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.branenor.direction.directions.Map3;
import callbacks.MultiCallback;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;

/**
 * Handles the location-settings check. Success starts location requests, and failure may ask the
 * user to change the settings.
 */
public final class LocationSettingsCallback implements OnFailureListener, OnMyLocationButtonClickListener {
    public final Map3 map;

    public LocationSettingsCallback(final Map3 map) {
        this.map = map;
    }

    @Override
    public void onMyLocationButtonClick() {
        final MultiCallback permissionCallback = new MultiCallback(20);
        int flag = Map3.traceColor;
        map.requestLocationPermission(permissionCallback);
    }

    @Override
    public void onFailure(Exception exception) {
        // The exception must be a ApiException, or the cast throws. Status codes other than
        // 6 and 8502 are ignored without logging.
        int statusCode = ((ApiException) exception).status.statusCode;
        switch (statusCode) {

            case 6:
                try {
                    final ResolvableApiException resolvable = (ResolvableApiException) exception;
                    // Let the user fix the location settings; the result comes back with request code 214.
                    resolvable.startResolution(map, 214);
                } catch (final IntentSender.SendIntentException e) {
                    Log.e("GPS", "Unable to execute request.");
                }
                break;
            case 8502:
                // Location settings are inadequate, and cannot be fixed here.
                Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                break;
        }
    }
}
