package com.google.android.gms.internal.ads;

import android.location.Geocoder;

/**
 * The app's own helper for the API 33 form of Geocoder.getFromLocation, which takes a listener.
 * It only sits in this package; it is not part of Google Play services. Callers check the API
 * level first. One result is asked for, as in the blocking path used below API 33.
 */
public final class Hp {

    public static void e(Geocoder geocoder, double latitude, double longitude,
            Geocoder.GeocodeListener listener) {
        geocoder.getFromLocation(latitude, longitude, 1, listener);
    }
}
