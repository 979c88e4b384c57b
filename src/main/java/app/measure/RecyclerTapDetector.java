/*
 * Reports single taps on RecyclerView items to an OnItemTapListener without consuming the touches.
 * For each intercepted event it finds the topmost child under the touch and feeds the event to a
 * GestureDetector. That detector's SingleTapListener reports every tap-up, and on a tap the
 * child's adapter position is passed on.
 */
package app.measure;


import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerTapDetector extends RecyclerView.SimpleOnItemTouchListener {
    public final GestureDetector gestureDetector;
    public final OnItemTapListener listener;

    public RecyclerTapDetector(Context context, OnItemTapListener onItemTapListener) {
        this.listener = onItemTapListener;
        this.gestureDetector = new GestureDetector(context, new SingleTapListener());
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View view = null;
        float x = e.getX();
        float y = e.getY();
        // Later children are drawn on top, so the search runs from the last child down;
        // translation is added to the layout bounds, so moving items are hit where they appear.
        int i = rv.getChildCount() - 1;
        // Find the topmost child under the touch point.
        while (true) {
            if (i >= 0) {
                View child = rv.getChildAt(i);
                float translationX = child.getTranslationX();
                float translationY = child.getTranslationY();
                if (x >= child.getLeft() + translationX && x <= child.getRight() + translationX && y >= child.getTop() + translationY && y <= child.getBottom() + translationY) {
                    view = child;
                    break;
                }
                i--;
            } else {
                break;
            }
        }
        // Events over empty space never reach the gesture detector.
        if (view != null) {
            OnItemTapListener onItemTapListener = this.listener;
            if (this.gestureDetector.onTouchEvent(e)) {
                RecyclerView.ViewHolder holder = rv.getChildViewHolder(view);
                // Stays -1 when no view holder is found for the child.
                int position = -1;
                if (holder != null) {
                    RecyclerView owner = rv;
                    if (owner != null) {
                        position = owner.getChildAdapterPosition(view);
                    }
                }
                onItemTapListener.onItemTap(position);
            }
        }
        // Returning false leaves scrolling and the children's own clicks to the RecyclerView.
        return false;
    }

    @Override
    public final void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
