/*
 * Handles marker taps, location failures and Volley errors for SearchNearbyActivity. A tap on a
 * place marker stores the marker and destination, shows the result panel and the navigate button,
 * and sends a driving directions request from the selected marker through requestFromUrl. A
 * location failure starts a settings resolution or is logged. A failed Volley request hides the
 * loading view.
 */
package app.listeners;

import android.content.IntentSender;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.branenor.direction.directions.activities.SearchNearbyActivity;
import com.google.android.gms.maps.model.LatLng;
import config.ApiKeyProvider;
import com.google.android.gms.maps.CameraUpdateFactory;
import urls.DirectionsUrlBuilder;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.Marker;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnFailureListener;

public final class SearchMapListener implements OnFailureListener, OnMarkerClickListener, Response.ErrorListener {
    public final int kind;
    public final SearchNearbyActivity activity;

    public SearchMapListener(SearchNearbyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        SearchNearbyActivity cxt = activity;
        cxt.clickedMarker = marker;
        // The old route line is removed before the origin check, so it goes even when the tap
        // turns out to be on the origin itself.
        if (null != cxt.routeLine) {
            cxt.routeLine.remove();
        }
        LatLng origin = cxt.selectedMarker.getPosition();
        LatLng dest = marker.getPosition();
        try {
            // A tap on the selected marker gives equal coordinates and returns early. If either
            // position is null, the field access throws inside this try, and the method also
            // returns false.
            if (origin.latitude == dest.latitude && origin.longitude == dest.longitude) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        try {
            cxt.destination = dest;
            // The URL asks for driving mode and uses the configured API key. Any exception from
            // here to the request is swallowed.
            String sourceDestURL = DirectionsUrlBuilder.buildDirectionsUrl(origin, dest, "driving", ApiKeyProvider.getApiKey());
            Log.d("onMapClick", sourceDestURL.toString());
            cxt.searchText = marker.getTitle();
            cxt.resultsLayout.setVisibility(View.VISIBLE);
            cxt.navigateButton.setVisibility(View.VISIBLE);
            // The status line shows the marker title only when there is one. Otherwise it keeps
            // its earlier text.
            if (cxt.searchText != null) {
                cxt.statusText.setText(cxt.searchText);
            }
            SearchNearbyActivity.requestFromUrl(cxt, sourceDestURL);
        } catch (Exception e) {
        }
        // The camera move runs even if the request step threw. It centres on the origin, not the
        // tapped place, then animates to zoom 14.
        cxt.googleMap.moveCamera(CameraUpdateFactory.newLatLng(origin));
        cxt.googleMap.animateCamera(CameraUpdateFactory.zoomTo(14));
        // Returning false lets the map also run its default marker-click behaviour.
        return false;
    }

    @Override
    public void onFailure(Exception e) {
        SearchNearbyActivity cxt = activity;
        // Code 6 starts a resolution with request code 214, 8502 is logged, and other codes are
        // ignored. A failure that is not an ApiException makes the cast throw.
        int statusCode = ((ApiException) e).status.statusCode;
        if (statusCode == 6) {
            // Location settings are not satisfied, but can be fixed by showing the user
            // a dialog.
            try {
                ResolvableApiException rae = (ResolvableApiException) e;
                rae.startResolution(cxt, 214);
            } catch (IntentSender.SendIntentException sie) {
                Log.e("GPS", "Unable to execute request.");
            }
        } else if (statusCode == 8502) {
            Log.e("GPS", "Location settings are inadequate, and cannot be fixed here. Fix in Settings.");
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both branches hide the loading view, so kind does not change the outcome.
        switch (kind) {
            case 2 -> activity.loadingLayout.setVisibility(View.GONE);
            default -> activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
