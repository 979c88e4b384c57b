/*
 * Switches the travel mode of the my-location screen when one of its four choices is touched. Each
 * choice carries its own instance, whose action names the mode. The handler checks that radio,
 * unchecks the other three and swaps imageShare to the matching green icon. It runs on every touch
 * event of a gesture, not just the tap, and never looks at the event itself.
 */
package app.listeners;

import android.view.MotionEvent;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.branenor.direction.directions.R;
import com.branenor.direction.directions.activities.MyLocationActivity;


/**
 * Keeps the four travel-mode radios and the mode icon in step. For every action, exactly one radio
 * ends up checked and the icon matches it.
 */
public final class TravelModeTouchListener implements View.OnTouchListener {

    public final int action;

    public final MyLocationActivity activity;

    /**
     * The activity's radios and imageShare must already be bound when the first touch arrives,
     * since onTouch uses them without checks.
     */
    public TravelModeTouchListener(MyLocationActivity activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        // Action 0 is driving, 1 bicycling, 2 transit, and any other value walking.
        switch (action) {
            // Every branch sets all four radios explicitly, so the result never depends on which
            // radio was checked before.
            case 0:
                activity.radioDriving.setChecked(true);
                // The icon drawable is fetched again on every call, through the application
                // context.
                activity.imageShare.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_drive_green));
                activity.radioTransit.setChecked(false);
                activity.radioBicycling.setChecked(false);
                activity.radioWalking.setChecked(false);
                break;

            case 1:
                activity.radioDriving.setChecked(false);
                activity.radioTransit.setChecked(false);
                activity.radioBicycling.setChecked(true);
                activity.imageShare.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_bike_green));
                activity.radioWalking.setChecked(false);
                break;

            case 2:
                activity.radioDriving.setChecked(false);
                activity.radioTransit.setChecked(true);
                activity.imageShare.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_bus_green));
                activity.radioBicycling.setChecked(false);
                activity.radioWalking.setChecked(false);
                break;

            default:
                activity.radioDriving.setChecked(false);
                activity.radioTransit.setChecked(false);
                activity.radioBicycling.setChecked(false);
                activity.radioWalking.setChecked(true);
                activity.imageShare.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_walk_green));
                break;
        }

        // Returning false leaves the event unconsumed, so the view's own click and check handling
        // still runs after this.
        return false;
    }


}
