/*
 * Code 0 opens a policy web page and ignores any failure, such as no app to open it; every other
 * code proceeds only when checkLocationPermission returns true.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.branenor.direction.directions.activities.SplashActivity;

public final class SplashClickListener implements View.OnClickListener {
    public final int type;
    public final SplashActivity activity;

    public SplashClickListener(SplashActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                try {
                    Intent policyIntent = new Intent(Intent.ACTION_VIEW);
                    policyIntent.setData(Uri.parse("https://policy.example/privacy/"));
                    this.activity.startActivity(policyIntent);
                } catch (Exception e) {
                    // ignore
                }
                break;
            default:
                int currentApiVersion = Build.VERSION.SDK_INT;
                // If permission is not yet granted, this click does nothing further here.
                if (this.activity.checkLocationPermission()) {
                    // On API 30 and later the GPS check runs first; earlier versions open the main
                    // activity directly.
                    if (currentApiVersion >= Build.VERSION_CODES.R) {
                        this.activity.checkGpsEnabled();
                    } else {
                        this.activity.openMainActivity();
                    }
                }
        }
    }
}
