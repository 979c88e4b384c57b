/*
 * Intercepts the lift of a touch and tests it against the compound drawables in
 * getCompoundDrawables order. The first drawable hit is reported to the IndexSelectListener by its
 * position, and the event is consumed. Any other touch, or one that hits no drawable, goes to the
 * normal EditText handling, and with no listener set every touch does.
 */
package com.branenor.direction.directions.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.measure.IndexSelectListener;

/**
 * An EditText that reports taps on its compound drawables. When a finger is lifted over one of
 * them, the listener gets its position in getCompoundDrawables order (0 left, 1 top, 2 right,
 * 3 bottom), and the tap is consumed.
 */
public class CustomEditText extends AppCompatEditText {
    public IndexSelectListener drawableClickListener;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(IndexSelectListener listener) {
        this.drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is tested, so the down and move events of the same gesture still reach
        // the EditText; only the lift is consumed.
        if (drawableClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables();
            float x = event.getX();
            float y = event.getY();
            // Sides are checked from 0 to 3 and the first hit wins, so in a corner where both the
            // left and top drawables match, the left one (0) is reported.
            for (int position = 0; position < drawables.length; position++) {
                Drawable drawable = drawables[position];
                if (drawable == null) {
                    continue;
                }
                boolean hit;
                switch (position) {
                    case 0:
                        // A hit covers the whole strip along that edge, whatever the other
                        // coordinate: a left icon with 40-pixel-wide bounds and 16 pixels of
                        // padding makes any x up to 56 a hit. The test uses the drawable's bounds,
                        // not its intrinsic size.
                        hit = x <= getPaddingLeft() + drawable.getBounds().width();
                        break;
                    case 1:
                        hit = y <= getPaddingTop() + drawable.getBounds().height();
                        break;
                    case 2:
                        // Measured in from the right edge: in a 600-pixel-wide view with 16 pixels
                        // of right padding and a 40-pixel icon, any x from 544 up counts.
                        hit = x >= getWidth() - getPaddingRight() - drawable.getBounds().width();
                        break;
                    default:
                        // Position 3, the bottom drawable, is the only case left here.
                        hit = y >= getHeight() - getPaddingBottom() - drawable.getBounds().height();
                        break;
                }
                if (hit) {
                    drawableClickListener.select(position);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
