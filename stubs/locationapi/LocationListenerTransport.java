package locationapi;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.internal.ListenerHolder;
import binder.BinderStub;
import com.google.android.gms.location.LocationListener;
import ipc.ParcelUtils;

/**
 * Stand-in for the Google Play services ILocationListener stub on the app side: the location
 * service calls code 1 (onLocationChanged, int 1 + Location) on it, and the location goes to the
 * app's LocationListener on that listener's looper.
 */
public final class LocationListenerTransport extends BinderStub {
    private final ListenerHolder holder;

    public LocationListenerTransport(ListenerHolder holder) {
        super("com.google.android.gms.location.ILocationListener", 1);
        this.holder = holder;
    }

    @Override
    public boolean onTransact(Parcel data, int code) {
        if (code != 1) {
            return false;
        }
        final Location location = ParcelUtils.readParcelable(data, Location.CREATOR);
        holder.post(() -> ((LocationListener) holder.listener).onLocationChanged(location));
        return true;
    }
}
