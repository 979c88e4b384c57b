package locationapi;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.GoogleApiClient;
import fusedlocation.ApiPendingResult;

/**
 * Stand-in for the Google Play services base of the FusedLocationApi calls, whose result is a
 * Status: a failure is its own result.
 */
public abstract class StatusPendingResult extends ApiPendingResult {

    public StatusPendingResult(GoogleApiClient client) {
        super(client);
    }

    @Override
    public Result createFailedResult(Status status) {
        return status;
    }
}
