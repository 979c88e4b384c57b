package common;

import com.google.android.gms.common.api.Result;

import fusedlocation.SettingsResultMapper;

/**
 * Stand-in for the Google Play services result converter of PendingResultUtil.toResponseTask:
 * puts a call's result into its response object.
 */
public final class ResultHolder {
    private final SettingsResultMapper response;

    public ResultHolder(SettingsResultMapper response) {
        this.response = response;
    }

    public SettingsResultMapper convert(Result result) {
        response.setResult(result);
        return response;
    }
}
