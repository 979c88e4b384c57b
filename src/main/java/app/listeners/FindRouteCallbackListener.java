package app.listeners;

import android.view.View;

import callbacks.ProgressCallback;
import com.branenor.direction.directions.activities.FindRouteActivity;
import app.measure.OnItemTapListener;
import models.SuggestionItem;

/**
 * One object acts both as the progress callback, which hides loadingLayout, and as the tap
 * listener for suggestion items.
 */
public final class FindRouteCallbackListener implements ProgressCallback, OnItemTapListener {
    public final FindRouteActivity activity;

    public FindRouteCallbackListener(FindRouteActivity findRouteActivity) {
        this.activity = findRouteActivity;
    }

    @Override
    public void hideProgress() {
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemTap(int index) {
        FindRouteActivity activity = this.activity;
        // The guard only checks that the list is not empty. index must still be below suggestions'
        // size.
        if (activity.suggestions.size() > 0) {
            SuggestionItem suggestionItem = (SuggestionItem) activity.suggestions.get(index);
            throw null;
        }
    }
}
