package app.listeners;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;


/**
 * Mode 0 watches the origin input and any other mode the destination input.
 */
public final class RouteFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final FindRouteMenu3Activity activity;

    public RouteFocusListener(FindRouteMenu3Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.mode) {
            default:
                FindRouteMenu3Activity findRouteMenu3Activity = this.activity;
                // Any focus change, gained or lost, resets the ignore flag. That way the user's
                // next edit is not skipped by AutoSuggestWatcher.
                if (findRouteMenu3Activity.ignoreDestinationTextChange) {
                    findRouteMenu3Activity.ignoreDestinationTextChange = false;
                }
                if (z) {
                    String trim = findRouteMenu3Activity.destinationInput.getText().toString().trim();
                    // The icon is removed only when focus arrives on a field that is empty after
                    // trimming. A field holding text keeps its icon.
                    if (trim == null || !trim.equals("")) {
                        return;
                    }
                    Drawable drawable = ContextCompat.getDrawable(findRouteMenu3Activity.getApplicationContext(), 2131165378);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    findRouteMenu3Activity.destinationInput.setCompoundDrawables(null, null, null, null);
                    return;
                }
                return;
            case 0:
                FindRouteMenu3Activity findRouteMenu3Activity2 = this.activity;
                if (findRouteMenu3Activity2.ignoreOriginTextChange) {
                    findRouteMenu3Activity2.ignoreOriginTextChange = false;
                }
                if (z) {
                    String trim2 = findRouteMenu3Activity2.originInput.getText().toString().trim();
                    if (trim2 == null || !trim2.equals("")) {
                        return;
                    }
                    Drawable drawable2 = ContextCompat.getDrawable(findRouteMenu3Activity2.getApplicationContext(), 2131165379);
                    drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
                    findRouteMenu3Activity2.originInput.setCompoundDrawables(null, null, null, null);
                    return;
                }
                return;
        }
    }
}
