/*
 * Opens the system location settings screen on each click, through the activity it was built with;
 * neither the kind nor the clicked view plays any part.
 */
package clicks;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.branenor.direction.directions.activities.MapsCompassActivity;

/**
 * The location button of the map compass screen (kind 5): it opens the system location settings.
 */
public final class LocationSettingsButtonListener implements View.OnClickListener {
    public final int kind;
    public final MapsCompassActivity activity;

    public LocationSettingsButtonListener(int kind, MapsCompassActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // No result is asked for, so this listener learns nothing of what the user changes there.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
