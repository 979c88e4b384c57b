package fusedlocation;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.internal.location.IGoogleLocationManagerService;

/**
 * Binder proxy exposing the remote object as an IGoogleLocationManagerService; adds no members.
 */
public final class LocationProviderProxy extends BaseProxy implements IGoogleLocationManagerService {
    public LocationProviderProxy(IBinder binder, String descriptor, int type) {
        super(binder, descriptor, type);
    }
}
