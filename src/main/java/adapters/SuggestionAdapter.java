package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.branenor.direction.directions.R;

import java.util.ArrayList;

import models.RouteItem;

/**
 * Shows the places suggested while typing a search: name and address per row.
 */
public class SuggestionAdapter extends RecyclerView.Adapter<SuggestionAdapter.ViewHolder> {
    public final ArrayList<RouteItem> items;

    public SuggestionAdapter(ArrayList<RouteItem> items) {
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_place_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RouteItem suggestion = items.get(position);
        holder.title.setText(suggestion.name);
        holder.subtitle.setText(suggestion.address);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.row_title);
            subtitle = view.findViewById(R.id.row_subtitle);
        }
    }
}
