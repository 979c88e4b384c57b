/*
 * Fills each category row with a PlaceType's icon resource and title. RowAdapter does the
 * inflating and reuse and passes in the item at each position.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenor.direction.directions.R;

import java.util.ArrayList;

import model.PlaceType;

/**
 * Shows the nearby place categories: an icon and a label per row.
 */
public class PlaceAdapter extends RowAdapter<PlaceType> {

    public PlaceAdapter(Context context, ArrayList<PlaceType> items) {
        // RowAdapter.getView inflates rows from context, so context must be set before the list
        // draws.
        super(R.layout.item_category);
        this.context = context;
        this.items = items;
    }

    @Override
    void bind(View view, PlaceType placeType) {
        ((ImageView) view.findViewById(R.id.category_icon)).setImageResource(placeType.iconRes);
        ((TextView) view.findViewById(R.id.category_title)).setText(placeType.title);
    }
}
