package app.maps.internal;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Play services Maps listener GoogleMap.OnMapClickListener: a tap on the
 * map, away from markers, at the given point.
 */
public interface MapClickListener {
    void onMapClick(LatLng point);
}
