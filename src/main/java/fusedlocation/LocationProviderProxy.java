package fusedlocation;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;

/**
 * Binder proxy exposing the remote object as a LocationProviderService; adds no members.
 */
public final class LocationProviderProxy extends BaseProxy implements LocationProviderService {
    public LocationProviderProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
