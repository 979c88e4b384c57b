/*
 * Finishes a reverse-geocode request for whichever screen asked for it. It hides that screen's
 * loader and clears its map. It takes the first result's formatted address as the place text, or a
 * string resource when there is none, then drops a marker at the stored latitude and longitude
 * with the camera on it. The three branches share this shape but differ in the field holding the
 * text, the marker hue and alpha, and the field keeping the marker. The last branch then starts a
 * nearby-places search when the search box holds text.
 */
package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.branenor.direction.directions.activities.FindRouteActivity;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;
import com.branenor.direction.directions.service_api.GeocodeResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import androidx.appcompat.app.AppCompatActivity;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;
import urls.NearbyUrlBuilder;
import com.google.android.gms.maps.CameraUpdateFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One Retrofit callback is shared by three screens. The target must be the class that matches
 * action, or the cast throws ClassCastException: 0 is FindRouteActivity, 1 is MyLocationActivity,
 * and any other value is SearchNearbyActivity.
 */
public final class GeocodeResponseCallback implements Callback {
    /**
     * Selects the branch in both callbacks, and so fixes which activity class target must be.
     */
    public final int action;
    /**
     * Held as the shared supertype and cast in each branch.
     */
    public final AppCompatActivity target;
    public final double latitude;
    public final double longitude;

