/*
 * Puts each NearbyPlaceInfo's distance and duration text into one row. RowAdapter inflates or
 * reuses the view and supplies the item for each position.
 */
package adapters;

import android.view.View;
import android.widget.TextView;

import com.branenor.direction.directions.R;

import app.map.model.NearbyPlaceInfo;

/**
 * Shows how far each nearby place is: its distance and travel time per row. The caller sets
 * context and items before handing the adapter to the list.
 */
public class PlacesAdapter extends RowAdapter<NearbyPlaceInfo> {

    public PlacesAdapter() {
        // Only the row layout is fixed here. getCount reads items and getView inflates with
        // context the first time the list draws.
        super(R.layout.item_place_distance);
    }

    @Override
    void bind(View view, NearbyPlaceInfo info) {
        ((TextView) view.findViewById(R.id.place_distance)).setText(info.distance);
        ((TextView) view.findViewById(R.id.place_duration)).setText(info.duration);
    }
}
