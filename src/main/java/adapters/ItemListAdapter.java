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

import models.ListItem;

/**
 * Shows the home screen's features: an icon, a title and a subtitle per row.
 */
public class ItemListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<ListItem> items;

    public ItemListAdapter(Context context, ArrayList<ListItem> items) {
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
            view = LayoutInflater.from(context).inflate(R.layout.item_feature, parent, false);
        }
        ListItem item = items.get(position);
        ((ImageView) view.findViewById(R.id.feature_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.feature_title)).setText(item.item);
        ((TextView) view.findViewById(R.id.feature_subtitle)).setText(item.subItem);
        return view;
    }
}
