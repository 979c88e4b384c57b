/*
 * Reads a last known fix from the network provider and falls back to GPS only when the network
 * gave none. fetchLocation both stores the fix in lastLocation and returns it, so callers may use
 * either. The constructor runs it once. Permission is checked only before the GPS read, and any
 * exception is printed and turned into a null return.
 */
package app.listeners;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import com.branenor.direction.directions.activities.CurrentAddressActivity;

/**
 * Looks up one location for CurrentAddressActivity at construction. The callbacks are empty, so
 * fetchLocation must be called again to refresh lastLocation; each call stops the updates it
 * requests once the fixes are read.
 */
public final class CurrentAddressLocationService extends Service implements LocationListener {
    /**
     * Stays unchanged when both providers are disabled, so an earlier fix survives that case; the
     * network read overwrites it even with null.
     */
    public Location lastLocation;
    public final CurrentAddressActivity activity;
    public LocationManager locationManager;
    /**
     * Rewritten from the provider state on every fetchLocation call.
     */
    public boolean gpsEnabled = false;

    public CurrentAddressLocationService(CurrentAddressActivity context) {
        this.activity = context;
        this.fetchLocation();
    }

    @Override
    public final void onLocationChanged(Location location) {
    }

    @Override
    public final void onProviderDisabled(String provider) {
    }

    @Override
    public final void onProviderEnabled(String provider) {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    public final Location fetchLocation() {
        try {
            this.locationManager = (LocationManager) this.activity.getSystemService(Context.LOCATION_SERVICE);
            this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
            boolean networkEnabled = this.locationManager.isProviderEnabled("network");

            // With both providers off nothing is requested, so no removeUpdates is needed; the
            // first call returns null here.
            if (!this.gpsEnabled && !networkEnabled) {
                return this.lastLocation;
            }

            if (networkEnabled) {
                this.locationManager.requestLocationUpdates("network", 60000L, 10.0F, this);
                if (this.locationManager != null) {
                    Location lastKnown = this.locationManager.getLastKnownLocation("network");
                    this.lastLocation = lastKnown;
                    if (this.lastLocation != null) {
                        this.lastLocation.getLatitude();
                        this.lastLocation.getLongitude();
                    }
                }
            }

            // Example: network on with a fix skips GPS; network on with no fix, or network off,
            // reads GPS when GPS is enabled.
            if (this.gpsEnabled && this.lastLocation == null) {
                try {
                    this.locationManager.requestLocationUpdates("gps", 60000L, 10.0F, this);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Removing this listener also drops the network request made above;
                    // lastLocation is null on this path anyway.
                    this.locationManager.removeUpdates(this);
                    return null;
                }
                if (this.locationManager != null) {
                    CurrentAddressActivity activity = this.activity;
                    // Either fine or coarse permission is enough; with neither, the current
                    // lastLocation, which is null here, is returned.
                    if (activity.checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                        int coarsePermission = activity.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid());
                        if (coarsePermission != PackageManager.PERMISSION_GRANTED) {
                            return this.lastLocation;
                        }
                    }

                    Location lastKnown = this.locationManager.getLastKnownLocation("gps");
                    this.lastLocation = lastKnown;
                    if (this.lastLocation != null) {
                        this.lastLocation.getLatitude();
                        this.lastLocation.getLongitude();
                    }
                }
            }
            // The callbacks are empty, so the updates stop once the last known fixes are read.
            this.locationManager.removeUpdates(this);
            return this.lastLocation;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached only after an exception; lastLocation keeps whatever was assigned before it.
        return null;

    }
}
