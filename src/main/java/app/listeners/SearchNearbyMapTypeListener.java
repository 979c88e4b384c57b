/*
 * Applies the map type chosen in a dialog to the nearby search map and stores the choice. Each
 * dialog row has its own instance. A click always dismisses the dialog; then, only if the
 * activity's googleMap exists, it sets the map type and commits the row code to the activity's
 * preferences.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Handles one row of the map type dialog. The type is the row index and is also the value saved
 * under "TYPE_MAP"; any index above 2 takes the default branch and is saved as 3.
 */
public final class SearchNearbyMapTypeListener implements View.OnClickListener {
    public final int type;
    /**
     * Only parent.activity is used, for its googleMap and prefsEditor.
     */
    public final SearchNearbyClickListener parent;
    public final AlertDialog dialog;

    public SearchNearbyMapTypeListener(SearchNearbyClickListener parent, AlertDialog dialog, int type) {
        this.type = type;
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                // The dialog closes even when googleMap is null, and in that case nothing is
                // changed or saved.
                this.dialog.dismiss();
                if (this.parent.activity.googleMap != null) {
                    // GoogleMap constants: 4 is hybrid, 3 terrain, 2 satellite and 1 normal. The
                    // saved row index therefore differs from the map type value.
                    this.parent.activity.googleMap.setMapType(4);
                    this.parent.activity.prefsEditor.putInt("TYPE_MAP", 0);
                    // commit() writes synchronously, so the choice is stored before this handler
                    // returns.
                    this.parent.activity.prefsEditor.commit();
                }
                break;
            case 1:
                this.dialog.dismiss();
                if (this.parent.activity.googleMap != null) {
                    // Row 1 shows terrain (3) but saves 1, so whatever reads TYPE_MAP has to map
                    // codes back to types.
                    this.parent.activity.googleMap.setMapType(3);
                    this.parent.activity.prefsEditor.putInt("TYPE_MAP", 1);
                    this.parent.activity.prefsEditor.commit();
                }
                break;
            case 2:
                this.dialog.dismiss();
                if (this.parent.activity.googleMap != null) {
                    // Row 2 is the one case where the saved code equals the map type constant,
                    // both 2.
                    this.parent.activity.googleMap.setMapType(2);
                    this.parent.activity.prefsEditor.putInt("TYPE_MAP", 2);
                    this.parent.activity.prefsEditor.commit();
                }
                break;
            // Negative indices land here too, so any row other than 0, 1 or 2 gives the normal map
            // and is stored as 3.
            default:
                this.dialog.dismiss();
                if (this.parent.activity.googleMap != null) {
                    this.parent.activity.googleMap.setMapType(1);
                    this.parent.activity.prefsEditor.putInt("TYPE_MAP", 3);
                    this.parent.activity.prefsEditor.commit();
                }
        }
    }
}
