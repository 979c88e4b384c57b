package locationcalls;

import android.os.RemoteException;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ListenerId;
import fusedlocation.FusedLocationCallback;
import locationapi.LocationClient;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Google Play services unregistration call that pairs with LocationUpdatesCall:
 * built from the client and the key of the listener whose updates it stops, over the client's
 * connection, completing source with the outcome.
 */
public final class UnregisterUpdatesCall {
    private final GoogleApi api;
    public final ListenerId key;

    public UnregisterUpdatesCall(GoogleApi api, ListenerId key) {
        this.api = api;
        this.key = key;
    }

    public void unregister(TaskCompletionSource source) throws RemoteException {
        ((LocationClient) api.getClient()).helper.removeLocationCallbackUpdates(key, new FusedLocationCallback(source));
    }
}
