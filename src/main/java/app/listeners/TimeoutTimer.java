/*
 * Three-second countdown that shows a loading view while it runs and hides it at the end. Kind 0
 * acts on MyLocationActivity, and any other kind acts on SearchNearbyActivity. On finish it also
 * cancels that activity's timer field and sets it to null.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.branenor.direction.directions.activities.MyLocationActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;

import androidx.appcompat.app.AppCompatActivity;

public final class TimeoutTimer extends CountDownTimer {
    public final AppCompatActivity activity;
    public final int kind;

    public TimeoutTimer(AppCompatActivity activity, int kind) {
        // The countdown lasts 3000 ms and ticks every 1000 ms. Each tick sets the loading view
        // visible again, so it reappears within a second if something hid it meanwhile.
        super(3000L, 1000L);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        switch (kind) {
            // The activity's class must match kind, or the cast throws ClassCastException on the
            // first tick.
            case 0 -> ((MyLocationActivity) activity).progressLayout.setVisibility(View.VISIBLE);
            default -> ((SearchNearbyActivity) activity).loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFinish() {
        switch (kind) {
            case 0:
                MyLocationActivity myLocation = (MyLocationActivity) activity;
                myLocation.progressLayout.setVisibility(View.GONE);
                // Cancelling has no effect on a timer that already finished. Any exception from it
                // is swallowed, and the view stays hidden either way.
                CountDownTimer timer = myLocation.timer;
                if (timer != null) {
                    try {
                        timer.cancel();
                        myLocation.timer = null;
                    } catch (Exception e) {

                    }
                }
                break;
            default:
                SearchNearbyActivity searchNearby = (SearchNearbyActivity) activity;
                searchNearby.loadingLayout.setVisibility(View.GONE);
                CountDownTimer nearbyTimer = searchNearby.timer;
                if (nearbyTimer != null) {
                    try {
                        nearbyTimer.cancel();
                        searchNearby.timer = null;
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }
}
