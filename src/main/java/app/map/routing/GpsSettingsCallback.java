/*
 * Serves the distance-map activity for two map events. A tap on the my-location button asks the
 * activity for location access, passing a DistanceMapCallback built with 3. A failed
 * location-settings check is either turned into a system resolution dialog or logged.
 */
package app.map.routing;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.maps.GoogleMap.OnMyLocationButtonClickListener;
import callbacks.DistanceMapCallback;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;

public final class GpsSettingsCallback implements
        OnFailureListener, OnMyLocationButtonClickListener {
    public final Map4DistanceMapActivity activity;

    public GpsSettingsCallback(Map4DistanceMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMyLocationButtonClick() {
        DistanceMapCallback permissionCallback = new DistanceMapCallback(3);
        Map4DistanceMapActivity mapActivity = activity;
        final int FLAG_WEB_REF = Map4DistanceMapActivity.semiTransparentBlack;
        mapActivity.requestLocationAccess(permissionCallback);
    }

    /**
     * e must be a ApiException or the cast throws. Only status 6 attempts resolution, and e
     * must then also be a ResolvableApiException.
     */
    @Override
    public void onFailure(Exception e) {
        int statusCode = ((ApiException) e).status.statusCode;
        // Only status 6 goes on to the resolution step. Status 8502 writes a log line, and every
        // other status returns without action.
        if (statusCode != 6) {
            if (statusCode == 8502) {
                Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
                return;
            }
            return;
        }
        try {
            ((ResolvableApiException) e).startResolution(activity, 214);
        } catch (IntentSender.SendIntentException sendError) {
            Log.e("GPS", "Unable to execute request.");
        }
    }
}
