/*
 * Abstract pending result bound to LocationServices.API. The constructor checks the client and
 * takes the API's client key, and subclasses supply doExecute to run against a connected client.
 * setFailedResult completes the result with a failure built from a non-success status.
 */
package fusedlocation;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.Api.ClientKey;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.Preconditions;

public abstract class ApiPendingResult extends BasePendingResult {
    public final ClientKey client;
    public final Api api;

    public ApiPendingResult(GoogleApiClient apiClient) {
        super(apiClient);
        Preconditions.checkNotNull(apiClient, "GoogleApiClient must not be null");
        Api locationApi = LocationServices.API;
        Preconditions.checkNotNull(locationApi, "Api must not be null");
        client = locationApi.clientKey;
        api = locationApi;
    }

    public abstract void doExecute(Client connection) throws RemoteException;

    public final void setFailedResult(Status status) {
        // statusCode must be above 0. A status of 0 or below fails the argument check before any
        // result is set.
        Preconditions.checkArgument("Failed result must not be success", status.statusCode > 0);
        setResult(createFailedResult(status));
    }
}
