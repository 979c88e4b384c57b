/*
 * Turns a Geocoder reply into one address line and hands it to the UI thread through a
 * UiUpdateRunnable with selector 3.
 */
package app.listeners;

import android.location.Address;
import android.location.Geocoder;

import com.branenor.direction.directions.activities.CurrentAddressActivity;

import java.util.List;

import tasks.UiUpdateRunnable;

public final class CurrentAddressGeocodeListener implements Geocoder.GeocodeListener {
    public final CurrentAddressActivity activity;

    public CurrentAddressGeocodeListener(CurrentAddressActivity currentAddressActivity) {
        this.activity = currentAddressActivity;
    }

    @Override
    public final void onGeocode(List<Address> list) {
        final String addressLine;
        // Only the first line of the first match is used; an empty reply still posts an update,
        // carrying an empty string.
        if (list.size() > 0) {
            addressLine = list.get(0).getAddressLine(0);
        } else {
            addressLine = "";
        }
        this.activity.runOnUiThread(new UiUpdateRunnable(3, this, addressLine));
    }
}
