/*
 * Applies a distance-unit choice made in a dialog. It checks the chosen radio button, closes the
 * dialog, writes a unit code to two preference stores, and has the activity reload its unit
 * settings and redraw its distance text.
 */
package app.map.routing;

import android.view.View;
import android.widget.RadioButton;

import app.measure.UnitSettings;
import androidx.appcompat.app.AlertDialog;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;

/**
 * mode picks the unit code: 0 writes 1, 1 writes 0, 2 writes 2, and any other mode writes 3. The
 * same code goes under "TYPE_DISTANCE_UNIT" in the activity's editor and under
 * "default_linear_unit" in the UnitSettings preferences.
 */
public final class DistanceUnitClickListener implements View.OnClickListener {

    public final Map4DistanceMapActivity activity;
    public final RadioButton radioButton;
    public final AlertDialog dialog;
    public final int mode;

    public DistanceUnitClickListener(Map4DistanceMapActivity activity, RadioButton radioButton, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.radioButton = radioButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        switch (mode) {
            case 0:

                radioButton.setChecked(true);
                dialog.dismiss();

                // Both writes are committed before loadUnitSettings and updateDistanceText are
                // called, so those calls run after the new code is stored.
                activity.prefsEditor.putInt("TYPE_DISTANCE_UNIT", 1);
                activity.prefsEditor.commit();

                UnitSettings.getPreferences(activity).edit().
                        putInt("default_linear_unit", 1).commit();

                activity.loadUnitSettings();
                activity.updateDistanceText();
                break;
            case 1:

                radioButton.setChecked(true);
                dialog.dismiss();

                activity.prefsEditor.putInt("TYPE_DISTANCE_UNIT", 0);
                activity.prefsEditor.commit();

                UnitSettings.getPreferences(activity).edit().
                        putInt("default_linear_unit", 0).commit();

                activity.loadUnitSettings();
                activity.updateDistanceText();
                break;
            case 2:

                radioButton.setChecked(true);
                dialog.dismiss();

                activity.prefsEditor.putInt("TYPE_DISTANCE_UNIT", 2);
                activity.prefsEditor.commit();

                UnitSettings.getPreferences(activity).edit().
                        putInt("default_linear_unit", 2).commit();

                activity.loadUnitSettings();
                activity.updateDistanceText();
                break;
            // Every mode outside 0 to 2, negative ones included, ends here with code 3.
            default:

                radioButton.setChecked(true);
                dialog.dismiss();

                activity.prefsEditor.putInt("TYPE_DISTANCE_UNIT", 3);
                activity.prefsEditor.commit();

                UnitSettings.getPreferences(activity).edit().
                        putInt("default_linear_unit", 3).commit();

                activity.loadUnitSettings();
                activity.updateDistanceText();
        }

    }
}
