package callbacks;

import android.view.View;

import com.android.volley.Response;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.google.android.gms.maps.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
        // Each result gives its name, its address and its position. A reply that does not parse
        // leaves the list with the places read so far.
        try {
            JSONArray results = new JSONObject(response).getJSONArray("results");
            for (int i = 0; i < results.length(); i++) {
                JSONObject result = results.getJSONObject(i);
                JSONObject location = result.getJSONObject("geometry").getJSONObject("location");
                RouteItem suggestion = new RouteItem();
                suggestion.name = result.getString("name");
                suggestion.address = result.getString("formatted_address");
                suggestion.lat = location.getDouble("lat");
                suggestion.lng = location.getDouble("lng");
                cxt.suggestions.add(suggestion);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
