/*
 * Base for the single-layout BaseAdapter lists. getView inflates rowLayout only when the list
 * offers no recycled view, then hands the row and its item to the subclass's bind. Count, item and
 * id all come straight from items by position.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter that shows one row layout per item; each subclass fills its row's views.
 */
public abstract class RowAdapter<T> extends BaseAdapter {
    public Context context;
    public ArrayList<T> items;
    private final int rowLayout;

    RowAdapter(int rowLayout) {
        this.rowLayout = rowLayout;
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
        // The position doubles as the id, so ids change whenever items are inserted or removed
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row still shows the previous item's values, so bind must set every view on
        // every call.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        }
        bind(view, items.get(position));
        return view;
    }

    /**
     * Package-private, so only adapters in this package can supply a row binding.
     */
    abstract void bind(View view, T item);
}
