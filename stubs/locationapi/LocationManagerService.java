package locationapi;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.internal.location.zzad;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.Collections;
import java.util.HashMap;

import binder.BinderStub;
import fusedlocation.LocationCallbackProxy;
import ipc.ParcelUtils;
import com.google.android.gms.location.LocationSettingsResult;

/**
 * Stand-in for the location service of Google Play services (IGoogleLocationManagerService), as a
 * local Binder in the app's process that hands on to android.location.LocationManager:
 * <ul>
 * <li>21 getLastLocationWithPackage(String): replies the newest last known location of the enabled
 * providers, or null;</li>
 * <li>59 updateLocationRequest(LocationRequestUpdateData): opCode 1 listens to the GPS and network
 * providers at the request's interval and sends each fix to the app's ILocationListener (code 1,
 * the Location) or ILocationCallback (code 1, a LocationResult); opCode 2 stops that; the outcome
 * (status 0) goes to the IFusedLocationProviderCallback (code 1);</li>
 * <li>63 requestLocationSettingsDialog(LocationSettingsRequest, ISettingsCallbacks, String): answers
 * the ISettingsCallbacks (code 1) with status 0 when every request's accuracy can be had (GPS on for
 * high accuracy, GPS or network on for the others), else status 6 with a PendingIntent that opens
 * the location settings.</li>
 * </ul>
 * Fixes are delivered on the main looper. One service serves each application context.
 */
public final class LocationManagerService extends BinderStub {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";
    private static final int PRIORITY_HIGH_ACCURACY = 100;
    private static LocationManagerService instance;

    private final Context context;
    private final LocationManager locationManager;
    private final HashMap<IBinder, android.location.LocationListener> registrations = new HashMap<>();

    private LocationManagerService(Context context) {
        super(DESCRIPTOR, 1);
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The binder of the location service for this application. */
    public static synchronized IBinder bind(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new LocationManagerService(application);
        }
        return instance;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 21: {
                data.readString();
                Location location = lastLocation();
                reply.writeNoException();
                ParcelUtils.writeTypedObject(reply, location);
                return true;
            }
            case 59: {
                LocationRequestUpdateData update = ParcelUtils.readParcelable(data, LocationRequestUpdateData.CREATOR);
                updateLocationRequest(update);
                reply.writeNoException();
                return true;
            }
            case 63: {
                LocationSettingsRequest request = ParcelUtils.readParcelable(data, LocationSettingsRequest.CREATOR);
                IBinder callbacks = data.readStrongBinder();
                data.readString();
                checkSettings(request, callbacks);
                reply.writeNoException();
                return true;
            }
            default:
                return false;
        }
    }

    private Location lastLocation() {
        Location newest = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    private void updateLocationRequest(LocationRequestUpdateData update) {
        IBinder target = update.listener != null ? update.listener : update.callback;
        synchronized (registrations) {
            android.location.LocationListener previous = registrations.remove(target);
            if (previous != null) {
                locationManager.removeUpdates(previous);
            }
            if (update.opCode == LocationRequestUpdateData.REQUEST_UPDATES) {
                android.location.LocationListener forwarder = update.listener != null
                        ? location -> send(update.listener, "com.google.android.gms.location.ILocationListener", location)
                        : location -> send(update.callback, "com.google.android.gms.location.ILocationCallback",
                                new LocationResult(Collections.singletonList(location)));
                // Only the request's interval reaches LocationManager, with no minimum distance,
                // so GPS and network both listen whatever priority is asked; the fused provider of
                // Play services chooses its sources by the request's priority.
                long interval = update.request.request.interval;
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (locationManager.getAllProviders().contains(provider)) {
                        locationManager.requestLocationUpdates(provider, interval, 0f, forwarder, Looper.getMainLooper());
                    }
                }
                registrations.put(target, forwarder);
            }
        }
        if (update.resultCallback != null) {
            send(update.resultCallback, "com.google.android.gms.location.internal.IFusedLocationProviderCallback",
                    new zzad(new Status(0, null, null, null)));
        }
    }

    private void checkSettings(LocationSettingsRequest request, IBinder callbacks) {
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean satisfied = true;
        for (LocationRequest locationRequest : request.requests) {
            if (locationRequest.priority == PRIORITY_HIGH_ACCURACY ? !gps : !(gps || network)) {
                satisfied = false;
            }
        }
        Status status;
        if (satisfied) {
            status = new Status(0, null, null, null);
        } else {
            // The resolution here opens the system's location settings screen, while the Play
            // services resolution shows its own dialog that turns location on in place.
            PendingIntent resolution = PendingIntent.getActivity(context, 0,
                    new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
            status = new Status(6, "RESOLUTION_REQUIRED", resolution, null);
        }
        send(callbacks, "com.google.android.gms.location.internal.ISettingsCallbacks", new LocationSettingsResult(status));
    }

    /** Calls code 1 of an app-side callback binder, one way, with value. */
    private static void send(IBinder binder, String descriptor, android.os.Parcelable value) {
        BaseProxy proxy = new LocationCallbackProxy(binder, descriptor, 1);
        Parcel parcel = proxy.obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(parcel, value);
        try {
            proxy.remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException e) {
            // The app's side is gone; there is nobody left to tell.
        } finally {
            parcel.recycle();
        }
    }
}
