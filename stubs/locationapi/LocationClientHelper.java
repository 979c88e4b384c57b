package locationapi;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.internal.location.zzbd;

import java.util.HashMap;

import com.google.android.gms.common.api.internal.ListenerId;
import com.google.android.gms.common.api.internal.ListenerHolder;
import client.ServiceConnector;
import fusedlocation.FusedLocationCallback;
import ipc.ParcelUtils;

/**
 * Stand-in for the Google Play services helper of a location client (LocationClientHelper): it
 * reaches the location service through provider, and keeps one binder transport per app listener,
 * so that the updates of a listener can be stopped with the transport they were started with.
 */
public final class LocationClientHelper {
    public final ServiceConnector provider;
    public final Context context;
    private final HashMap<Object, LocationListenerTransport> listenerTransports = new HashMap<>();
    private final HashMap<ListenerId, LocationCallbackTransport> callbackTransports = new HashMap<>();

    public LocationClientHelper(Context context, ServiceConnector provider) {
        this.context = context;
        this.provider = provider;
    }

    /** Starts updates for a LocationListener (held by holder). */
    public void requestLocationUpdates(zzbd request, ListenerHolder holder, FusedLocationCallback result) throws RemoteException {
        LocationListenerTransport transport;
        synchronized (listenerTransports) {
            transport = listenerTransports.get(holder.listener);
            if (transport == null) {
                transport = new LocationListenerTransport(holder);
                listenerTransports.put(holder.listener, transport);
            }
        }
        update(new LocationRequestUpdateData(LocationRequestUpdateData.REQUEST_UPDATES, request, transport, null, result));
    }

    /** Starts updates for a LocationCallback (held by holder). */
    public void requestLocationCallbackUpdates(zzbd request, ListenerHolder holder, FusedLocationCallback result) throws RemoteException {
        LocationCallbackTransport transport;
        synchronized (callbackTransports) {
            transport = callbackTransports.get(holder.key);
            if (transport == null) {
                transport = new LocationCallbackTransport(holder);
                callbackTransports.put(holder.key, transport);
            }
        }
        update(new LocationRequestUpdateData(LocationRequestUpdateData.REQUEST_UPDATES, request, null, transport, result));
    }

    /** Stops the updates of a LocationListener; nothing is sent for a listener that has none. */
    public void removeLocationUpdates(Object listener, FusedLocationCallback result) throws RemoteException {
        LocationListenerTransport transport;
        synchronized (listenerTransports) {
            transport = listenerTransports.remove(listener);
        }
        if (transport != null) {
            update(new LocationRequestUpdateData(LocationRequestUpdateData.REMOVE_UPDATES, null, transport, null, result));
        }
    }

    /** Stops the updates of the LocationCallback registered under key; nothing is sent for one that has none. */
    public void removeLocationCallbackUpdates(ListenerId key, FusedLocationCallback result) throws RemoteException {
        LocationCallbackTransport transport;
        synchronized (callbackTransports) {
            transport = callbackTransports.remove(key);
        }
        if (transport != null) {
            update(new LocationRequestUpdateData(LocationRequestUpdateData.REMOVE_UPDATES, null, null, transport, result));
        }
    }

    /** Sends updateLocationRequest (code 59) to the location service. */
    private void update(LocationRequestUpdateData data) throws RemoteException {
        provider.ensureConnected();
        BaseProxy service = provider.getService();
        Parcel parcel = service.obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(parcel, data);
        service.transactAndReadExceptionReturnVoid(parcel, 59);
    }
}
