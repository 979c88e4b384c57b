package locationcalls;

import android.os.RemoteException;

import com.google.android.gms.internal.location.zzbd;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.ListenerHolder;
import fusedlocation.FusedLocationCallback;
import locationapi.LocationClient;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for the Google Play services registration call of
 * FusedLocationProviderClient.requestLocationUpdates: it starts updates of request for the
 * LocationCallback held by holder, and completes source with the outcome. The app's build passes
 * the holder twice and a number (16) that the registration does not need.
 */
public final class LocationUpdatesCall {
    private final ListenerHolder holder;
    private final zzbd request;

    public LocationUpdatesCall(ListenerHolder holder, zzbd request, ListenerHolder transportHolder, int kind) {
        this.holder = holder;
        this.request = request;
    }

    public void register(Client client, TaskCompletionSource source) throws RemoteException {
        ((LocationClient) client).helper.requestLocationCallbackUpdates(request, holder, new FusedLocationCallback(0, source));
    }
}
