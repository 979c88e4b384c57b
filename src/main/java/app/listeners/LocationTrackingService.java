/*
 * Performs a single location lookup for any Context. It takes the network provider's last known
 * fix first, then tries GPS only when that gave none and fine or coarse permission is held. The
 * result is left in lastLocation for the caller to read after construction, and it is null when no
 * provider is enabled or none has a fix. Exceptions are printed and swallowed, so a failing
 * provider call does not escape the constructor.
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
import android.util.Log;

/**
 * Reads one last known fix during construction. The callbacks are empty, so later updates never
 * change lastLocation; the updates it requests are stopped there too.
 */
public final class LocationTrackingService extends Service implements LocationListener {
    /**
     * True when the GPS provider was enabled at construction; it is not updated afterwards.
     */
    public boolean gpsEnabled = false;
    public Location lastLocation;
    public LocationManager locationManager;

    public LocationTrackingService(Context context) {
        try {
            this.locationManager = (LocationManager) context.getSystemService("location");
            this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
            boolean networkEnabled = this.locationManager.isProviderEnabled("network");

            // With both providers off, lastLocation stays null and nothing is requested.
            if (!this.gpsEnabled && !networkEnabled) {
                return;
            }

            if (networkEnabled) {
                this.locationManager.requestLocationUpdates("network", 60000L, 10.0F, this);
                if (this.locationManager != null) {
                    Location lastKnown = this.locationManager.getLastKnownLocation("network");
                    // Assigned even when null, which is what lets the GPS branch below run.
                    this.lastLocation = lastKnown;
                    if (this.lastLocation != null) {
                        this.lastLocation.getLatitude();
                        this.lastLocation.getLongitude();
                    }
                }
            }

            // GPS is tried only if the network gave no fix, so a network fix is always kept here.
            if (this.gpsEnabled && this.lastLocation == null) {
                this.locationManager.requestLocationUpdates("gps", 60000L, 10.0F, this);
                Log.d("GPS Enabled", "GPS Enabled");
                if (this.locationManager != null) {
                    // Either fine or coarse permission suffices; with neither, construction ends
                    // with lastLocation null.
                    if (context.checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                        int coarsePermission = context.checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid());
                        if (coarsePermission != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                    }

                    // Replaces the null network result with the last GPS fix, which may itself be
                    // null.
                    Location lastKnown = this.locationManager.getLastKnownLocation("gps");
                    this.lastLocation = lastKnown;
                    if (this.lastLocation != null) {
                        this.lastLocation.getLatitude();
                        this.lastLocation.getLongitude();
                    }
                }
            }
            // The callbacks are empty, so the updates stop once the last known fix is read.
            this.locationManager.removeUpdates(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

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
}
