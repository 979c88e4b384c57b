/*
 * Closes the given dialog on click; mode is stored, but every value, 0 to 2 or any other, leads to
 * the same dismiss call.
 */
package app.map.routing;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
        }
    }
}
