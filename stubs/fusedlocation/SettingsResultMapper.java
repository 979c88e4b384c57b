package fusedlocation;

import com.google.android.gms.common.api.Result;

/**
 * Stand-in for the Google Play services class LocationSettingsResponse: the response a settings
 * check's task succeeds with, wrapping the LocationSettingsResult.
 */
public final class SettingsResultMapper {
    private Result result;

    public SettingsResultMapper() {
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
