/*
 * A worker-thread loop that never touches views itself. It only posts activity.viewUpdater through
 * runOnUiThread and sleeps 1000 ms between posts. type is not read, and target must be a
 * MapsCompassActivity.
 */
package work;

import com.branenor.direction.directions.activities.MapsCompassActivity;

/**
 * Body of MapsCompassActivity.locationThread (type 5). Once a second, until the thread is
 * interrupted or the screen is finishing or destroyed, it hands the screen's viewUpdater to the
 * UI thread; the screen's time formats resolve to the second.
 */
public final class BackgroundTask implements Runnable {
    public final int type;
    public final Object target;

    public BackgroundTask(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        MapsCompassActivity activity = (MapsCompassActivity) target;
        try {
            // The three exit conditions are checked before every post, so the loop ends at most
            // one sleep after any of them holds.
            while (!Thread.currentThread().isInterrupted() && !activity.isFinishing()
                    && !activity.isDestroyed()) {
                activity.runOnUiThread(activity.viewUpdater);
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {
            // Thread.sleep clears the interrupt flag when it throws, so it is set again for the
            // thread's owner, and run returns.
            Thread.currentThread().interrupt();
        }
    }
}
