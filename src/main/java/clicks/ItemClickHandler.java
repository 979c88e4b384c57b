package clicks;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.branenor.direction.directions.activities.DetailsPlacesActivity;
import com.branenor.direction.directions.activities.ListNearPlacesActivity;

import model.NearbyPlace;

/**
 * Row taps of the nearby places distance list (kind 3, ListNearPlacesActivity). The rows are in
 * the order of the places they were measured for, so a row opens the details of its place.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public ItemClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListNearPlacesActivity activity = (ListNearPlacesActivity) this.target;
        NearbyPlace place = (NearbyPlace) activity.places.get(position);
        Intent intent = new Intent(activity, DetailsPlacesActivity.class);
        intent.putExtra("PlaceID", place.placeId);
        activity.startActivity(intent);
    }
}
