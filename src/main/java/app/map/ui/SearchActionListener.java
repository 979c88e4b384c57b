package app.map.ui;

import android.view.inputmethod.InputMethodManager;

import com.branenor.direction.directions.Map3;

import app.map.routing.MapTask;
import app.measure.IndexSelectListener;

public final class SearchActionListener implements IndexSelectListener, app.maps.internal.ActionListener {
    public final Map3 map;

    public SearchActionListener(Map3 map3) {
        this.map = map3;
    }

    @Override
    public boolean onMarkerClick(markers.MapMarker mapMarker) {
        map.addTracePoint(mapMarker.getPosition());
        return true;
    }

    @Override
    public void select(int i) {
        // A search runs only when InputActions.getAction maps i to 3. Text that is empty after trimming is
        // ignored. The keyboard is hidden only after a search is started.
        if(support.InputActions.getAction(i) == 3){
            Map3 invoke = map;
            String trim = invoke.searchEditText.getText().toString().trim();
            if (trim != null && !trim.equals("")) {
                new MapTask(invoke, 2).execute(new String[]{trim});
                ((InputMethodManager) invoke.getSystemService("input_method")).hideSoftInputFromWindow(invoke.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
