package common;

import com.google.android.gms.common.api.Result;

import com.google.android.gms.location.LocationSettingsResponse;

/**
 * Stand-in for the Google Play services result converter of PendingResultUtil.toResponseTask:
 * turns a call's result into its response object, which keeps nothing of the result since the app
 * reads none of it.
 */
public final class ResultHolder {
    private final LocationSettingsResponse response;

    public ResultHolder(LocationSettingsResponse response) {
        this.response = response;
    }

    public LocationSettingsResponse convert(Result result) {
        return response;
    }
}
