package app.listeners;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.branenor.direction.directions.activities.MapsCompassActivity;

/**
 * This is built from the activity rather than started as a service, and all work happens in the
 * constructor. The callbacks are empty, so lastLocation keeps only the last known fix found at
 * construction, and the updates it requests are stopped there too.
 */
public final class CompassLocationService extends Service implements LocationListener {
    public boolean gpsEnabled;
    public boolean canGetLocation;
    public Location lastLocation;
    public LocationManager locationManager;

    public CompassLocationService(MapsCompassActivity context) {
        try {
            this.locationManager = (LocationManager) context.getSystemService("location");
            this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
            boolean networkEnabled = this.locationManager.isProviderEnabled("network");
            // canGetLocation is true once either provider is enabled, even if no fix turns out to
            // be known.
            if (this.gpsEnabled || networkEnabled) {
                this.canGetLocation = true;
                if (networkEnabled) {
                    // Updates arrive at most every 60 s or 10 m, whichever limit is reached.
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
                // When GPS is enabled, its last known fix replaces the network one; with no GPS
                // fix yet, the network one stays.
                if (this.gpsEnabled) {
                    this.locationManager.requestLocationUpdates("gps", 60000L, 10.0F, this);
                    if (this.locationManager != null) {
                        Location lastKnown = this.locationManager.getLastKnownLocation("gps");
                        if (lastKnown != null) {
                            this.lastLocation = lastKnown;
                        }
                        if (this.lastLocation != null) {
                            this.lastLocation.getLatitude();
                            this.lastLocation.getLongitude();
                        }
                    }
                }
                // The callbacks are empty, so the updates stop once the last known fixes are read.
                this.locationManager.removeUpdates(this);
            }
        } catch (Exception e) {
            // Any failure, such as a SecurityException without location permission, is logged and
            // keeps whatever fields were already set.
            e.printStackTrace();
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
