/*
 * Routes map gestures into a RoutePointEditor. Map taps either clear the current selection or push
 * a point-insert command onto the editor's undo stack, and marker taps select the vertex whose
 * title parses as an integer. Camera moves keep a finger overlay under the selected marker. The
 * editor's selection is a signed 1-based index: positive means pointMarkers, negative means
 * midMarkers, and zero means nothing is selected.
 */
package app.measure;

import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.GoogleMap;

public final class MapTouchAdapter
        implements GoogleMap.OnMapClickListener,
        GoogleMap.OnMarkerClickListener,
        GoogleMap.OnCameraChangeListener {

    public final RoutePointEditor editView;

    public MapTouchAdapter(RoutePointEditor editView) {
        this.editView = editView;
    }

    @Override
    public void onCameraChange() {
        RoutePointEditor view = editView;
        int index = view.selection;
        if (index == 0) {
            return;
        }

        // The sign picks the list. For example, a selection of -3 uses midMarkers, the index
        // becomes 3, and element 2 is read.
        ArrayList target = (index < 1) ? view.midMarkers : view.pointMarkers;

        if (index < 1) {
            index = -index;
        }

        Marker selectedMarker = (Marker) target.get(index - 1);

        // Hide the overlay while the selected marker is outside the visible region.
        if (view.map.getProjection().getVisibleRegion().latLngBounds.contains(selectedMarker.getPosition())) {
            view.fingerView.setVisibility(View.VISIBLE);

            int fingerDiameter = view.fingerView.getLayoutParams().width;
            android.graphics.Point screenPos =
                    view.map.getProjection().toScreenLocation(selectedMarker.getPosition());

            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) view.fingerView.getLayoutParams();

            // Centers the overlay horizontally on the marker, with its top edge at the marker's
            // screen y.
            params.leftMargin = screenPos.x - fingerDiameter / 2;
            params.topMargin = screenPos.y;
            view.fingerView.setLayoutParams(params);
        } else {
            view.fingerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        RoutePointEditor view = editView;

        // While something is selected, a tap only deselects and never adds a point.
        if (view.selection != 0) {
            view.clearSelection();
            return;
        }

        if (view.addable) {
            // The index equals the current count, so the new point is appended at the end.
            int lastIndex = view.getCount();
            app.map.routing.LatLngPair point =
                    new app.map.routing.LatLngPair(latLng.latitude, latLng.longitude);

            // Kind 0 means an insert on execute and a removal on undo.
            ViewActionCommand action =
                    new ViewActionCommand(view, lastIndex, point, 0);

            view.undoStack.pushAction(action);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        try {
            int index = Integer.parseInt(marker.getTitle());
            editView.select(index);
        } catch (Exception ignored) {
            // swallow parsing or interaction exceptions
        }
        // Returning true consumes the click, so the map's default marker behaviour is suppressed
        // even when parsing or selection fails.
        return true;
    }
}
