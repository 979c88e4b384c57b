package com.google.android.gms.location;

/**
 * Stand-in for the Google Play services class LocationCallback: receives the updates of a
 * location request made through a task-based location client.
 */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
