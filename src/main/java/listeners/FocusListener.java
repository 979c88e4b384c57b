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
        MyLocationActivity cxt = this.activity;
        // Any focus change clears the skip flag, so the user's next edit is not skipped by
        // SearchTextWatcher.
        if (cxt.addressSelected) {
            cxt.addressSelected = false;
        }
        // Focus arriving on an empty field removes its clear icon.
        if (hasFocus && cxt.searchInput.getText().toString().trim().equals("")) {
            cxt.searchInput.setCompoundDrawables(null, null, null, null);
        }
    }
}
