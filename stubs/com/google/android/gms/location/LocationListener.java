package com.google.android.gms.location;

import android.location.Location;

/**
 * Stand-in for the Google Play services interface LocationListener: receives the updates of a
 * location request made through FusedLocationApi (FusedLocationProviderApi).
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
