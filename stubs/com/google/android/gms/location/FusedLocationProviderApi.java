package com.google.android.gms.location;

import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.location.zzbd;

import com.google.android.gms.common.api.Api.Client;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.GoogleApiClient;
import fusedlocation.FusedLocationCallback;
import locationapi.LocationClient;
import locationapi.StatusPendingResult;

/**
 * Stand-in for the Google Play services FusedLocationProviderApi
 * (LocationServices.FusedLocationApi), whose requestLocationUpdates the app's build made static:
 * it starts location updates for listener through a connected GoogleApiClient. The updates arrive
 * on the calling thread's looper; the returned call's result is the Status the location service
 * answers.
 */
public final class FusedLocationProviderApi {
    private FusedLocationProviderApi() {
    }

    public static StatusPendingResult requestLocationUpdates(GoogleApiClient client, final LocationRequest request, LocationListener listener) {
        final ListenerHolder holder = new ListenerHolder(Looper.myLooper(), listener, "LocationListener");
        return client.execute(new StatusPendingResult(client) {
            @Override
            public void doExecute(Client connection) throws RemoteException {
                zzbd internalRequest = new zzbd(request, zzbd.p, null, false, false, false, null);
                ((LocationClient) connection).helper.requestLocationUpdates(internalRequest, holder, new FusedLocationCallback(2, this));
            }
        });
    }
}
