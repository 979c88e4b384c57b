package locationcalls;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.GoogleApiClient;
import fusedlocation.FusedLocationCallback;
import com.google.android.gms.location.LocationListener;
import locationapi.LocationClient;
import locationapi.StatusPendingResult;

/**
 * Stand-in for the Google Play services call behind FusedLocationApi.removeLocationUpdates: run by
 * a GoogleApiClient, it stops the updates that listener receives; the service's answer becomes
 * this call's Status.
 */
public final class RemoveUpdatesCall extends StatusPendingResult {
    private final LocationListener listener;

    public RemoveUpdatesCall(GoogleApiClient client, LocationListener listener) {
        super(client);
        this.listener = listener;
    }

    @Override
    public void doExecute(Client connection) throws RemoteException {
        ((LocationClient) connection).helper.removeLocationUpdates(listener, new FusedLocationCallback(2, this));
    }
}
