/*
 * Handles a dialog button click by performing one of several actions picked by an integer code
 * fixed at construction: sharing text through a chooser, opening the app's store page, or
 * requesting permissions on behalf of one of several activities. Both constructors fill the same
 * three fields, and onClick casts data and target according to action, so each code works only
 * when the matching object types were passed in. The (state, text) constructor always yields
 * action 0.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.branenor.direction.directions.activities.AboutusActivity;
import com.branenor.direction.directions.activities.FindRouteActivity;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;
import com.branenor.direction.directions.activities.SplashActivity;

import androidx.appcompat.app.AppCompatActivity;
import core.AppInstance;
import androidx.core.app.ActivityCompat;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    // Selects which action onClick performs
    public final int action;

    /**
     * Payload whose type depends on action: a SettingsDialogState for 0, a Context for 1, and a
     * permission array for every other value.
     */
    public final Object data;
    /**
     * Object acted on: the share text for action 0, otherwise the activity that the matching case
     * casts it to.
     */
    public final Object target;

    public ActionClickListener(SettingsDialogState state, String text) {
        this.action = 0;
        this.data = state;
        this.target = text;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        switch(this.action) {
            case 0: {
                UiHelper uiHelper = AppInstance.instance.uiHelper;
                Intent sendIntent = new Intent("android.intent.action.SEND").setType("text/plain");
                Intent textIntent = sendIntent.putExtra("android.intent.extra.TEXT", ((String)this.target));
                Intent chooser = Intent.createChooser(textIntent, "Share via");
                UiHelper.launchIntent(((SettingsDialogState)this.data).context, chooser);
                return;
            }
            case 1: {
                Context activity = ((AboutusActivity)this.target);
                Context context = ((Context)this.data);
                // The market: scheme is tried first; if no app handles it, startActivity throws
                // ActivityNotFoundException and the catch retries with the web store URL for the
                // same package name.
                Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                try {
                    activity.startActivity(intent);
                }
                catch(ActivityNotFoundException notFound) {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
                break;
            }
            case 2: {
                String[] permissions = (String[])this.data;
                // Request code 99 is what the activity's permission result callback receives;
                // cases 3, 4 and default pass the same code.
                ActivityCompat.requestPermissions(((FindRouteActivity)this.target), permissions, 99);
                break;
            }
            case 3: {
                String[] permissions = (String[])this.data;
                ActivityCompat.requestPermissions(((MyLocationActivity)this.target), permissions, 99);
                return;
            }
            case 4: {
                String[] permissions = (String[])this.data;
                ActivityCompat.requestPermissions(((SearchNearbyActivity)this.target), permissions, 99);
                return;
            }
            // Any action value other than 0 to 4 lands here, so the target must then be a
            // SplashActivity or the cast throws ClassCastException.
            default: {
                String[] permissions = (String[])this.data;
                ActivityCompat.requestPermissions(((SplashActivity)this.target), permissions, 99);
            }
        }
    }

    public ActionClickListener(AppCompatActivity host, Object data, int action) {
        this.action = action;
        this.target = host;
        this.data = data;
    }
}
