package app.listeners;

import android.view.View;
import models.RouteItem;
import app.measure.OnItemTapListener;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.google.android.gms.maps.model.LatLng;

/**
 * One class serves both result lists: mode 0 reads the origin results and any other mode reads the
 * destination results.
 */
public final class RouteMenuItemListener implements OnItemTapListener, Response.ErrorListener {
    public final int mode;
    public final FindRouteMenu3Activity activity;

    public RouteMenuItemListener(FindRouteMenu3Activity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Both branches hide the loading layout, so every mode behaves the same here.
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
    public final void onItemTap(int i) {
        switch (this.mode) {
            default:
                FindRouteMenu3Activity findRouteMenu3Activity = this.activity;
                // The size check only stops a lookup in an empty list.
                if (findRouteMenu3Activity.destinationResults.size() > 0) {
                    RouteItem routeItem = findRouteMenu3Activity.destinationResults.get(i);
                    // The tapped place becomes point B: its name fills the field (the flag makes
                    // AutoSuggestWatcher skip that change), the list closes and a marker shows it.
                    findRouteMenu3Activity.latLonRouteB = new LatLng(routeItem.lat, routeItem.lng);
                    findRouteMenu3Activity.addressB = routeItem.address;
                    findRouteMenu3Activity.ignoreDestinationTextChange = true;
                    findRouteMenu3Activity.destinationInput.setText(routeItem.name);
                    findRouteMenu3Activity.destinationResults.clear();
                    findRouteMenu3Activity.adapterB.notifyDataSetChanged();
                    findRouteMenu3Activity.addMarker(routeItem.lat, routeItem.lng, routeItem.address);
                }
                return;
            case 0:
                FindRouteMenu3Activity findRouteMenu3Activity2 = this.activity;
                if (findRouteMenu3Activity2.originResults.size() > 0) {
                    RouteItem routeItem2 = findRouteMenu3Activity2.originResults.get(i);
                    // The same for point A.
                    findRouteMenu3Activity2.latLonRoute = new LatLng(routeItem2.lat, routeItem2.lng);
                    findRouteMenu3Activity2.addressA = routeItem2.address;
                    findRouteMenu3Activity2.ignoreOriginTextChange = true;
                    findRouteMenu3Activity2.originInput.setText(routeItem2.name);
                    findRouteMenu3Activity2.originResults.clear();
                    findRouteMenu3Activity2.adapterA.notifyDataSetChanged();
                    findRouteMenu3Activity2.addMarker(routeItem2.lat, routeItem2.lng, routeItem2.address);
                }
                return;
        }
    }
}
