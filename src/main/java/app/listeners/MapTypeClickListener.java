/*
 * Handles a click on one option of a map-type dialog held by MapMenuClickListener. kind selects
 * the option, and the dialog always closes. When the activity's map exists, its type is changed
 * and the choice is saved under TYPE_MAP.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import androidx.appcompat.app.AlertDialog;

public final class MapTypeClickListener implements View.OnClickListener {
    public final int kind;
    public final MapMenuClickListener holder;
    public final AlertDialog dialog;

    public MapTypeClickListener(MapMenuClickListener holder, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Kinds 0, 1 and 2 set map types 4, 3 and 2 and store 0, 1 and 2. Any other kind sets type
        // 1 and stores 3, so the stored value is an option index from 0 to 3, not the map type
        // itself.
        switch (kind) {
            case 0 -> {
                dialog.dismiss();
                GoogleMap map = holder.activity.googleMap;
                // With no map yet, the dialog still closes, but no type is set and nothing is
                // saved.
                if (null != map) {
                    map.setMapType(4);
                    holder.activity.settingsEditor.putInt("TYPE_MAP", 0);
                    // commit writes the preference at once on the calling thread and does not wait
                    // for a later apply.
                    holder.activity.settingsEditor.commit();
                }
            }
            case 1 -> {
                dialog.dismiss();
                GoogleMap map = holder.activity.googleMap;
                if (null != map) {
                    map.setMapType(3);
                    holder.activity.settingsEditor.putInt("TYPE_MAP", 1);
                    holder.activity.settingsEditor.commit();
                }
            }
            case 2 -> {
                dialog.dismiss();
                GoogleMap map = holder.activity.googleMap;
                if (null != map) {
                    map.setMapType(2);
                    holder.activity.settingsEditor.putInt("TYPE_MAP", 2);
                    holder.activity.settingsEditor.commit();
                }
            }
            default -> {
                dialog.dismiss();
                GoogleMap map = holder.activity.googleMap;
                if (null != map) {
                    map.setMapType(1);
                    holder.activity.settingsEditor.putInt("TYPE_MAP", 3);
                    holder.activity.settingsEditor.commit();
                }
            }
        }
    }
}
