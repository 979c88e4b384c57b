/*
 * Turns a Places Text Search JSON reply into RouteItems and refreshes the planner's origin or
 * destination list. The mode picks both the list and its adapter, so the two stay paired. The
 * progress bar is hidden first whatever the reply holds. readPlaces is static and only appends, so
 * the caller clears the list first, as onResponse does.
 */
package listeners;

import android.view.View;

import com.android.volley.Response;
import com.branenor.direction.directions.activities.FindRouteMenu3Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import models.RouteItem;

/**
 * The Places Text Search reply of the route planner's search key. Mode 1 fills the origin result
 * list, the one-argument constructor the destination list; a tap on a result picks that place
 * (RouteMenuItemListener).
 */
public final class RouteSearchListener implements Response.Listener<String> {
    public final FindRouteMenu3Activity activity;
    public final int mode;

    public RouteSearchListener(FindRouteMenu3Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public RouteSearchListener(FindRouteMenu3Activity activity) {
        this.activity = activity;
        // Any mode other than 1 means the destination list.
        this.mode = 0;
    }

    @Override
    public final void onResponse(String response) {
        activity.linearProgress.setVisibility(View.GONE);
        ArrayList<RouteItem> results = mode == 1 ? activity.originResults : activity.destinationResults;
        // Old results go before parsing, so a reply that fails leaves only what was read from it.
        results.clear();
        readPlaces(response, results);
        if (mode == 1) {
            activity.adapterA.notifyDataSetChanged();
        } else {
            activity.adapterB.notifyDataSetChanged();
        }
    }

    /**
     * Adds the places of a Places Text Search reply to the list: each result gives its name, its
     * address and its position. A reply that does not parse leaves the list with the places read
     * so far.
     */
    public static void readPlaces(String response, List<RouteItem> into) {
        try {
            // A reply without results throws at once, so nothing is added.
            JSONArray places = new JSONObject(response).getJSONArray("results");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                // A result missing any field read below stops the loop there; example: with three
                // results and the second lacking formatted_address, only the first is added.
                JSONObject location = place.getJSONObject("geometry").getJSONObject("location");
                RouteItem item = new RouteItem();
                item.name = place.getString("name");
                item.address = place.getString("formatted_address");
                item.lat = location.getDouble("lat");
                item.lng = location.getDouble("lng");
                // The item is added only after all four fields are read, so no half-filled item
                // enters the list.
                into.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
