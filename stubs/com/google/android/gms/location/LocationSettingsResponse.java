package com.google.android.gms.location;

/**
 * Stand-in for the Google Play services class LocationSettingsResponse: the response a settings
 * check's task succeeds with. The app reads only that the check succeeded, so it does not keep
 * the LocationSettingsResult.
 */
public final class LocationSettingsResponse {
    public LocationSettingsResponse() {
    }
}
