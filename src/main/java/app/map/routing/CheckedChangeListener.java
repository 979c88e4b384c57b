/*
 * Reacts to the metric checkbox on one of two map screens. It flips that screen's static metric
 * flag, saves the checkbox state under "metric" in the private "settings" preferences, and asks
 * the screen to redraw its distances. Mode 0 reaches the distance-map activity through a
 * MapActionClickListener; any other mode reaches the screen behind a MapButtonListener.
 */
package app.map.routing;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.branenor.direction.directions.Map3;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;
import app.map.ui.MapButtonListener;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final View.OnClickListener target;

    public final int mode;

    public CheckedChangeListener(View.OnClickListener target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                MapActionClickListener action = (MapActionClickListener) target;
                // The flag is inverted rather than copied from isChecked, while the stored
                // preference gets isChecked itself.
                Map4DistanceMapActivity.useMetric = Map4DistanceMapActivity.useMetric ^ true;
                action.activity.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(
                        "metric", isChecked).commit();
                action.activity.updateDistanceVisibility();
                break;
            default:
                MapButtonListener button = (MapButtonListener) target;
                // Same inversion as mode 0, applied to Map3's own static flag.
                Map3.isMetric = true ^ Map3.isMetric;
                button.map.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean(
                        "metric", isChecked).commit();
                button.map.updateDistanceText();
        }
    }
}
