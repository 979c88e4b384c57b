/*
 * Sends a tapped row to a new screen by kind: the feature list maps the row's title to a screen,
 * the distance list opens the details of its place, and any other kind opens the nearby search for
 * the tapped category. The target is cast to its kind's activity class on every tap, so a
 * mismatched target throws ClassCastException. The feature list's row 6 may start a location
 * permission request instead, which the activity's result handler picks up by request code 100.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.widget.AdapterView;

import com.branenor.direction.directions.MainActivity;
import com.branenor.direction.directions.Map3;
import com.branenor.direction.directions.activities.CurrentAddressActivity;
import com.branenor.direction.directions.activities.DetailsPlacesActivity;
import com.branenor.direction.directions.activities.FindRouteActivity;
import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.branenor.direction.directions.activities.KompassActivity;
import com.branenor.direction.directions.activities.ListNearPlacesActivity;
import com.branenor.direction.directions.activities.MapsCompassActivity;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.branenor.direction.directions.activities.NearbyActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;

import java.util.Arrays;

import androidx.core.app.ActivityCompat;
import model.NearbyPlace;
import model.PlaceType;
import models.ListItem;

/**
 * Row taps of the screens' lists, chosen by kind: 2 is the home screen's feature list
 * (MainActivity), 3 the nearby places distance list (ListNearPlacesActivity), 4 and 5 the place
 * category lists (NearbyActivity, NearbyggActivity). The target must be the activity of that kind.
 */
public final class ListRowClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ListRowClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every kind other than 2 and 3 is treated as a category list.
        switch (this.kind) {
            case 2: {
                MainActivity activity = (MainActivity) this.target;
                // The adapter's items must be ListItem here.
                ListItem item = (ListItem) parent.getItemAtPosition(position);
                // The rows are sorted by title, so a row is told by the place of its title in the
                // unsorted title array, which lists the screens in the order of this switch.
                String[] titles = activity.getResources().getStringArray(2130837506);
                // indexOf compares with equals and returns -1 for a missing title, which reaches
                // default; with duplicate titles the first wins. Example: a title equal to the
                // fifth array entry gives 4 and opens FindRouteActivity.
                int row = Arrays.asList(titles).indexOf(item.title);
                Intent intent;
                switch (row) {
                    case 0:
                        intent = new Intent(activity, Map3.class);
                        break;
                    case 1:
                        intent = new Intent(activity, KompassActivity.class);
                        break;
                    case 2:
                        intent = new Intent(activity, CurrentAddressActivity.class);
                        break;
                    case 3:
                        intent = new Intent(activity, Map4DistanceMapActivity.class);
                        break;
                    case 4:
                        intent = new Intent(activity, FindRouteActivity.class);
                        break;
                    case 5:
                        intent = new Intent(activity, MapsCompassActivity.class);
                        break;
                    case 6:
                        // Without fine location the permission is asked with code 100 first;
                        // MainActivity.onRequestPermissionsResult opens the screen once granted.
                        if (activity.checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
                            // Nothing is started now; the screen opens only from the permission
                            // result.
                            return;
                        }
                        intent = new Intent(activity, MyLocationActivity.class);
                        break;
                    case 7:
                        intent = new Intent(activity, NearbyActivity.class);
                        break;
                    case 8:
                        intent = new Intent(activity, FindRouteMenu3Activity.class);
                        break;
                    // A title that is not in the array opens nothing.
                    default:
                        return;
                }
                // One start for every case that left the inner switch with an intent.
                activity.startActivity(intent);
                return;
            }
            case 3: {
                // The rows are in the order of the places they were measured for, so a row opens
                // the details of its place.
                ListNearPlacesActivity activity = (ListNearPlacesActivity) this.target;
                // position indexes places directly, so the list must hold at least as many places
                // as rows.
                NearbyPlace place = activity.places.get(position);
                Intent intent = new Intent(activity, DetailsPlacesActivity.class);
                // The details screen gets the place id under the key PlaceID.
                intent.putExtra("PlaceID", place.placeId);
                activity.startActivity(intent);
                return;
            }
            default: {
                Activity activity = (Activity) this.target;
                // The tapped category goes to the search screen, which reads it from "TYPE_MAP".
                Intent intent = new Intent(activity, SearchNearbyActivity.class);
                // The adapter's items must be PlaceType here.
                intent.putExtra("TYPE_MAP", (PlaceType) parent.getItemAtPosition(position));
                activity.startActivity(intent);
                return;
            }
        }
    }
}
