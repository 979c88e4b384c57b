/*
 * Each method resolves a resource id against the given context and applies it to one view.
 */
package styling;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Colours the map screens' tabs and buttons from resources: text colour, image tint and the
 * image's background drawable.
 */
public final class ViewStyler {

    public static void setTextColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * setColorFilter with a colour int tints the image in SRC_ATOP mode.
     */
    public static void setTint(Context context, int colorRes, ImageView view) {
        view.setColorFilter(ContextCompat.getColor(context, colorRes));
    }

    /**
     * The drawable is set as the view's background, not its image content.
     */
    public static void setImage(Context context, int drawableRes, ImageView view) {
        view.setBackground(ContextCompat.getDrawable(context, drawableRes));
    }
}
