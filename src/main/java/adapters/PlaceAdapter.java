package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenor.direction.directions.R;

import java.util.ArrayList;

import model.PlaceType;

/**
 * Shows the nearby place categories: an icon and a label per row.
 */
public class PlaceAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<PlaceType> items;

    public PlaceAdapter(Context context, ArrayList<PlaceType> items) {
        this.context = context;
        this.items = items;
    }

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
            view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        }
        PlaceType placeType = items.get(position);
        ((ImageView) view.findViewById(R.id.category_icon)).setImageResource(placeType.iconRes);
        ((TextView) view.findViewById(R.id.category_title)).setText(placeType.title);
        return view;
    }
}
