package androidx.lifecycle;

import android.widget.Toast;

import com.branenor.direction.directions.MainActivity;
import com.branenor.direction.directions.activities.CurrentAddressActivity;

import app.map.ui.RateAppDialog;

/**
 * The app's own runnables, merged into one class and selected by type. It only sits in this
 * package; it is not part of the lifecycle library. Type 3 shows the rating prompt on the home
 * screen. Type 4 tells the current-address screen that the reverse geocode failed.
 */
public final class w_2 implements Runnable {
    public final int type;
    public final Object target;

    public w_2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (type) {
            case 3:
                new RateAppDialog((MainActivity) target).show();
                break;
            default:
                CurrentAddressActivity activity = (CurrentAddressActivity) target;
                Toast.makeText(activity.getApplicationContext(), 2131689611, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
