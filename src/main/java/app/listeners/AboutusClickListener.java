/*
 * Handles clicks on several controls of AboutusActivity, and the action is fixed by the type code
 * given at construction. Code 0 opens a web page through ACTION_VIEW. Code 1 shows a rating dialog
 * whose Rate button is handled by ActionClickListener. Code 2 offers a plain-text share through a
 * chooser, code 3 opens an email compose chooser, and any other value shows an information dialog.
 * Only the activity and the code are stored, so one instance can be clicked any number of times.
 */
package app.listeners;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.branenor.direction.directions.activities.AboutusActivity;
import app.dialogs.ActionClickListener;

public final class AboutusClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 to 3 falls to the information
     * dialog.
     */
    public final int type;
    public final AboutusActivity activity;

    public AboutusClickListener(AboutusActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch(this.type) {
            case 0:
                Intent aboutIntent = new Intent(Intent.ACTION_VIEW);
                aboutIntent.setData(Uri.parse("https://about.example/current-location/"));
                this.activity.startActivity(aboutIntent);
                break;
            case 1:
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                final String title = this.activity.getString(2131689639);
                builder.setTitle(title);
                // Inflated with no parent, so the view stays detached until setView hands it to
                // the dialog.
                final View inflate = LayoutInflater.from(this.activity).inflate(2131427378, null);

                builder.setView(inflate);
                // The activity is passed twice, with code 1; what Rate does is decided inside
                // ActionClickListener.
                builder.setPositiveButton("Rate", new ActionClickListener(this.activity, this.activity, 1));
                // A null listener still closes the dialog, because AlertDialog buttons dismiss it
                // on press.
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
                break;
            case 2:
                try {
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(2131689516));
                    final String shareText = "\n" + this.activity.getString(2131689664)
                            + "\n\n";
                    // The shared text is a newline, the message string, two newlines, the store
                    // listing address ending in this app's package name, and two more newlines;
                    // for a package a.b the link ends in id=a.b.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + "https://play.google.com/store/apps/details?id=" + this.activity.getPackageName() + "\n\n");
                    // Any exception here, such as no app to receive the share, is caught, and the
                    // click then does nothing.
                    this.activity.startActivity(Intent.createChooser(shareIntent, this.activity.getString(2131689665)));
                } catch (Exception e) {
                    // ignore
                }
                break;
            case 3:
                // ACTION_SENDTO with a mailto URI limits the matching apps to those that handle
                // email.
                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "developer@mail.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + this.activity.getString(2131689516));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi Dev,\n I have some errors...\n");
                this.activity.startActivity(Intent.createChooser(emailIntent, this.activity.getString(2131689657)));
                break;
            default:
                final AlertDialog.Builder infoBuilder = new AlertDialog.Builder(this.activity);
                final String infoTitle = this.activity.getString(2131689507);
                infoBuilder.setTitle(infoTitle);
                LayoutInflater inflater = LayoutInflater.from(this.activity);
                final View infoView = inflater.inflate(2131427373, null);
                infoBuilder.setView(infoView);
                infoBuilder.setPositiveButton(2131689526, null);
                // The version text and logo tint are set after show(). They act on infoView, the
                // view handed to the dialog through setView.
                infoBuilder.create().show();
                final TextView txtVersion = (TextView) infoView.findViewById(2131231288);
                ImageView imgLogo = (ImageView) infoView.findViewById(2131230960);
                imgLogo.setColorFilter(ContextCompat.getColor(this.activity.getApplicationContext(), 2131034145));
                txtVersion.setText("Version:1.3.8");
        }
    }
}
