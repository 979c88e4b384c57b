/*
 * Reads a one-time position from the device's location providers when constructed. The network
 * provider is read first and GPS second, so when both have a last known fix the GPS one ends up in
 * latitude, longitude and lastLocation. Updates are requested at 60 s or 10 m intervals, but the
 * callbacks do nothing with them. Any exception thrown on the way, such as one for a missing
 * location permission, is printed and leaves the fields as far as they had been set.
 */
package app.measure;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;

public final class LocationTracker extends Service implements LocationListener {
    /**
     * True only if the GPS provider was enabled at construction.
     */
    public boolean gpsEnabled;
    // Set when any location provider is enabled.
    public boolean networkEnabled;
    public LocationManager locationManager;
    /**
     * latitude and longitude stay 0.0 until a non-null fix is read; a null GPS fix keeps the
     * network values here while lastLocation becomes null.
     */
    public double latitude;
    public double longitude;
    public Location lastLocation;

    // Requests updates from each enabled provider and keeps its last known fix.
    public LocationTracker(AppCompatActivity context) {
        try {
            this.locationManager = (LocationManager) context.getSystemService("location");
            this.gpsEnabled = this.locationManager.isProviderEnabled("gps");
            boolean networkProviderEnabled = this.locationManager.isProviderEnabled("network");
            // With neither provider on, the constructor returns before registering anything, so
            // networkEnabled stays false and no removeUpdates call is needed.
            if (!this.gpsEnabled && !networkProviderEnabled) {
                return;
            }
            this.networkEnabled = true;
            if (networkProviderEnabled) {
                this.locationManager.requestLocationUpdates("network", 60000L, 10.0f, this);
                if (this.locationManager != null) {
                    Location location = this.locationManager.getLastKnownLocation("network");
                    this.lastLocation = location;
                    if (location != null) {
                        this.latitude = location.getLatitude();
                        this.longitude = this.lastLocation.getLongitude();
                    }
                }
            }
            if (this.gpsEnabled) {
                this.locationManager.requestLocationUpdates("gps", 60000L, 10.0f, this);
                if (this.locationManager != null) {
                    Location lastKnownLocation = this.locationManager.getLastKnownLocation("gps");
                    this.lastLocation = lastKnownLocation;
                    if (lastKnownLocation != null) {
                        this.latitude = lastKnownLocation.getLatitude();
                        this.longitude = this.lastLocation.getLongitude();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callbacks are empty, so once the last known fixes are read the registration is
        // released, also when a provider refused it; the location service keeps no tracker.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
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

    /**
     * The tracker cannot be bound; it is built directly with an activity context.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
