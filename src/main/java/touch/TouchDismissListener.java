/*
 * It reacts only to the switch into SCROLL_STATE_DRAGGING, the state a finger drag starts.
 * Settling after a fling and returning to idle leave the keyboard as it is. The activity is used
 * only to fetch the input method service.
 */
package touch;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;

/**
 * Scroll listener of the route planner's suggestion lists: when the user starts dragging a list,
 * the soft keyboard is hidden so the list can be seen.
 */
public final class TouchDismissListener extends RecyclerView.OnScrollListener {
    public final FindRouteMenu3Activity activity;

    public TouchDismissListener(FindRouteMenu3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The token of the list's window names the window whose keyboard is to be hidden;
            // flags 0 asks for no special hide behaviour.
            inputMethodManager.hideSoftInputFromWindow(recyclerView.getWindowToken(), 0);
        }
    }
}
