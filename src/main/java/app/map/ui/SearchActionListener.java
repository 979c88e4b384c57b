package app.map.ui;

import android.view.inputmethod.InputMethodManager;

import com.branenor.direction.directions.Map3;

import app.map.routing.MapTask;
import app.measure.IndexSelectListener;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;

public final class SearchActionListener implements IndexSelectListener, GoogleMap.OnMarkerClickListener {
    public final Map3 map;

    public SearchActionListener(Map3 map) {
        this.map = map;
    }

    @Override
    public boolean onMarkerClick(Marker mapMarker) {
        map.addTracePoint(mapMarker.getPosition());
        return true;
    }

    @Override
    public void select(int index) {
        // A search runs only when InputActions.getAction maps index to 3. Text that is empty after trimming is
        // ignored. The keyboard is hidden only after a search is started.
        if(support.InputActions.getAction(index) == 3){
            Map3 activity = map;
            String query = activity.searchEditText.getText().toString().trim();
            if (query != null && !query.equals("")) {
                new MapTask(activity, 2).execute(new String[]{query});
                ((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
