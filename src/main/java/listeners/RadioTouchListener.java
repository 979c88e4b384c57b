/*
 * Sets all four radios on every touch, checking exactly one by action, so they always end
 * one-of-four whatever was checked before. The event type is not checked, so down, move and up all
 * run it.
 */
package listeners;

import android.view.MotionEvent;
import android.view.View;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;

/**
 * Keeps one travel-mode radio of the route planner checked, like TravelModeTouchListener on the
 * location screen: action 0 is driving, 1 bicycling, 2 transit, and any other value walking. The
 * checked radio picks the mode of the next route.
 */
public final class RadioTouchListener implements View.OnTouchListener {
    public final FindRouteMenu3Activity activity;
    public final int action;

    public RadioTouchListener(FindRouteMenu3Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.drivingRadio.setChecked(action == 0);
        activity.bicyclingRadio.setChecked(action == 1);
        activity.transitRadio.setChecked(action == 2);
        // Walking is the catch-all, so action 3 or -1 both check it.
        activity.walkingRadio.setChecked(action != 0 && action != 1 && action != 2);
        // The event is not consumed, so the radio's own handling still runs.
        return false;
    }
}
