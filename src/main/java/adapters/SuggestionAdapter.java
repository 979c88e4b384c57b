package adapters;

import java.util.ArrayList;

import models.RouteItem;

/**
 * Shows the places suggested while typing a search: name and address per row, as ItemAdapter
 * shows any suggested place.
 */
public class SuggestionAdapter extends ItemAdapter {

    public SuggestionAdapter(ArrayList<RouteItem> items) {
        super(items);
    }
}
