/*
 * Edits a route drawn on a Google map. Each entry of points has a marker at the same index in
 * pointMarkers, each pair of neighbours has a small midpoint marker in midMarkers, and one
 * polyline runs through all of them. insertPoint, splitSegment, movePoint and removePoint keep
 * those lists and the polyline vertices in step, and all but splitSegment finish by calling
 * changeListener.refresh() when one is set. select puts a drag handle view over the chosen marker,
 * and clearSelection pushes a moved point onto the undo stack. setMap must first run with a
 * non-null map, since it creates the lists, polyline, handle and undo stack.
 */
package app.measure;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import com.branenor.direction.directions.R;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import infowindow.CoordinateInfoWindowAdapter;
import app.map.routing.LatLngPair;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.PolylineDelegateProxy;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

public final class RoutePointEditor extends AbstractPointEditor {
    /**
     * Screen position of this view's top-left corner, refreshed by onLayout.
     */
    public int screenX;
    public int screenY;
    /**
     * Position of the selected point when it was selected, or of a split mid. clearSelection
     * compares the point against it to decide whether to push an undo action, and clears it only
     * when it pushes one.
     */
    public LatLng dragOrigin;
    public GoogleMap map;
    public Map4DistanceMapActivity mapActivity;
    public Refreshable changeListener;
    /**
     * One marker per route point, in the same order as points; titles are 1-based indexes.
     */
    public ArrayList pointMarkers;
    // Markers placed halfway between two neighbouring route points.
    public ArrayList midMarkers;
    // Positive: 1-based index into pointMarkers; negative: -(index + 1) into midMarkers; 0: nothing selected.
    public int selection;
    /**
     * Drag handle sized 40x70 dp like the selected icon; it is added while something is selected,
     * and clearSelection and select drop it through removeAllViews.
     */
    public View fingerView;
    // Its vertices alternate between route points and segment midpoints.
    public Polyline polyline;
    /**
     * Receives a LatLngAction when clearSelection finds the selected point moved; setMap replaces
     * it with a new one.
     */
    public UndoStack undoStack;
    public float touchDownX;
    public float touchDownY;

