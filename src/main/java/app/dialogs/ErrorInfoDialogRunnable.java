/*
 * Nothing is built or shown until run is called, and the dialog builder is obtained from UiHelper
 * for the stored context at that point.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import core.AppInstance;

/**
 * Builds and shows an alert. isError picks the "Error" or "Info" title. neutralOnly picks either a
 * single Dismiss button or Learn More plus Dismiss.
 */
public final class ErrorInfoDialogRunnable implements Runnable {

    public final Context context;
    public final boolean isError;
    public final String message;
    public final boolean neutralOnly;

    public ErrorInfoDialogRunnable(Context context, String message, boolean isError, boolean neutralOnly) {
        this.context = context;
        this.message = message;
        this.isError = isError;
        this.neutralOnly = neutralOnly;
    }

    @Override
    public final void run() {
        UiHelper uiHelper = AppInstance.instance.uiHelper;
        Context context = this.context;
        AlertDialog.Builder builder = UiHelper.createDialogBuilder(context);
        builder.setMessage(this.message);
        if(this.isError) {
            builder.setTitle("Error");
        }
        else {
            builder.setTitle("Info");
        }
        if(this.neutralOnly) {
            // A null listener makes the button only close the dialog.
            builder.setNeutralButton("Dismiss", null);
            builder.create().show();
            return;
        }
        // Learn More reuses DialogActionListener action 2, which opens a help page with this same
        // context.
        builder.setPositiveButton("Learn More", new DialogActionListener(2, context));
        builder.setNegativeButton("Dismiss", null);
        builder.create().show();
    }
}
