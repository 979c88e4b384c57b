/*
 * Gesture listener that marks every single tap-up as handled, so that GestureDetector.onTouchEvent
 * returns true when a tap ends.
 */
package app.measure;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
