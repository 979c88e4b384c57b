/*
 * Feeds two kinds of input on a Map4DistanceMapActivity screen into that activity. A marker tap
 * adds the marker's position as a point, and a selected action that InputActions maps to 3 starts
 * a geocode of the search text.
 */
package app.map.routing;

import android.view.inputmethod.InputMethodManager;

import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;

import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import app.measure.IndexSelectListener;
import support.InputActions;
import com.google.android.gms.maps.model.Marker;

public final class MapSearchListener implements IndexSelectListener, OnMarkerClickListener {

	public final Map4DistanceMapActivity activity;
	
	public MapSearchListener(Map4DistanceMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		activity.addPoint(marker.getPosition());
		// Returning true consumes the tap, so the map skips its default marker handling, such as
		// centering the camera and opening the info window.
		return true;
	}

	@Override
	public void select(int action) {
		switch (InputActions.getAction(action)) {
		default:
			return;
		case 3:
			String query = activity.searchEdit.getText().toString().trim();
			// Starts MapTask mode 0, which geocodes the trimmed query and moves the camera, then
			// hides the keyboard from the focused view.
			if ((query != null) && (!query.equals(""))) {
				new MapTask(activity, 0).execute(new String[] { query });
				((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			return;
		}
	}

}
