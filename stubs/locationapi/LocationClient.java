package locationapi;

import android.content.Context;

import com.google.android.gms.internal.ads.BaseProxy;

import com.google.android.gms.common.api.Api.Client;
import client.ServiceConnector;
import fusedlocation.LocationProviderProxy;

/**
 * Stand-in for the Google Play services location client (the GmsClient of LocationServices.API).
 * Connecting binds it to the location service, here the local LocationManagerService; getService
 * hands out the service proxy that the calls transact on.
 */
public final class LocationClient implements Client, ServiceConnector {
    public final LocationClientHelper helper;
    private final Context context;
    private BaseProxy service;

    public LocationClient(Context context) {
        this.context = context;
        this.helper = new LocationClientHelper(context, this);
    }

    @Override
    public synchronized void connect() {
        // Connecting is immediate here: the proxy is made at once over the in-process service,
        // while a Play services client binds to its service asynchronously and reports the
        // connection later through onConnected.
        service = new LocationProviderProxy(LocationManagerService.bind(context), LocationManagerService.DESCRIPTOR, 1);
    }

    @Override
    public synchronized void ensureConnected() {
        if (service == null) {
            throw new IllegalStateException("Not connected. Call connect() and wait for onConnected() to be called.");
        }
    }

    @Override
    public synchronized BaseProxy getService() {
        ensureConnected();
        return service;
    }
}
