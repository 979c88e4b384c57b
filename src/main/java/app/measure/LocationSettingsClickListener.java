/*
 * Dialog button listener that opens the system location settings screen from the given
 * FindRouteActivity, whichever button was pressed; it does not cancel or dismiss the dialog
 * itself.
 */
package app.measure;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.branenor.direction.directions.activities.FindRouteActivity;

public final class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final FindRouteActivity activity;

    public LocationSettingsClickListener(FindRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        this.activity.startActivity(intent);
    }
}
