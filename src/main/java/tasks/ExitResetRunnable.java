/*
 * type is stored but never read. target must be a MainActivity, and run only sets its readyToExit
 * flag to false.
 */
package tasks;

import com.branenor.direction.directions.MainActivity;

/**
 * Runnable selected by type. Type 4 closes the home screen's press-back-again-to-exit window:
 * MainActivity posts it 2000 ms after the first back press.
 */
public final class ExitResetRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ExitResetRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        ((MainActivity) target).readyToExit = false;
    }
}
