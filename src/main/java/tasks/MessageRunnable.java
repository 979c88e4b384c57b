/*
 * Each instance fixes its type and target. A type of 3 expects a MainActivity, and every other
 * type takes the default branch, which expects a CurrentAddressActivity.
 */
package tasks;

import android.widget.Toast;

import com.branenor.direction.directions.MainActivity;
import com.branenor.direction.directions.activities.CurrentAddressActivity;

import app.map.ui.RateAppDialog;

/**
 * Shows a message posted to the UI thread, selected by type. Type 3 shows the rating prompt on
 * the home screen. Type 4 tells the current-address screen that the reverse geocode failed.
 */
public final class MessageRunnable implements Runnable {
    public final int type;
    public final Object target;

    public MessageRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3:
                new RateAppDialog((MainActivity) target).show();
                break;
            // Any type other than 3 lands here, so the cast fails if target is not a
            // CurrentAddressActivity. The toast uses the application context and a short duration.
            default:
                CurrentAddressActivity activity = (CurrentAddressActivity) target;
                Toast.makeText(activity.getApplicationContext(), 2131689611, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
