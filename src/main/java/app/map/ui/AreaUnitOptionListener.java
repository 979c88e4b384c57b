/*
 * Saves an area-unit choice made in a dialog of radio buttons. Each click marks its button, closes
 * the dialog and writes one stored code under two preference keys, then makes the map screen
 * rebuild its units and redraw its distance text. The listener's index chooses the code, in an
 * order that differs from the stored values.
 */
package app.map.ui;

import android.view.View;
import android.widget.RadioButton;

import com.branenor.direction.directions.Map3;
import androidx.appcompat.app.AlertDialog;
import app.measure.UnitSettings;

public final class AreaUnitOptionListener implements View.OnClickListener {
    /**
     * Position of the option in the dialog, which onClick maps to a stored code: 0 to 2, 1 to 0, 2
     * to 3, 3 to 4, 4 to 1, and any other index to 5.
     */
    public final int index;
    public final Map3 map;
    public final RadioButton button;
    public final AlertDialog dialog;

    public AreaUnitOptionListener(Map3 map, RadioButton button, AlertDialog dialog, int index) {
        this.index = index;
        this.map = map;
        this.button = button;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                button.setChecked(true);
                dialog.dismiss();
                // The same code goes to the map screen's own editor here and to the UnitSettings
                // preferences on the next line, so both stores hold one value; commit writes each
                // change at once.
                map.preferencesEditor.putInt("TYPE_AREA_UNIT", 2);
                map.preferencesEditor.commit();
                UnitSettings.getPreferences(map).edit().putInt("default_square_unit", 2).commit();
                // Both calls come after both commits, so they run with the new code already
                // stored.
                map.initUnits();
                map.refreshDistanceText();
                return;
            case 1:
                button.setChecked(true);
                dialog.dismiss();
                map.preferencesEditor.putInt("TYPE_AREA_UNIT", 0);
                map.preferencesEditor.commit();
                UnitSettings.getPreferences(map).edit().putInt("default_square_unit", 0).commit();
                map.initUnits();
                map.refreshDistanceText();
                return;
            case 2:
                button.setChecked(true);
                dialog.dismiss();
                map.preferencesEditor.putInt("TYPE_AREA_UNIT", 3);
                map.preferencesEditor.commit();
                UnitSettings.getPreferences(map).edit().putInt("default_square_unit", 3).commit();
                map.initUnits();
                map.refreshDistanceText();
                return;
            case 3:
                button.setChecked(true);
                dialog.dismiss();
                map.preferencesEditor.putInt("TYPE_AREA_UNIT", 4);
                map.preferencesEditor.commit();
                UnitSettings.getPreferences(map).edit().putInt("default_square_unit", 4).commit();
                map.initUnits();
                map.refreshDistanceText();
                return;
            case 4:
                button.setChecked(true);
                dialog.dismiss();
                map.preferencesEditor.putInt("TYPE_AREA_UNIT", 1);
                map.preferencesEditor.commit();
                UnitSettings.getPreferences(map).edit().putInt("default_square_unit", 1).commit();
                map.initUnits();
                map.refreshDistanceText();
                return;
            // Any index outside 0 to 4, including a negative one, stores code 5.
            default:
                button.setChecked(true);
                dialog.dismiss();
                map.preferencesEditor.putInt("TYPE_AREA_UNIT", 5);
                map.preferencesEditor.commit();
                UnitSettings.getPreferences(map).edit().putInt("default_square_unit", 5).commit();
                map.initUnits();
                map.refreshDistanceText();
                return;
        }
    }
}
