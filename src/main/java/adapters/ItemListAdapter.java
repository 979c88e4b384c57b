/*
 * Fills each home-screen feature row with a ListItem's icon resource, title and subtitle.
 * RowAdapter inflates or reuses the row view and calls bind with the item at that position.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenor.direction.directions.R;

import java.util.ArrayList;

import models.ListItem;

/**
 * Shows the home screen's features: an icon, a title and a subtitle per row.
 */
public class ItemListAdapter extends RowAdapter<ListItem> {

    public ItemListAdapter(Context context, ArrayList<ListItem> items) {
        // The row layout must contain the feature_icon, feature_title and feature_subtitle views
        // that bind looks up.
        super(R.layout.item_feature);
        this.context = context;
        this.items = items;
    }

    @Override
    void bind(View view, ListItem item) {
        ((ImageView) view.findViewById(R.id.feature_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.feature_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.feature_subtitle)).setText(item.subtitle);
    }
}
