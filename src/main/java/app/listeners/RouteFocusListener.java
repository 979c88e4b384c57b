/*
 * Tidies an address field when its focus changes: mode 0 handles the origin field and any other
 * mode handles the destination field. On every focus change it clears that field's skip flag, so a
 * flag whose setText never reached AutoSuggestWatcher cannot cause a later real edit to be
 * ignored. When the field gains focus while it is empty after trimming, its right-hand drawable is
 * removed.
 */
package app.listeners;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;


public final class RouteFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final FindRouteMenu3Activity activity;

    public RouteFocusListener(FindRouteMenu3Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.mode) {
            default:
                // The reset runs both when the field gains focus and when it loses it.
                if (activity.ignoreDestinationTextChange) {
                    activity.ignoreDestinationTextChange = false;
                }
                if (hasFocus) {
                    String text = activity.destinationInput.getText().toString().trim();
                    // A field with text keeps its drawable. Only an empty field, after trimming,
                    // is cleared.
                    if (text == null || !text.equals("")) {
                        return;
                    }
                    Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165378);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    activity.destinationInput.setCompoundDrawables(null, null, null, null);
                    return;
                }
                return;
            case 0:
                if (activity.ignoreOriginTextChange) {
                    activity.ignoreOriginTextChange = false;
                }
                if (hasFocus) {
                    String text = activity.originInput.getText().toString().trim();
                    if (text == null || !text.equals("")) {
                        return;
                    }
                    Drawable icon = ContextCompat.getDrawable(activity.getApplicationContext(), 2131165379);
                    icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    activity.originInput.setCompoundDrawables(null, null, null, null);
                    return;
                }
                return;
        }
    }
}
