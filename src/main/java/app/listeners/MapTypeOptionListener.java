/*
 * Applies a pick from the map-type dialog built by FindRouteClickListener, with one instance per
 * dialog row fixed by action. A pick always dismisses the dialog first. Only when the activity's
 * map exists does it then change the map type and persist the row through the activity's
 * prefsEditor.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class MapTypeOptionListener implements View.OnClickListener {
    public final int action;
    /**
     * Used only to reach its activity, which holds the map and the preference editor.
     */
    public final FindRouteClickListener owner;
    public final AlertDialog dialog;

    public MapTypeOptionListener(FindRouteClickListener owner, AlertDialog dialog, int action) {
        this.action = action;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Each option applies its map type and stores the option index under TYPE_MAP
        switch (action) {
            case 0:
                this.dialog.dismiss();
                if (this.owner.activity.mapController != null) {
                    // The saved value is the row, not the setMapType argument: row 1 passes 3 yet
                    // writes 1, and FindRouteClickListener reads that back to mark the row when
                    // the dialog reopens.
                    this.owner.activity.mapController.setMapType(4);
                    this.owner.activity.prefsEditor.putInt("TYPE_MAP", 0);
                    this.owner.activity.prefsEditor.commit();
                    return;
                }
                return;
            case 1:
                this.dialog.dismiss();
                if (this.owner.activity.mapController != null) {
                    this.owner.activity.mapController.setMapType(3);
                    this.owner.activity.prefsEditor.putInt("TYPE_MAP", 1);
                    this.owner.activity.prefsEditor.commit();
                    return;
                }
                return;
            case 2:
                this.dialog.dismiss();
                if (this.owner.activity.mapController != null) {
                    this.owner.activity.mapController.setMapType(2);
                    this.owner.activity.prefsEditor.putInt("TYPE_MAP", 2);
                    this.owner.activity.prefsEditor.commit();
                    return;
                }
                return;
            // Any action other than 0 to 2 is handled as the fourth row.
            default:
                this.dialog.dismiss();
                if (this.owner.activity.mapController != null) {
                    this.owner.activity.mapController.setMapType(1);
                    this.owner.activity.prefsEditor.putInt("TYPE_MAP", 3);
                    this.owner.activity.prefsEditor.commit();
                    return;
                }
                return;
        }
    }
}
