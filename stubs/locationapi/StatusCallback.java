package locationapi;

import android.os.IInterface;

import com.google.android.gms.internal.location.zzad;

/**
 * Stand-in for the Google Play services interface IFusedLocationProviderCallback: told the outcome
 * of a location request by the location service. (The app's build names its one method
 * onLocationAvailability; it receives the request's result.)
 */
public interface StatusCallback extends IInterface {
    void onLocationAvailability(zzad result);
}
