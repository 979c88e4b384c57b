/*
 * onClick ignores which button was pressed and acts only on the kind fixed at construction. A
 * dialog therefore needs one instance per button that should behave differently. activity starts
 * the intent, while context only supplies the package name that both store URIs end with. Any kind
 * other than 0, such as 1, cancels.
 */
package rating;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.branenor.direction.directions.activities.KompassActivity;

/**
 * The buttons of the compass screen's rate dialog. Kind 0 opens the app's store listing, any other
 * kind cancels the dialog.
 */
public final class RateDialogListener implements DialogInterface.OnClickListener {
    public final KompassActivity activity;
    public final KompassActivity context;
    public final int kind;

    public RateDialogListener(KompassActivity activity, KompassActivity context, int kind) {
        this.activity = activity;
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                // If no app handles market: URIs, the same listing opens through the web store URL
                // instead.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // This runs only when ActivityNotFoundException is thrown, and it uses the
                    // same package name in a web address.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                break;
            default:
                // cancel dismisses the dialog and fires its cancel listener, if it has one.
                dialog.cancel();
                break;
        }
    }
}
