package callbacks;

import measure.PermissionCallback;
import tasks.CompletionListener;
import tasks.PendingTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's small callbacks that hold nothing but their kind, so none of them can reach a screen:
 * <ul>
 * <li>18, 23, 27: completion of a location settings check (Map3, CurrentAddressActivity,
 * MapsCompassActivity);</li>
 * <li>19, 24, 28: success of that check; 29: the last known location of MapsCompassActivity;</li>
 * <li>20, 21, 22: the permission callback Map3 keeps while it asks for location access; only
 * its presence counts there;</li>
 * <li>25, 26: the address suggestion replies of the route planner's origin and destination
 * fields.</li>
 * </ul>
 * None of them has anything to do with what it is told. Kinds 3, 15 and 16 are only tokens the
 * location client keeps (fusedlocation.LocationServices, SettingsRequester); nothing is called on
 * them.
 */
public final class LocationRequest2 implements C1.f_2, CompletionListener, PermissionCallback, Callback {
    public final int kind;

    public LocationRequest2(int kind) {
        this.kind = kind;
    }

    @Override
    public void f(Object result) {
    }

    @Override
    public void b(PendingTask task) {
    }

    @Override
    public void onResponse(Call call, Response response) {
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
