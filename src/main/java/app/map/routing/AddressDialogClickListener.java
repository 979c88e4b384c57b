/*
 * Handles one click in one of four ways, picked by kind. It can hide a measurement panel and its
 * checkbox on the distance screen, hide a bottom panel on another map screen, start an intent, or
 * copy a title to the clipboard and close a dialog. The two Object fields hold whatever each kind
 * needs and are cast back when the click arrives. The kind and the objects passed in must
 * therefore match, or the cast in onClick throws.
 */
package app.map.routing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.branenor.direction.directions.activities.MyLocationActivity;
import app.map.ui.MapButtonListener;
import app.listeners.MapMenuClickListener;

public final class AddressDialogClickListener implements View.OnClickListener {
    public final Object first;
    public final Object second;
    public final int kind;

    /**
     * Used for kind 0, kind 2 and any other value except 1. A CheckBox and an AlertDialog both fit
     * the KeyEvent.Callback parameter, and that object is stored as first, while the listener goes
     * to second.
     */
    public AddressDialogClickListener(View.OnClickListener listener, KeyEvent.Callback callback, int kind) {
        this.kind = kind;
        this.second = listener;
        this.first = callback;
    }

    /**
     * Fixes kind at 1, so a click starts this intent from this context.
     */
    public AddressDialogClickListener(Context first, Intent second) {
        this.kind = 1;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                final MapActionClickListener action = (MapActionClickListener) this.second;
                action.activity.layoutTwo.setVisibility(View.GONE);
                action.activity.layoutOne.setVisibility(View.GONE);
                ((CheckBox) this.first).setVisibility(View.GONE);
                break;

            case 1:
                try {
                    ((Context) this.first).startActivity((Intent) this.second);
                } catch (ActivityNotFoundException e) {
                    // A missing target activity is only logged, and the click then does nothing
                    // else.
                    Log.e("DeferredLifecycleHelper", "Failed to start resolution intent", e);
                }
                break;

            case 2:
                final MapButtonListener button = (MapButtonListener) this.second;
                button.map.bottomLayoutTwo.setVisibility(View.GONE);
                button.map.bottomLayoutOne.setVisibility(View.GONE);
                ((CheckBox) this.first).setVisibility(View.GONE);
                break;

            // Any kind other than 0, 1 or 2 lands here. It expects second to be a
            // MapMenuClickListener and first to be the AlertDialog to close.
            default:
                final MapMenuClickListener menuListener = (MapMenuClickListener) this.second;
                MyLocationActivity.copyToClipboard(
                        menuListener.activity, menuListener.activity.getApplicationContext(),
                        menuListener.activity.customTitle);
                ((AlertDialog) this.first).dismiss();

                Toast.makeText(menuListener.activity.getApplicationContext(),
                        menuListener.activity.getString(2131689551), Toast.LENGTH_LONG).show();
        }
    }
}