    // Reads the polyline's current vertices through its remote delegate.
    private List<LatLng> getPolyPoints() {
        // The reply is decoded into a new ArrayList of LatLng and the parcel is recycled. Callers
        // edit that list by vertex index and pass it back through setPoints, so the vertex layout
        // described at the polyline field must hold. A RemoteException surfaces as the unchecked
        // RuntimeRemoteException.
        Polyline line = this.polyline;
        try {
            BaseProxy delegate = (PolylineDelegateProxy) line.delegate;
            Parcel reply = delegate.transactAndReadException(delegate.obtainAndWriteInterfaceToken(), 4);
            ArrayList result = reply.createTypedArrayList(LatLng.CREATOR);
            reply.recycle();
            return result;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Adds a map marker at index i of pointMarkers or, when isMid, of midMarkers, with the point
     * or mid icon centred on latLng. The new marker's snippet gets its label, and each later
     * marker's title is rewritten to its shifted index: 1-based for points, -(index+1) for mids.
     * Example: inserting a mid at 1 into three mids moves the old mids 1 and 2 to 2 and 3, titled
     * -3 and -4. Neither points nor the polyline is touched.
     */
    public final void insertMarker(int i, LatLng latLng, boolean isMid) {
        if (isMid) {
            ArrayList markerList = this.midMarkers;
            GoogleMap map = this.map;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.draggable = false;
            markerOptions.position = latLng;
            markerOptions.snippet = String.valueOf(-i - 1);
            markerOptions.icon = BitmapDescriptorFactory.fromBitmap(createMarkerIcon(false, true));
            markerOptions.infoWindowAnchorU = 0.5f;
            markerOptions.infoWindowAnchorV = 0.0f;
            markerOptions.anchorU = 0.5f;
            markerOptions.anchorV = 0.5f;
            markerList.add(i, map.addMarker(markerOptions));
            while (true) {
                i++;
                if (i >= this.midMarkers.size()) {
                    return;
                }
                ((Marker) this.midMarkers.get(i)).setTitle(String.valueOf(-i - 1));
            }
        } else {
            ArrayList markerList = this.pointMarkers;
            GoogleMap map = this.map;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.draggable = false;
            markerOptions.position = latLng;
            String title = String.valueOf(i + 1);
            markerOptions.snippet = title;
            markerOptions.icon = BitmapDescriptorFactory.fromBitmap(createMarkerIcon(false, false));
            markerOptions.infoWindowAnchorU = 0.5f;
            markerOptions.infoWindowAnchorV = 0.0f;
            markerOptions.anchorU = 0.5f;
            markerOptions.anchorV = 0.5f;
            markerList.add(i, map.addMarker(markerOptions));
            while (true) {
                i++;
                if (i >= this.pointMarkers.size()) {
                    return;
                }
                ((Marker) this.pointMarkers.get(i)).setTitle(String.valueOf(i + 1));
            }
        }
    }

    /**
     * Inserts a route point at index i, from 0 to getCount(). A point placed between two others
     * replaces the mid spanning them with two new mids. A new first or last point adds one mid at
     * that end. The very first point only adds a vertex.
     */
    public final void insertPoint(int i, LatLngPair latLngPair) {
        this.points.add(i, latLngPair);
        LatLng latLng = new LatLng(latLngPair.latitude, latLngPair.longitude);
        int midIndex = 0;
        insertMarker(i, latLng, false);
        List<LatLng> polyPoints = getPolyPoints();
        if (getCount() == 1) {
            polyPoints.add(latLng);
        } else {
            // pointMarkers already holds the new marker at i, so indexes previous and i+1 are its
            // old neighbours. Example: points A, C with vertices [A, mAC, C]; inserting B at 1
            // removes mAC and adds mAB and mBC as mids 0 and 1. The add at 2, set at 1 and add at
            // 3 then give [A, mAB, B, mBC, C].
            if (i > 0 && i < getCount() - 1) {
                ArrayList mids = this.midMarkers;
                int previous = i - 1;
                ((Marker) mids.remove(previous)).remove();
                LatLng previousMidpoint = AbstractPointEditor.midpoint(((Marker) this.pointMarkers.get(previous)).getPosition(), latLng);
                LatLng nextMidpoint = AbstractPointEditor.midpoint(latLng, ((Marker) this.pointMarkers.get(i + 1)).getPosition());
                insertMarker(previous, previousMidpoint, true);
                insertMarker(i, nextMidpoint, true);
                int polyIndex = i << 1;
                polyPoints.add(polyIndex, latLng);
                polyPoints.set(polyIndex - 1, previousMidpoint);
                polyPoints.add(polyIndex + 1, nextMidpoint);
            } else if (i <= 0) {
                LatLng firstMidpoint = AbstractPointEditor.midpoint(latLng, ((Marker) this.pointMarkers.get(1)).getPosition());
                insertMarker(0, firstMidpoint, true);
                polyPoints.add(0, firstMidpoint);
                polyPoints.add(0, latLng);
            } else if (i >= getCount() - 1) {
                ArrayList pointList = this.pointMarkers;
                LatLng lastMidpoint = AbstractPointEditor.midpoint(((Marker) pointList.get(pointList.size() - 2)).getPosition(), latLng);
                ArrayList mids = this.midMarkers;
                GoogleMap map = this.map;
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.draggable = false;
                markerOptions.position = lastMidpoint;
                markerOptions.snippet = String.valueOf(-mids.size() - 1);
                markerOptions.icon = BitmapDescriptorFactory.fromBitmap(createMarkerIcon(false, true));
                markerOptions.infoWindowAnchorU = 0.5f;
                markerOptions.infoWindowAnchorV = 0.0f;
                markerOptions.anchorU = 0.5f;
                markerOptions.anchorV = 0.5f;
                mids.add(map.addMarker(markerOptions));
                polyPoints.add(lastMidpoint);
                polyPoints.add(latLng);
            }
        }
        // Titles are rewritten from i onward and for all mids, which covers the shifts made by
        // every branch.
        this.polyline.setPoints(polyPoints);
        while (i < this.pointMarkers.size()) {
            Marker marker = (Marker) this.pointMarkers.get(i);
            i++;
            marker.setTitle(String.valueOf(i));
        }
        while (true) {
            if (midIndex >= this.midMarkers.size()) {
                Refreshable refreshable = this.changeListener;
                if (refreshable != null) {
                    refreshable.refresh();
                    return;
                }
                return;
            }
            ((Marker) this.midMarkers.get(midIndex)).setTitle(String.valueOf(-midIndex - 1));
            midIndex++;
        }
    }

    /**
     * Turns mid i into a real point at index i+1, reusing its marker, and returns that index; it
     * returns -1 when there is no segment i. The marker keeps its polyline vertex, and two new
     * mids are placed on either side of it.
     */
    public final int splitSegment(int i) {
        if (getCount() < 2 || i < 0 || i >= this.midMarkers.size()) {
            return -1;
        }
        // True when this mid is the current selection, code -(i+1).
        boolean selected = -i - 1 == this.selection;
        LatLng start = ((Marker) this.pointMarkers.get(i)).getPosition();
        LatLng splitPoint = ((Marker) this.midMarkers.get(i)).getPosition();
        int next = i + 1;
        LatLng end = ((Marker) this.pointMarkers.get(next)).getPosition();
        LatLng firstMidpoint = AbstractPointEditor.midpoint(start, splitPoint);
        LatLng secondMidpoint = AbstractPointEditor.midpoint(splitPoint, end);
        ((Marker) this.midMarkers.get(i)).setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(selected, false)));
        ((Marker) this.midMarkers.get(i)).setVerticalAnchor(selected ? 0.0f : 0.5f);
        Marker splitMarker = (Marker) this.midMarkers.remove(i);
        this.pointMarkers.add(next, splitMarker);
        this.points.add(next, new LatLngPair(splitMarker.getPosition().latitude, splitMarker.getPosition().longitude));
        // Both new mids go in at i; secondMidpoint goes first so it ends up at i+1, after firstMidpoint.
        insertMarker(i, secondMidpoint, true);
        insertMarker(i, firstMidpoint, true);
        int index = i;
        while (index < this.pointMarkers.size()) {
            Marker marker = (Marker) this.pointMarkers.get(index);
            index++;
            marker.setTitle(String.valueOf(index));
        }
        for (int midIndex = 0; midIndex < this.midMarkers.size(); midIndex++) {
            ((Marker) this.midMarkers.get(midIndex)).setTitle(String.valueOf(-midIndex - 1));
        }
        // Adding at 2i+2 first keeps the split vertex at 2i+1 for the second add. From vertex 2i
        // the result is [P_i, firstMid, split, secondMid, P_i+1], which puts the split at 2 x
        // next.
        List<LatLng> polyPoints = getPolyPoints();
        int polyIndex = i << 1;
        polyPoints.add(polyIndex + 2, secondMidpoint);
        polyPoints.add(polyIndex + 1, firstMidpoint);
        this.polyline.setPoints(polyPoints);
        // The selection code follows the new layout. A selected split mid becomes point next, code
        // i+2. A point after it moves up one, so its code rises by 1. A mid after i moves up one
        // index (net one more mid), so its code drops by 1. Example: points A, B, C, splitting mid
        // 1 changes C's code from 3 to 4.
        if (selected) {
            this.selection = i + 2;
            // The new point starts where the mid was, so a move of it is undone to here.
            this.dragOrigin = splitMarker.getPosition();
        } else {
            int current = this.selection;
            if (next < current) {
                this.selection = current + 1;
            } else if (current < -i - 1) {
                this.selection = current - 1;
            }
        }
        return next;
    }