    /**
     * latitude and longitude are the point where the marker is placed and the camera is centred
     * once the response arrives.
     */
    public GeocodeResponseCallback(AppCompatActivity host, double latitude, double longitude, int action) {
        this.action = action;
        this.target = host;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // On failure only the screen's loading or progress view is hidden. Markers and camera are
        // left as they were.
        switch (action) {
            case 0:
                ((FindRouteActivity) this.target).loadingLayout.setVisibility(View.GONE);
                break;
            case 1:
                ((MyLocationActivity) this.target).progressLayout.setVisibility(View.GONE);
                break;
            default:
                ((SearchNearbyActivity) this.target).loadingLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Only the default branch assigns and reads radius.
        double radius;
        switch (action) {
            case 0:
                FindRouteActivity activity = (FindRouteActivity) target;
                activity.loadingLayout.setVisibility(View.GONE);
                GoogleMap mapController = activity.mapController;
                // Earlier markers are cleared before the new one is added, so only one result
                // marker is shown.
                if (mapController != null) {
                    // On the route screen this runs after the first tap of a pair. Clearing here
                    // removes anything drawn for an earlier pair but leaves selectedPoints
                    // untouched.
                    mapController.clear();
                }
                if (response != null) {
                    GeocodeResponse geocodeResponse = (GeocodeResponse) response.body();
                    // The best match's formatted address names the point. Without a match the
                    // fallback below is used.
                    if (geocodeResponse.results.size() > 0) {
                        // Only a non-empty result list overwrites addressText. Otherwise it keeps
                        // whatever an earlier lookup left there.
                        activity.addressText = geocodeResponse.results.get(0).formattedAddress;
                    }
                }
                // When no address text is set, a string resource is used instead, so the marker
                // title is never null.
                if (activity.addressText == null) {
                    activity.addressText = activity.getResources().getString(2131689583);
                }
                LatLng latLng = new LatLng(latitude, longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position = latLng;
                // The coordinates are joined with a comma, for example 40.7 and -74.0 give
                // "40.7,-74.0".
                markerOptions.title = latitude + "," + longitude;
                markerOptions.snippet = activity.addressText != null ? activity.addressText : activity.getResources().getString(2131689583);
                markerOptions.alpha = 0.8f;
                markerOptions.rotation = 20.0f;
                // The hue is on the 0 to 360 colour wheel. 300 gives this screen's marker a
                // different colour from the 120 used in the other two branches.
                markerOptions.icon = BitmapDescriptorFactory.defaultMarker(300.0f);
                // The marker is kept on the activity so that it can be reached later.
                activity.currentMarker = activity.mapController.addMarker(markerOptions);
                activity.mapController.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                activity.mapController.animateCamera(CameraUpdateFactory.zoomTo(11.0f));
                // The camera ends centred on the point at zoom 15.
                activity.mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
                activity.currentMarker.showInfoWindow();
                return;
            case 1:
                MyLocationActivity myLocationActivity = (MyLocationActivity) target;
                myLocationActivity.progressLayout.setVisibility(View.GONE);
                GoogleMap myLocationMap = myLocationActivity.googleMap;
                if (myLocationMap != null) {
                    myLocationMap.clear();
                }
                if (response != null) {
                    GeocodeResponse myLocationGeocode = (GeocodeResponse) response.body();
                    // The best match's formatted address names the point. Without a match the
                    // fallback below is used.
                    if (myLocationGeocode.results.size() > 0) {
                        // As in the first branch, customTitle keeps its earlier value when the
                        // result list is empty.
                        myLocationActivity.customTitle = myLocationGeocode.results.get(0).formattedAddress;
                    }
                }
                // When no title is set, a string resource is used instead so the marker has one.
                if (myLocationActivity.customTitle == null) {
                    // AddressCopyListener uses this same string resource as its share subject.
                    myLocationActivity.customTitle = myLocationActivity.getResources().getString(2131689603);
                }
                LatLng myLocationPoint = new LatLng(latitude, longitude);
                MarkerOptions myLocationMarkerOptions = new MarkerOptions();
                myLocationMarkerOptions.position = myLocationPoint;
                myLocationMarkerOptions.title = latitude + "," + longitude;
                myLocationMarkerOptions.snippet = myLocationActivity.customTitle;
                myLocationMarkerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                // The marker is fully opaque here, where the route screen's marker uses 0.8.
                myLocationMarkerOptions.alpha = 1.0f;
                myLocationMarkerOptions.rotation = 20.0f;
                Marker myLocationMarker = myLocationActivity.googleMap.addMarker(myLocationMarkerOptions);
                // currentMarker is only replaced when addMarker returned a marker.
                if (myLocationMarker != null) {
                    myLocationActivity.currentMarker = myLocationMarker;
                }
                // Unlike branch 0, the camera goes straight to zoom 15 with no intermediate zoom
                // step.
                myLocationActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocationPoint, 15.0f));
                myLocationMarker.showInfoWindow();
                myLocationActivity.googleMap.getUiSettings().enableZoomControls();
                myLocationActivity.googleMap.getUiSettings().enableCompass();
                return;
            default:
                SearchNearbyActivity searchNearbyActivity = (SearchNearbyActivity) target;
                searchNearbyActivity.loadingLayout.setVisibility(View.GONE);
                GoogleMap nearbyMap = searchNearbyActivity.googleMap;
                if (nearbyMap != null) {
                    nearbyMap.clear();
                }
                if (response != null) {
                    GeocodeResponse nearbyGeocode = (GeocodeResponse) response.body();
                    // The best match's formatted address names the point. Without a match the
                    // fallback below is used.
                    if (nearbyGeocode.results.size() > 0) {
                        // placeName also keeps its earlier value when no result comes back.
                        searchNearbyActivity.placeName = nearbyGeocode.results.get(0).formattedAddress;
                    }
                }
                // When no place name is set, a string resource is used instead.
                if (searchNearbyActivity.placeName == null) {
                    searchNearbyActivity.placeName = searchNearbyActivity.getResources().getString(2131689603);
                }
                LatLng nearbyPoint = new LatLng(latitude, longitude);
                MarkerOptions nearbyMarkerOptions = new MarkerOptions();
                nearbyMarkerOptions.position = nearbyPoint;
                nearbyMarkerOptions.title = latitude + "," + longitude;
                nearbyMarkerOptions.snippet = searchNearbyActivity.placeName;
                nearbyMarkerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                nearbyMarkerOptions.alpha = 1.0f;
                nearbyMarkerOptions.rotation = 20.0f;
                Marker nearbyMarker = searchNearbyActivity.googleMap.addMarker(nearbyMarkerOptions);
                if (nearbyMarker != null) {
                    // selectedMarker is only replaced when addMarker returned a marker.
                    searchNearbyActivity.selectedMarker = nearbyMarker;
                }
                searchNearbyActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(nearbyPoint, 15.0f));
                nearbyMarker.showInfoWindow();
                searchNearbyActivity.googleMap.getUiSettings().enableZoomControls();
                searchNearbyActivity.googleMap.getUiSettings().enableCompass();
                // After the marker is placed, empty search text shows the empty-input dialog and
                // no new search is made.
                if (!searchNearbyActivity.searchInput.getText().toString().equals("")) {
                    // Search again around the current position with the entered value
                    if (searchNearbyActivity.googleMap != null) {
                        // Map markers and the previous places list are cleared first, so old
                        // results do not mix with the new ones.
                        searchNearbyActivity.googleMap.clear();
                        searchNearbyActivity.placesList.clear();
                        // The search point's marker is re-added right after the map was emptied,
                        // so it stays visible while results load.
                        searchNearbyActivity.addSearchMarker();
                        // The navigate button and results panel are hidden while the new search
                        // runs.
                        searchNearbyActivity.navigateButton.setVisibility(View.GONE);
                        searchNearbyActivity.resultsLayout.setVisibility(View.GONE);
                        // The key is fetched from ApiKeyProvider for each search and is not kept
                        // on this callback.
                        String apiKey = config.ApiKeyProvider.getApiKey();
                        // The search is centred on the activity's currentLat and currentLng, not
                        // on the geocoded point this callback just marked.
                        double lat = searchNearbyActivity.currentLat;
                        double lng = searchNearbyActivity.currentLng;
                        if (searchNearbyActivity.searchInput.getText().toString().equals("")) {
                            radius = 0.0d;
                        } else {
                            // Text that is not a number gives radius 0.
                            radius = NearbyUrlBuilder.radius(searchNearbyActivity.searchInput.getText().toString());
                        }
                        // The URL is stored on the activity before the request is sent.
                        searchNearbyActivity.requestUrl = NearbyUrlBuilder.buildSearchUrl(lat, lng, radius, searchNearbyActivity.searchParams.type, apiKey);
                        // getActiveNetworkInfo returns null when there is no active network. In
                        // that case a toast is shown and no request is sent.
                        NetworkInfo activeNetworkInfo = ((ConnectivityManager) searchNearbyActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                        if (activeNetworkInfo != null) {
                            if (activeNetworkInfo.getType() != 1) {
                                activeNetworkInfo.getType();
                            }
                            // Exceptions from requestPlaces are swallowed, so a failed request
                            // leaves the cleared map and hidden result views as they are.
                            try {
                                searchNearbyActivity.requestPlaces(searchNearbyActivity.requestUrl);
                            } catch (Exception e) {
                            }
                        } else {
                            // This is the same toast resource that FindRouteMapClickListener shows
                            // when there is no network.
                            Toast.makeText(searchNearbyActivity, searchNearbyActivity.getResources().getString(2131689609), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    // The marker placed above stays on the map while the dialog is shown.
                    searchNearbyActivity.showEmptyInputDialog();
                }
                return;
        }
    }
}
