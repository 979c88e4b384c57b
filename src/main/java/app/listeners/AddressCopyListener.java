/*
 * Click handler for the coordinate icons of the current-place dialog on MyLocationActivity. The
 * activity is read through the MapMenuClickListener holder at click time. The handler closes the
 * dialog, then either copies the coordinates and shows a confirmation toast, or opens a share
 * chooser. The coordinates and the dialog are fixed when the listener is built.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.branenor.direction.directions.activities.MyLocationActivity;

import androidx.appcompat.app.AlertDialog;

/**
 * The coordinate icons of the current-place dialog. Kind 0 copies the "lat,lng" text to the
 * clipboard and any other kind shares it; both close the dialog first.
 */
public final class AddressCopyListener implements View.OnClickListener {
    public final int kind;
    public final MapMenuClickListener holder;
    public final String coordinates;
    public final AlertDialog dialog;

    public AddressCopyListener(MapMenuClickListener holder, String coordinates, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.coordinates = coordinates;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The activity is fetched from the holder on each click and is not stored in this
        // listener.
        MyLocationActivity cxt = holder.activity;
        switch (kind) {
            case 0:
                dialog.dismiss();
                // The coordinate text is copied exactly as it was passed to the constructor.
                MyLocationActivity.copyToClipboard(cxt, cxt.getApplicationContext(), coordinates);
                Toast.makeText(cxt.getApplicationContext(), cxt.getString(2131689551), Toast.LENGTH_LONG).show();
                break;
            default:
                dialog.dismiss();
                // These strings are the standard ACTION_SEND, EXTRA_SUBJECT and EXTRA_TEXT values,
                // so any app that accepts shared plain text is offered.
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.putExtra("android.intent.extra.SUBJECT", cxt.getResources().getString(2131689603));
                sendIntent.putExtra("android.intent.extra.TEXT", coordinates);
                // The chooser is shown every time, so no default share app is picked without
                // asking.
                cxt.startActivity(Intent.createChooser(sendIntent, cxt.getResources().getString(2131689665)));
                break;
        }
    }
}
