/*
 * Applies a gesture choice from a single-choice dialog when its confirm button is pressed, then
 * closes the settings state. The chosen index arrives through an AtomicInteger shared with the
 * list's click listener. The three index fields map that index to no change, SHAKE, or FLICK, and
 * any other index maps to NONE. Each stored gesture passes true as the second argument to
 * setGesture.
 */
package app.dialogs;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.DebugGesture;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeModeClickListener implements DialogInterface.OnClickListener {

    public final SettingsDialogState state;
    public final AtomicInteger selection;
    public final int unchangedIndex;
    public final int shakeIndex;
    public final int flickIndex;

    public ShakeModeClickListener(SettingsDialogState state, AtomicInteger selection, int unchangedIndex, int shakeIndex, int flickIndex) {
        this.state = state;
        this.selection = selection;
        this.unchangedIndex = unchangedIndex;
        this.shakeIndex = shakeIndex;
        this.flickIndex = flickIndex;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // Stores the chosen gesture unless the selection was left unchanged
        if(this.selection.get() != this.unchangedIndex) {
            if(this.selection.get() == this.shakeIndex) {
                this.state.settings.setGesture(DebugGesture.SHAKE, true);
            }
            else if(this.selection.get() == this.flickIndex) {
                this.state.settings.setGesture(DebugGesture.FLICK, true);
            }
            else {
                // Any index matching none of unchangedIndex, shakeIndex or flickIndex stores NONE.
                this.state.settings.setGesture(DebugGesture.NONE, true);
            }
        }
        // close runs in every case, including when the selection was left unchanged.
        this.state.close();
    }
}
