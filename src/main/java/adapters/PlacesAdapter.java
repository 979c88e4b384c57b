package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branenor.direction.directions.R;

import java.util.ArrayList;

import app.map.model.NearbyPlaceInfo;

/**
 * Shows how far each nearby place is: its distance and travel time per row. The caller sets
 * context and items before handing the adapter to the list.
 */
public class PlacesAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<NearbyPlaceInfo> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_place_distance, parent, false);
        }
        NearbyPlaceInfo info = items.get(position);
        ((TextView) view.findViewById(R.id.place_distance)).setText(info.distance);
        ((TextView) view.findViewById(R.id.place_duration)).setText(info.duration);
        return view;
    }
}
