/*
 * The coordinates are joined as Java prints doubles, such as "51.50809,-0.12804". mode and key are
 * appended as given, so they must already be URL-safe.
 */
package urls;

import com.google.android.gms.maps.model.LatLng;

/**
 * Builds the Directions URL between two points for one travel mode (driving, bicycling, transit
 * or walking).
 */
public final class DirectionsUrlBuilder {

    public static String buildDirectionsUrl(LatLng origin, LatLng destination, String mode, String key) {
        return "https://maps.googleapis.com/maps/api/directions/json?origin=" + origin.latitude + "," + origin.longitude
                + "&destination=" + destination.latitude + "," + destination.longitude
                + "&mode=" + mode + "&key=" + key;
    }
}
