/*
 * Looks up one address line for a coordinate with Geocoder inside run and passes the result to
 * CurrentAddressActivity on the UI thread. A result goes out as UiUpdateRunnable with code 2 and
 * the text, and an IOException sends MessageRunnable with code 4 instead.
 */
package app.listeners;

import android.location.Address;
import android.location.Geocoder;

import tasks.MessageRunnable;
import tasks.UiUpdateRunnable;
import com.branenor.direction.directions.activities.CurrentAddressActivity;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

public final class ReverseGeocodeTask implements Runnable {
    public final CurrentAddressActivity activity;
    public final Geocoder geocoder;
    public final LatLng latLng;

    public ReverseGeocodeTask(CurrentAddressActivity activity, Geocoder geocoder, LatLng latLng) {
        this.activity = activity;
        this.geocoder = geocoder;
        this.latLng = latLng;
    }

    @Override
    public final void run() {
        try {
            List addressList = this.geocoder.getFromLocation(this.latLng.latitude, this.latLng.longitude, 1);
            // No result yields an empty string, which is still delivered with code 2.
            final String address = addressList != null && addressList.size() > 0
                    ? ((Address) addressList.get(0)).getAddressLine(0) : "";

            this.activity.runOnUiThread(new UiUpdateRunnable(2, this.activity, address));
        } catch (IOException e) {
            this.activity.runOnUiThread(new MessageRunnable(4, this.activity));
        }
    }
}
