/*
 * Closes the shared SettingsDialogState when its dialog is cancelled, so a back press or an
 * outside touch ends it just as the close buttons do.
 */
package app.dialogs;

import android.content.DialogInterface;

public final class CancelDismissListener implements DialogInterface.OnCancelListener {

    public final SettingsDialogState state;

    public CancelDismissListener(SettingsDialogState state) {
        this.state = state;
    }

    @Override  // android.content.DialogInterface$OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        this.state.close();
    }
}
