/*
 * Dialog button listener that cancels the dialog for every mode except 1, where the click is
 * ignored; the button index is never read.
 */
package app.measure;

import android.content.DialogInterface;

public final class CancelOnClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction; 0 and any value other than 1 behave alike.
     */
    public final int mode;

    public CancelOnClickListener(int mode) {
        this.mode = mode;
    }

    private final void noOp(DialogInterface dialog, int which) {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                dialog.cancel();
                return;
            case 1:
                break;
            default:
                dialog.cancel();
                break;
        }
    }
}
