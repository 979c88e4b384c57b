/*
 * Reacts to two events on the my-location screen: an input action from the search field, which can
 * clear it, and a failed Volley request, which hides the progress layout. Both paths write
 * straight to public views of the activity given at construction.
 */
package app.listeners;

import android.view.View;
import com.branenor.direction.directions.activities.MyLocationActivity;

import app.measure.IndexSelectListener;
import support.InputActions;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class MyLocationSearchListener implements IndexSelectListener, Response.ErrorListener {
    public final int kind;
    public final MyLocationActivity activity;

    /**
     * kind only feeds the error switch; select ignores it, so one instance can serve either role.
     */
    public MyLocationSearchListener(MyLocationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void select(int option) {
        // Only action 3 clears the search field, its drawables and the info text.
        if (InputActions.getAction(option) == 3) {
            activity.searchInput.setCompoundDrawables(null, null, null, null);
            activity.searchInput.setText("");
            activity.resultTitle.setText("");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both branches hide the progress layout (8 is View.GONE), so kind does not change the
        // result.
        switch (kind) {
            case 1 -> activity.progressLayout.setVisibility(View.GONE);
            default -> activity.progressLayout.setVisibility(View.GONE);
        }
    }
}
