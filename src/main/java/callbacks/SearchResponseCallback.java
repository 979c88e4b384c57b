/*
 * Handles a Volley text-search reply for MyLocationActivity. It hides the progress layout,
 * replaces the suggestion list with the places that RouteSearchListener.readPlaces parses from the
 * raw reply text, and refreshes the list's adapter. When a search-button search is pending, it
 * then routes to the first place.
 */
package callbacks;

import android.view.View;

import com.android.volley.Response;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.google.android.gms.maps.model.LatLng;

import listeners.RouteSearchListener;
import models.RouteItem;

/**
 * The Places Text Search reply of MyLocationActivity.searchPlaces (kind 2). The places found fill
 * the suggestion list; a tap on one routes to it (DirectionsCallback.onItemTap).
 */
public final class SearchResponseCallback implements Response.Listener<String> {
    public final int kind;
    public final MyLocationActivity activity;

    public SearchResponseCallback(MyLocationActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        activity.progressLayout.setVisibility(View.GONE);
        // Cleared first so readPlaces adds only this reply's places; a reply with none leaves the
        // list empty.
        activity.suggestions.clear();
        RouteSearchListener.readPlaces(response, activity.suggestions);
        activity.suggestionAdapter.notifyDataSetChanged();
        // A search from the search button (MapMenuClickListener) sets hasRoute: the route then
        // goes straight to the best match.
        if (activity.hasRoute) {
            // Reset before routing, so a later search typed into the field only fills the list and
            // does not route again.
            activity.hasRoute = false;
            // With no places found, no route is drawn and the flag is still cleared.
            if (activity.suggestions.size() > 0) {
                RouteItem best = (RouteItem) activity.suggestions.get(0);
                activity.markerTitle = best.name;
                activity.showRouteTo(new LatLng(best.lat, best.lng));
            }
        }
    }
}
