package locationapi;

import android.os.Parcel;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import com.google.android.gms.common.api.internal.ListenerHolder;
import binder.BinderStub;
import ipc.ParcelUtils;

/**
 * Stand-in for the Google Play services ILocationCallback stub on the app side: the location
 * service calls code 1 (onLocationResult, int 1 + LocationResult) on it, and the result goes to the
 * app's LocationCallback on that callback's looper.
 */
public final class LocationCallbackTransport extends BinderStub {
    private final ListenerHolder holder;

    public LocationCallbackTransport(ListenerHolder holder) {
        super("com.google.android.gms.location.ILocationCallback", 1);
        this.holder = holder;
    }

    @Override
    public boolean onTransact(Parcel data, int code) {
        if (code != 1) {
            return false;
        }
        final LocationResult result = ParcelUtils.readParcelable(data, LocationResult.CREATOR);
        holder.post(() -> ((LocationCallback) holder.listener).onLocationResult(result));
        return true;
    }
}
