package app.maps.internal;

import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for the Google Play services Maps listener GoogleMap.OnMarkerClickListener. Returning
 * true consumes the tap; false lets the map centre on the marker and open its info window.
 */
public interface ActionListener {
    boolean onMarkerClick(Marker marker);
}
