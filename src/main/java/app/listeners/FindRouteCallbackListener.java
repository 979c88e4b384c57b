package app.listeners;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.branenor.direction.directions.activities.FindRouteActivity;
import com.google.android.gms.maps.model.LatLng;
import app.measure.OnItemTapListener;
import models.RouteItem;

/**
 * One object acts both as the progress callback, which hides loadingLayout, and as the tap
 * listener for suggestion items.
 */
public final class FindRouteCallbackListener implements Response.ErrorListener, OnItemTapListener {
    public final FindRouteActivity activity;

    public FindRouteCallbackListener(FindRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemTap(int index) {
        FindRouteActivity activity = this.activity;
        // The guard only checks that the list is not empty. index must still be below suggestions'
        // size.
        if (activity.suggestions.size() > 0) {
            RouteItem suggestionItem = (RouteItem) activity.suggestions.get(index);
            // The list closes and the picked place is taken as the next point of the route, as a
            // tap on the map at that place would be.
            activity.suggestions.clear();
            activity.mRecyclerView.getAdapter().notifyDataSetChanged();
            new FindRouteMapClickListener(activity).onMapClick(new LatLng(suggestionItem.lat, suggestionItem.lng));
        }
    }
}
