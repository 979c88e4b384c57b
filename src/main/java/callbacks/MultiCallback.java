/*
 * Gathers the app's small callbacks into one type told apart by an integer kind, and only the
 * Retrofit reply path does any work. A reply for kind 25 or 26 reaches the planner screen through
 * the static routePlanner reference, rebuilds that screen's origin or destination list, then
 * refreshes the matching adapter. The reference is weak, so it does not keep the screen alive;
 * once the screen is gone, get returns null and a late reply is dropped.
 */
package callbacks;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.branenor.direction.directions.service_api.GeocodeResponse;
import com.branenor.direction.directions.service_api.GeocodeResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import measure.PermissionCallback;
import models.RouteItem;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * One class for several of the app's small callbacks, told apart by their kind:
 * <ul>
 * <li>18, 23, 27: completion of a location settings check (Map3, CurrentAddressActivity,
 * MapsCompassActivity);</li>
 * <li>19, 24, 28: success of that check; 29: the last known location of MapsCompassActivity;</li>
 * <li>20, 21, 22: the permission callback Map3 keeps while it asks for location access; only
 * its presence counts there;</li>
 * <li>25, 26: the address suggestion replies of the route planner's origin and destination
 * fields, which fill its lists (routePlanner).</li>
 * </ul>
 * Apart from 25 and 26, none of them has anything to do with what it is told. Kinds 3, 15 and 16
 * are only tokens the location client keeps (fusedlocation.LocationServices, SettingsRequester);
 * nothing is called on them.
 */
public final class MultiCallback implements OnSuccessListener, OnCompleteListener, PermissionCallback, Callback {
    /**
     * The route planner on screen, set when it opens: the suggestion replies fill its lists.
     */
    public static WeakReference<FindRouteMenu3Activity> routePlanner;

    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onComplete(Task task) {
    }

    /**
     * Fills the route planner's origin (25) or destination (26) suggestion list with the places of
     * the reply, best match first. The other kinds ignore it.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Null when no planner has been set or it has been collected; both cases take the early
        // return below.
        FindRouteMenu3Activity activity = routePlanner != null ? routePlanner.get() : null;
        // A reply without a body, such as a non-2xx status that Retrofit still hands to
        // onResponse, leaves the list as it was.
        if ((kind != 25 && kind != 26) || activity == null || response.body() == null) {
            return;
        }
        // 25 pairs originResults with adapterA and 26 pairs destinationResults with adapterB; the
        // same choice is made again when notifying, so the two pairings must stay in step.
        ArrayList<RouteItem> results = kind == 25 ? activity.originResults : activity.destinationResults;
        // Emptied first so old suggestions never mix with new ones; a reply with no results leaves
        // the list empty.
        results.clear();
        // A Geocoding result has no name of its own: its address is shown as both lines.
        for (GeocodeResult place : ((GeocodeResponse) response.body()).results) {
            RouteItem item = new RouteItem();
            item.name = place.formattedAddress;
            item.address = place.formattedAddress;
            item.lat = place.lat;
            item.lng = place.lng;
            results.add(item);
        }
        (kind == 25 ? activity.adapterA : activity.adapterB).notifyDataSetChanged();
    }

    /**
     * A failed call leaves both lists unchanged.
     */
    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
