/*
 * Binder proxy that gives a remote object the LocationCallbackService type and adds nothing beyond
 * the BaseProxy constructor.
 */
package fusedlocation;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;

public final class LocationCallbackProxy extends BaseProxy implements LocationCallbackService {
    public LocationCallbackProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
