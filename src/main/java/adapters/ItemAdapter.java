/*
 * Binds a list of mixed item types to RecyclerView rows that all use one two-line layout.
 * onCreateViewHolder inflates a row, ViewHolder looks up its two text views once, and
 * onBindViewHolder picks which pair of fields to show by checking each item's runtime type.
 * getItemCount reads items directly, so items must be set before the list first asks for a count.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenor.direction.directions.R;

import java.util.ArrayList;

import app.map.model.Review;
import models.HistoryItem;
import models.RouteItem;

/**
 * Shows a list two lines per row: saved places (name and coordinate), suggested places (name and
 * address) or a place's reviews (author and text).
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    /**
     * A raw list, so one adapter can hold HistoryItem, RouteItem or Review objects. The
     * no-argument constructor leaves it null.
     */
    public ArrayList items;

    public ItemAdapter() {
    }

    public ItemAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        // HistoryItem is checked first, then RouteItem. Anything else falls to the Review cast, so
        // any other type throws ClassCastException at bind time.
        if (item instanceof HistoryItem) {
            holder.title.setText(((HistoryItem) item).title);
            holder.subtitle.setText(((HistoryItem) item).location);
        } else if (item instanceof RouteItem) {
            holder.title.setText(((RouteItem) item).name);
            holder.subtitle.setText(((RouteItem) item).address);
        } else {
            holder.title.setText(((Review) item).name);
            holder.subtitle.setText(((Review) item).content);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        /**
         * The two views are found once per inflated row and reused on every rebind of that holder.
         */
        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.row_title);
            subtitle = view.findViewById(R.id.row_subtitle);
        }
    }
}
