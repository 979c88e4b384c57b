/*
 * run chooses how to reach the activity by type, then writes text into its addressText unchanged.
 */
package tasks;

import app.listeners.CurrentAddressGeocodeListener;

import com.branenor.direction.directions.activities.CurrentAddressActivity;

/**
 * Puts a reverse-geocoded address line on the current-address screen, on the UI thread. Type 2
 * comes from ReverseGeocodeTask with the activity as target; type 3 comes from
 * CurrentAddressGeocodeListener with the listener as target.
 */
public final class UiUpdateRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final String text;

    public UiUpdateRunnable(int type, Object target, String text) {
        this.type = type;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        CurrentAddressActivity activity;
        // Any type other than 2 is treated as the listener route, so target must then be a
        // CurrentAddressGeocodeListener whose activity field is set.
        if (type == 2) {
            activity = (CurrentAddressActivity) target;
        } else {
            activity = ((CurrentAddressGeocodeListener) target).activity;
        }
        activity.addressText.setText(text);
    }
}
