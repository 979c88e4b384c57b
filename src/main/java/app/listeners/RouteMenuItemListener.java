/*
 * Handles taps on a suggestion row and Volley error responses for the route screen. For taps, mode
 * 0 reads originResults and sets point A, while any other mode reads destinationResults and sets
 * point B. The skip flag it raises keeps AutoSuggestWatcher from querying the name it writes into
 * the field.
 */
package app.listeners;

import android.view.View;
import models.RouteItem;
import app.measure.OnItemTapListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.google.android.gms.maps.model.LatLng;

public final class RouteMenuItemListener implements OnItemTapListener, Response.ErrorListener {
    public final int mode;
    public final FindRouteMenu3Activity activity;

    public RouteMenuItemListener(FindRouteMenu3Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Every mode, 2 and all others alike, only hides linearProgress, so a failed request ends
        // the loading indicator and changes nothing else.
        switch (this.mode) {
            default:
                this.activity.linearProgress.setVisibility(View.GONE);
                return;
            case 2:
                this.activity.linearProgress.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onItemTap(int position) {
        switch (this.mode) {
            default:
                // A tap on an empty list does nothing, which covers rows tapped after the list has
                // been cleared.
                if (activity.destinationResults.size() > 0) {
                    RouteItem routeItem = activity.destinationResults.get(position);
                    // The tapped place becomes point B: its name fills the field (the flag makes
                    // AutoSuggestWatcher skip that change), the list closes and a marker shows it.
                    activity.latLonRouteB = new LatLng(routeItem.lat, routeItem.lng);
                    activity.addressB = routeItem.address;
                    // The flag must be set before setText, because setText calls afterTextChanged
                    // synchronously and the watcher checks the flag there.
                    activity.ignoreDestinationTextChange = true;
                    activity.destinationInput.setText(routeItem.name);
                    // The list is cleared only after routeItem has been read from it by position,
                    // and the adapter is then told so that the rows disappear.
                    activity.destinationResults.clear();
                    activity.adapterB.notifyDataSetChanged();
                    activity.addMarker(routeItem.lat, routeItem.lng, routeItem.address);
                }
                return;
            case 0:
                if (activity.originResults.size() > 0) {
                    RouteItem routeItem = activity.originResults.get(position);
                    // The same for point A.
                    activity.latLonRoute = new LatLng(routeItem.lat, routeItem.lng);
                    activity.addressA = routeItem.address;
                    activity.ignoreOriginTextChange = true;
                    activity.originInput.setText(routeItem.name);
                    activity.originResults.clear();
                    activity.adapterA.notifyDataSetChanged();
                    activity.addMarker(routeItem.lat, routeItem.lng, routeItem.address);
                }
                return;
        }
    }
}
