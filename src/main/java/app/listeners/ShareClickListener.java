/*
 * Handles the two share options of a dialog held by MapMenuClickListener. Both close the dialog
 * and open the system share chooser with plain text holding the activity's current coordinates.
 * Mode 0 sends bare "lat,lng", and any other mode sends a maps query link. The subject and chooser
 * title come from string resources. Nothing happens if the dialog is no longer showing.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.branenor.direction.directions.activities.MyLocationActivity;

import androidx.appcompat.app.AlertDialog;

public final class ShareClickListener implements View.OnClickListener {
    public final int mode;
    public final MapMenuClickListener holder;
    public final AlertDialog dialog;

    public ShareClickListener(MapMenuClickListener holder, AlertDialog dialog, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                AlertDialog textDialog = dialog;
                // A click while the dialog is not showing does nothing, so a repeated click after
                // dismissal starts no second chooser.
                if (textDialog.isShowing()) {
                    textDialog.dismiss();
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    MyLocationActivity cxt = holder.activity;
                    // With currentLat 1.5 and currentLng 2.25, the text is "1.5,2.25", each number
                    // in its default string form.
                    String link = cxt.currentLat + "," + cxt.currentLng;
                    sendIntent.putExtra("android.intent.extra.SUBJECT", cxt.getResources().getString(2131689603));
                    sendIntent.putExtra("android.intent.extra.TEXT", link);
                    cxt.startActivity(Intent.createChooser(sendIntent, cxt.getResources().getString(2131689665)));
                }
                break;
            default:
                AlertDialog linkDialog = dialog;
                if (linkDialog.isShowing()) {
                    linkDialog.dismiss();
                    Intent sendIntent = new Intent("android.intent.action.SEND");
                    sendIntent.setType("text/plain");
                    MyLocationActivity cxt = holder.activity;
                    // The link puts the same coordinates into a query URL with an iwloc parameter.
                    // Subject and chooser title are the same resources as in mode 0.
                    String link = "http://maps.google.com/maps?q=" + cxt.currentLat + "," + cxt.currentLng + "&iwloc=A";
                    sendIntent.putExtra("android.intent.extra.SUBJECT", cxt.getResources().getString(2131689603));
                    sendIntent.putExtra("android.intent.extra.TEXT", link);
                    cxt.startActivity(Intent.createChooser(sendIntent, cxt.getResources().getString(2131689665)));
                }
                break;
        }

    }
}