    /**
     * Reverses select: it restores the unselected icon and centre anchor, hides the info window,
     * drops the drag handle, resets selection to 0 and refreshes. It does nothing when selection
     * is already 0.
     */
    public final void clearSelection() {
        int i = this.selection;
        if (i != 0) {
            if (i < 0) {
                Marker midMarker = (Marker) this.midMarkers.get(-i - 1);
                midMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(false, true)));
                ((Marker) this.midMarkers.get(-this.selection - 1)).setVerticalAnchor(0.5f);
                ((Marker) this.midMarkers.get(-this.selection - 1)).hideInfoWindow();
            } else {
                Marker pointMarker = (Marker) this.pointMarkers.get(i - 1);
                pointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(false, false)));
                ((Marker) this.pointMarkers.get(this.selection - 1)).setVerticalAnchor(0.5f);
                ((Marker) this.pointMarkers.get(this.selection - 1)).hideInfoWindow();
                LatLng position = ((Marker) this.pointMarkers.get(this.selection - 1)).getPosition();
                LatLng latLng = this.dragOrigin;
                // A moved point becomes an undoable action.
                if (latLng != null && (position.latitude != latLng.latitude || position.longitude != latLng.longitude)) {
                    // The action receives the editor, the point's 0-based index and its position
                    // before the move; an unmoved point keeps its dragOrigin.
                    this.undoStack.pushAction(new LatLngAction(this, this.selection - 1, latLng, 1));
                    this.dragOrigin = null;
                }
            }
            this.selection = 0;
            removeAllViews();
            if (this.changeListener != null) {
                this.changeListener.refresh();
            }
        }
    }

    /**
     * Deletes point i with its marker and merges or drops the neighbouring mids and vertices.
     * clearSelection runs first, so a pending move is pushed to the undo stack with the index it
     * had before the shift, and the handle is not left over a removed marker.
     */
    public final void removePoint(int i) {
        if (i < 0 || i >= getCount() || getCount() == 0) {
            return;
        }
        clearSelection();
        this.points.remove(i);
        ((Marker) this.pointMarkers.remove(i)).remove();
        int midIndex = 0;
        for (int index = 0; index < this.pointMarkers.size(); index++) {
            ((Marker) this.pointMarkers.get(index)).setTitle(String.valueOf(index + 1));
        }
        List<LatLng> polyPoints = getPolyPoints();
        // getCount() now gives the size after removal; with no point left, the single remaining
        // vertex goes.
        if (getCount() == 0) {
            polyPoints.remove(0);
        } else if (i > 0 && i < getCount()) {
            ((Marker) this.midMarkers.remove(i)).remove();
            ArrayList mids = this.midMarkers;
            int previous = i - 1;
            ((Marker) mids.remove(previous)).remove();
            LatLng midpoint = AbstractPointEditor.midpoint(((Marker) this.pointMarkers.get(previous)).getPosition(), ((Marker) this.pointMarkers.get(i)).getPosition());
            insertMarker(previous, midpoint, true);
            int polyIndex = i << 1;
            polyPoints.set(polyIndex - 1, midpoint);
            polyPoints.remove(polyIndex);
            polyPoints.remove(polyIndex);
        } else if (i == 0) {
            ((Marker) this.midMarkers.remove(0)).remove();
            polyPoints.remove(0);
            polyPoints.remove(0);
        } else if (i == getCount()) {
            ArrayList mids = this.midMarkers;
            ((Marker) mids.remove(mids.size() - 1)).remove();
            polyPoints.remove(polyPoints.size() - 1);
            polyPoints.remove(polyPoints.size() - 1);
        }
        this.polyline.setPoints(polyPoints);
        while (true) {
            int nextIndex = i + 1;
            if (i >= this.pointMarkers.size()) {
                break;
            }
            ((Marker) this.pointMarkers.get(i)).setTitle(String.valueOf(nextIndex));
            i = nextIndex;
        }
        while (true) {
            int nextMid = midIndex + 1;
            if (midIndex >= this.midMarkers.size()) {
                Refreshable refreshable = this.changeListener;
                if (refreshable != null) {
                    refreshable.refresh();
                    return;
                }
                return;
            }
            ((Marker) this.midMarkers.get(midIndex)).setTitle(String.valueOf(-midIndex - 1));
            midIndex = nextMid;
        }
    }

    /**
     * Detaches from any current map by clearing the selection, everything drawn and the listeners.
     * For a non-null map it then starts a fresh empty route: new point and marker lists, an empty
     * black polyline of width 4, a new undo stack and the drag handle. Passing null only detaches.
     */
    public final void setMap(GoogleMap mapController) {
        if (this.map != null) {
            clearSelection();
            this.map.clear();
            this.map.setOnMapClickListener(null);
            this.map.setOnMarkerClickListener(null);
            this.map.setOnCameraChangeListener(null);
            setOnTouchListener(null);
            this.fingerView = null;
            this.map = null;
        }
        if (mapController != null) {
            View view = new View(getContext());
            this.fingerView = view;
            float density = getContext().getResources().getDisplayMetrics().density;
            // Same 40x70 dp size as the selected finger icon, so the handle covers it.
            view.setLayoutParams(new RelativeLayout.LayoutParams((int) (40.0f * density), (int) (70.0f * density)));
            this.fingerView.setOnTouchListener(new DragTouchListener(this, 1));
            this.map = mapController;
            this.points = new ArrayList();
            this.pointMarkers = new ArrayList();
            this.midMarkers = new ArrayList();
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.width = 4.0f;
            polylineOptions.color = Color.BLACK;
            this.polyline = this.map.addPolyline(polylineOptions);
            this.undoStack = new UndoStack();
            this.map.setInfoWindowAdapter(new CoordinateInfoWindowAdapter(this.mapActivity));
            // Each map listener gets its own MapTouchAdapter bound to this editor.
            this.map.setOnCameraChangeListener(new MapTouchAdapter(this));
            this.map.setOnMapClickListener(new MapTouchAdapter(this));
            this.map.setOnMarkerClickListener(new MapTouchAdapter(this));
        }
    }

    /**
     * Gives the handle's horizontal centre and top edge in this layout. Right after select, this
     * is the selected marker's screen point, because select sets leftMargin to x - width/2 and
     * topMargin to y. Requires setMap to have created fingerView.
     */
    public Point getFinger() {
        return new Point(((RelativeLayout.LayoutParams) this.fingerView.getLayoutParams()).leftMargin + this.fingerView.getLayoutParams().width / 2, ((RelativeLayout.LayoutParams) this.fingerView.getLayoutParams()).topMargin);
    }

    /**
     * Position of the selected point; null when nothing or a mid is selected, or when no map is
     * set.
     */
    @Override
    public LatLng getLatLongiSelected() {
        int selectedIndex = getSelectedIndex();
        if (this.pointMarkers == null || this.pointMarkers.size() <= 0 || this.map == null || selectedIndex < 0 || selectedIndex >= this.pointMarkers.size()) {
            return null;
        }
        return ((Marker) this.pointMarkers.get(selectedIndex)).getPosition();
    }

    /**
     * Turns the selection code into a 0-based point index, e.g. 3 gives 2; a mid (negative) or no
     * selection (0) gives -1.
     */
    @Override
    public int getSelectedIndex() {
        int i = this.selection;
        if (i > 0) {
            return i - 1;
        }
        return -1;
    }

    /**
     * Draws one of three icons sized in dp: the 40x70 finger for any selected marker, where mid is
     * ignored; a 16 dp point icon; or an 8 dp mid square.
     */
    public final Bitmap createMarkerIcon(boolean selected, boolean mid) {
        float density = getContext().getResources().getDisplayMetrics().density;
        if (selected) {
            Bitmap bitmap = Bitmap.createBitmap((int) (40.0f * density), (int) (70.0f * density), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_finger);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else if (!mid) {
            Bitmap bitmap = Bitmap.createBitmap((int) (16.0f * density), (int) (density * 16.0f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_mp);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            // White square with a black outline.
            Bitmap bitmap = Bitmap.createBitmap((int) (8.0f * density), (int) (density * 8.0f), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(density * 4.0f);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(0, 0, bitmap.getWidth(), bitmap.getHeight(), paint);
            return bitmap;
        }
    }

    /**
     * Moves point i in place, editing its LatLngPair rather than replacing it. Its marker, vertex
     * 2i and the mids on either side, recomputed as midpoints, move with it. An out-of-range i
     * does nothing. No undo action is pushed here; clearSelection does that from dragOrigin.
     */
    public final void movePoint(int i, LatLng latLng) {
        if (i < 0 || i >= getCount()) {
            return;
        }
        LatLngPair latLngPair = (LatLngPair) this.points.get(i);
        latLngPair.latitude = latLng.latitude;
        latLngPair.longitude = latLng.longitude;
        ((Marker) this.pointMarkers.get(i)).setPosition(latLng);
        if (getCount() == 1) {
            // The lone vertex follows too, so a point added later is joined from here.
            this.polyline.setPoints(java.util.Collections.singletonList(latLng));
            if (this.changeListener != null) {
                this.changeListener.refresh();
            }
            return;
        }
        List<LatLng> polyPoints = getPolyPoints();
        int polyIndex = i << 1;
        polyPoints.set(polyIndex, latLng);
        // The first point has only mid 0 at vertex 1, the last point only the final mid at vertex
        // 2i-1, and any other point both neighbours.
        if (i == 0) {
            LatLng nextMidpoint = AbstractPointEditor.midpoint(latLng, ((Marker) this.pointMarkers.get(1)).getPosition());
            ((Marker) this.midMarkers.get(0)).setPosition(nextMidpoint);
            polyPoints.set(1, nextMidpoint);
        } else if (i == getCount() - 1) {
            LatLng previousMidpoint = AbstractPointEditor.midpoint(((Marker) this.pointMarkers.get(getCount() - 2)).getPosition(), latLng);
            ((Marker) this.midMarkers.get(this.midMarkers.size() - 1)).setPosition(previousMidpoint);
            polyPoints.set(polyIndex - 1, previousMidpoint);
        } else {
            int previous = i - 1;
            LatLng previousMidpoint = AbstractPointEditor.midpoint(((Marker) this.pointMarkers.get(previous)).getPosition(), latLng);
            LatLng nextMidpoint = AbstractPointEditor.midpoint(latLng, ((Marker) this.pointMarkers.get(i + 1)).getPosition());
            ((Marker) this.midMarkers.get(previous)).setPosition(previousMidpoint);
            ((Marker) this.midMarkers.get(i)).setPosition(nextMidpoint);
            polyPoints.set(polyIndex - 1, previousMidpoint);
            polyPoints.set(polyIndex + 1, nextMidpoint);
        }
        this.polyline.setPoints(polyPoints);
        Refreshable refreshable = this.changeListener;
        if (refreshable != null) {
            refreshable.refresh();
        }
    }

    /**
     * Steps the selection to the next point and centres the camera on it. With nothing or the last
     * point selected it wraps to code 1. A mid with code -(m+1) goes to the point just after it,
     * code m+2. A point with code k goes to k+1. Example with 3 points: code 3 gives 1, and code
     * -1 (mid 0) gives 2.
     */
    public final void selectNext() {
        int count = getCount();
        if (count != 0) {
            int i = this.selection;
            if (i == 0 || i == count) {
                select(1);
            } else if (i < 0) {
                select((-i) + 1);
            } else {
                select(i + 1);
            }
            int selectedIndex = getSelectedIndex();
            if (this.map == null || selectedIndex < 0 || selectedIndex >= this.pointMarkers.size()) {
                return;
            }
            this.map.moveCamera(CameraUpdateFactory.newLatLng(((Marker) this.pointMarkers.get(selectedIndex)).getPosition()));
        }
    }

    /**
     * Selects by code, as described at the selection field; 0 only clears. Any earlier selection
     * is cleared first, which may push its move onto the undo stack. Requires a map set by setMap
     * and a code in range.
     */
    public final void select(int i) {
        if (i == 0) {
            clearSelection();
            return;
        }
        if (this.selection != 0) {
            clearSelection();
        }
        this.selection = i;
        Marker mapMarker;
        if (i > 0) {
            Marker pointMarker = (Marker) this.pointMarkers.get(i - 1);
            pointMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(true, false)));
            ((Marker) this.pointMarkers.get(this.selection - 1)).setVerticalAnchor(0.0f);
            Marker selectedPoint = (Marker) this.pointMarkers.get(this.selection - 1);
            // Recorded so clearSelection can tell whether this point was dragged.
            this.dragOrigin = selectedPoint.getPosition();
            mapMarker = selectedPoint;
        } else {
            // Mids get the selected icon too but no dragOrigin; splitSegment sets it once a drag
            // turns the mid into a point.
            Marker midMarker = (Marker) this.midMarkers.get(-i - 1);
            midMarker.setIcon(BitmapDescriptorFactory.fromBitmap(createMarkerIcon(true, false)));
            ((Marker) this.midMarkers.get(-this.selection - 1)).setVerticalAnchor(0.0f);
            mapMarker = (Marker) this.midMarkers.get(-this.selection - 1);
        }
        removeAllViews();
        // Place the drag handle over the selected marker.
        Point point = this.map.getProjection().toScreenLocation(mapMarker.getPosition());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.fingerView.getLayoutParams();
        // Centred horizontally with its top at the marker point, which matches the icon's top
        // anchor; getFinger reads this position back.
        layoutParams.leftMargin = point.x - (layoutParams.width / 2);
        layoutParams.topMargin = point.y;
        this.fingerView.setLayoutParams(layoutParams);
        addView(this.fingerView);
        mapMarker.showInfoWindow();
        if (this.changeListener != null) {
            this.changeListener.refresh();
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Records this view's top-left position on screen after every layout pass.
        super.onLayout(changed, left, top, right, bottom);
        int[] location = new int[2];
        getLocationOnScreen(location);
        this.screenX = location[0];
        this.screenY = location[1];
    }

    @Override
    public void setDataChangeListener(Refreshable refreshable) {
        this.changeListener = refreshable;
    }

    public RoutePointEditor(AppCompatActivity context) {
        super(context);
    }
}
