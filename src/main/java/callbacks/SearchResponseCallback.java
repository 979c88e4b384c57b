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
        MyLocationActivity cxt = this.activity;
        cxt.progressLayout.setVisibility(View.GONE);
        cxt.suggestions.clear();
        RouteSearchListener.readPlaces(response, cxt.suggestions);
        cxt.suggestionAdapter.notifyDataSetChanged();
        // A search from the search button (MapMenuClickListener) sets hasRoute: the route then
        // goes straight to the best match.
        if (cxt.hasRoute) {
            cxt.hasRoute = false;
            if (cxt.suggestions.size() > 0) {
                RouteItem best = (RouteItem) cxt.suggestions.get(0);
                cxt.markerTitle = best.name;
                cxt.showRouteTo(new LatLng(best.lat, best.lng));
            }
        }
    }
}
