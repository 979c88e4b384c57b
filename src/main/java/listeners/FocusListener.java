/*
 * Resets the addressSelected flag that SearchTextWatcher consumes and drops the clear icon when
 * focus lands on a blank field. It reads and writes the activity's fields directly; mode is stored
 * but onFocusChange never reads it.
 */
package listeners;

import android.view.View;

import com.branenor.direction.directions.activities.MyLocationActivity;

/**
 * Focus changes of the search field of MyLocationActivity (mode 1), like RouteFocusListener on the
 * route screen.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final MyLocationActivity activity;

    public FocusListener(MyLocationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Any focus change clears the skip flag, so the user's next edit is not skipped by
        // SearchTextWatcher.
        if (activity.addressSelected) {
            activity.addressSelected = false;
        }
        // Focus arriving on an empty field removes its clear icon.
        if (hasFocus && activity.searchInput.getText().toString().trim().equals("")) {
            activity.searchInput.setCompoundDrawables(null, null, null, null);
        }
    }
}
