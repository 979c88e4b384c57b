/*
 * Draws and edits a closed area on a Google map. Each vertex is kept in step in three places: a
 * LatLngPair in getPoints, a marker in vertexMarkers and, from three vertices up, an entry in the
 * geodesic polygon, whose point list alternates vertex and midpoint. insertVertex, removeVertex,
 * moveVertex and splitSegment patch only the markers and polygon entries around the changed index,
 * then retitle the markers after it. selectIndex and clearSelection swap icons, place the finger
 * view used for dragging and record vertex moves on the undo stack. setMapWrapper must run first;
 * it resets all of this for the new map.
 */
package app.measure;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.RelativeLayout;

import com.branenor.direction.directions.Map3;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.PolygonDelegateProxy;
import com.google.android.gms.maps.model.internal.IPolygonDelegate;
import com.google.android.gms.maps.model.internal.PolygonDelegateStub;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.internal.GoogleMapDelegateProxy;

/**
 * Edits a closed polygon on the map. Vertex i has a marker in vertexMarkers. Midpoint i, in
 * midMarkers, lies between vertex i and vertex i + 1, and the last midpoint closes the ring back
 * to vertex 0. Midpoints and the polygon exist only from three vertices upward. Every marker's
 * title holds its selection code, so a click maps straight back to a marker.
 */
public final class PolygonEditor extends AbstractPointEditor {
    /**
     * Refreshed at the end of insertVertex, removeVertex, moveVertex, selectIndex and
     * clearSelection, but never by splitSegment; skipped while null.
     */
    public Refreshable dataChangeListener;
    /**
     * Read only when setMapWrapper builds the info window adapter, so a later change does not
     * reach the adapter.
     */
    public Map3 mapOptionsProvider;
    /**
     * Null until setMapWrapper attaches a map, and null again if it is later called with null.
     */
    public GoogleMap mapWrapper;
    /**
     * A fresh stack per attached map; clearSelection is the only place here that pushes to it.
     */
    public UndoStack undoStack;
    /**
     * Empty below three vertices and otherwise exactly as long as vertexMarkers.
     */
    public ArrayList midMarkers;
    /**
     * Built when the third vertex is added. When the count drops below three it is removed from
     * the map, and a new one is built when a third vertex is added again.
     */
    public Polygon polygonWrapper;
    /**
     * Kept in the same order as getPoints, so index i names the same vertex in both.
     */
    public ArrayList vertexMarkers;
    // 0: nothing selected, > 0: vertex marker (index + 1), < 0: mid marker -(index + 1)
    public int selection;
    /**
     * Position of the selected vertex at selection time; clearSelection compares against it to
     * decide whether the move needs an undo entry.
     */
    public LatLng lastSelectedPoint = null;

    /**
     * The marker lists, finger view and undo stack are created only in setMapWrapper, so no
     * editing method works before a map is attached.
     */
    public PolygonEditor(androidx.appcompat.app.AppCompatActivity host) {
        super(host);
    }

    /**
     * Drag handle laid over the selected marker, sized 40 x 70 dp like the selected icon.
     */
    public View fingerView;
    public float touchDownX;
    public float touchDownY;
    public int screenX;
    public int screenY;

    // Polygon points alternate vertex, midpoint, vertex, ...; the closing point is dropped.
    private List<LatLng> getPolyPoints() {
        Polygon polygon = this.polygonWrapper;
        polygon.getClass();
        try {
            // Points are read straight from the polygon delegate over its binder. The reply
            // becomes a new ArrayList, so the caller edits its own copy and must hand it back
            // through setPoints.
            Parcel data = ((PolygonDelegateProxy)polygon.delegate).obtainAndWriteInterfaceToken();
            Parcel reply = ((PolygonDelegateProxy)polygon.delegate).transactAndReadException(data, 4);
            List points = reply.createTypedArrayList(LatLng.CREATOR);
            reply.recycle();
            ((List)points).remove(((List)points).size() - 1);
            return points;
        } catch (RemoteException e) {
            // Remote failures are rethrown unchecked, so the editing methods need no throws
            // clause.
            throw new RuntimeRemoteException(e);
        }
    }

    /**
     * Inserts a marker at list position n. Every later marker is retitled so titles keep matching
     * their index: vertex i gets i + 1, midpoint i gets -(i + 1).
     */
    public final void insertMarker(int n, LatLng latLng, boolean midMarker) {
        if (midMarker) {
            ArrayList markers = this.midMarkers;
            GoogleMap mapController = this.mapWrapper;
            MarkerOptions markerOptions = new MarkerOptions();
            // Map dragging is off for every marker; vertices are moved through the finger view and
            // its DragTouchListener instead.
            markerOptions.draggable = false;
            markerOptions.position = latLng;
            markerOptions.snippet = String.valueOf(-n - 1);
            markerOptions.icon = BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(false, true));
            // The icon is centred on the point and the info window opens at the top middle;
            // selectIndex later sets the vertical anchor to 0 for the taller selected icon.
            markerOptions.infoWindowAnchorU = 0.5f;
            markerOptions.infoWindowAnchorV = 0.0f;
            markerOptions.anchorU = 0.5f;
            markerOptions.anchorV = 0.5f;
            // add at n shifts every later marker up one index, which is why titles from n + 1 on
            // are rewritten.
            markers.add(n, mapController.addMarker(markerOptions));
            for (int i = n + 1; i < this.midMarkers.size(); ++i) {
                ((Marker)this.midMarkers.get(i)).setTitle(String.valueOf(-i - 1));
            }
        } else {
            ArrayList markers = this.vertexMarkers;
            GoogleMap mapController = this.mapWrapper;
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.draggable = false;
            markerOptions.position = latLng;
            markerOptions.snippet = String.valueOf(n + 1);
            markerOptions.icon = BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(false, false));
            markerOptions.infoWindowAnchorU = 0.5f;
            markerOptions.infoWindowAnchorV = 0.0f;
            markerOptions.anchorU = 0.5f;
            markerOptions.anchorV = 0.5f;
            markers.add(n, mapController.addMarker(markerOptions));
            // Example: inserting vertex 1 among 3 retitles the old vertices 1 and 2 as 3 and 4.
            for (int j = n + 1; j < this.vertexMarkers.size(); ++j) {
                Marker marker = (Marker)this.vertexMarkers.get(j);
                marker.setTitle(String.valueOf(j + 1));
            }
        }
    }

    /**
     * Appends a midpoint marker. The title uses the size before adding, which is the new index;
     * with 3 midpoints the new one is titled -4.
     */
    public final void addMidMarker(LatLng latLng) {
        ArrayList markers = this.midMarkers;
        GoogleMap mapController = this.mapWrapper;
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.draggable = false;
        markerOptions.position = latLng;
        markerOptions.title = String.valueOf(-this.midMarkers.size() - 1);
        markerOptions.icon = BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(false, true));
        markerOptions.infoWindowAnchorU = 0.5f;
        markerOptions.infoWindowAnchorV = 0.0f;
        markerOptions.anchorU = 0.5f;
        markerOptions.anchorV = 0.5f;
        // Appending is right only where the new midpoint belongs at the end, as for the ring's
        // closing edge.
        markers.add(mapController.addMarker(markerOptions));
    }

    /**
     * Turns midpoint n into a new vertex n + 1 and puts two new midpoints on the halves of its
     * edge. Returns the new vertex index, or -1 when there is no polygon yet or n is not a
     * midpoint index. Example with 4 vertices and n = 1: vertices become V0 V1 M1 V2 V3, midpoints
     * M0 h1 h2 M2 M3.
     */
    public final int splitSegment(int n) {
        if (this.getCount() >= 3 && n < this.midMarkers.size() && n >= 0) {
            // Midpoint n has selection code -(n + 1), so for n = 1 the flag is set when selection
            // is -2.
            boolean selected = -n - 1 == this.selection;
            LatLng vertex = ((Marker)this.vertexMarkers.get(n)).getPosition();
            LatLng middle = ((Marker)this.midMarkers.get(n)).getPosition();
            int lastMid = this.midMarkers.size() - 1;
            ArrayList markers = this.vertexMarkers;
            // The last midpoint's edge ends at vertex 0, so the far vertex wraps.
            LatLng nextVertex = ((Marker)(n == lastMid ? markers.get(0) : markers.get(n + 1))).getPosition();
            LatLng firstHalf = AbstractPointEditor.midpoint(middle, vertex);
            LatLng secondHalf = AbstractPointEditor.midpoint(nextVertex, middle);
            ((Marker)this.midMarkers.get(n)).setIcon(BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(selected, false)));
            ((Marker)this.midMarkers.get(n)).setVerticalAnchor(selected ? 0.0f : 0.5f);
            // The same Marker object moves from midMarkers into vertexMarkers at n + 1 and keeps
            // its position. Only the icon and anchor just set change its look, to a vertex or, if
            // it was selected, to the selected icon.
            Marker marker = (Marker)this.midMarkers.remove(n);
            this.vertexMarkers.add(n + 1, (Object)marker);
            // A matching LatLngPair goes into getPoints at n + 1, keeping it aligned with
            // vertexMarkers.
            this.getPoints().add(n + 1, new app.map.routing.LatLngPair(marker.getPosition().latitude, marker.getPosition().longitude));
            // Inserting secondHalf first and then firstHalf at the same index leaves firstHalf at
            // n and secondHalf at n + 1.
            this.insertMarker(n, secondHalf, true);
            this.insertMarker(n, firstHalf, true);
            // Renumbering starts at n and runs to the end of each list, covering the new markers
            // and every shifted one.
            for (int i = n; i < this.vertexMarkers.size(); ++i) {
                Marker vertexMarker = (Marker)this.vertexMarkers.get(i);
                vertexMarker.setTitle(String.valueOf(i + 1));
            }
            for (int i = n; i < this.midMarkers.size(); ++i) {
                ((Marker)this.midMarkers.get(i)).setTitle(String.valueOf(-i - 1));
            }
            // The old midpoint already sits at 2n + 1 and becomes the vertex. Adding at the higher
            // index first keeps 2n + 1 valid, giving vertex, firstHalf, old midpoint, secondHalf.
            List<LatLng> list = this.getPolyPoints();
            list.add(2 * n + 2, secondHalf);
            list.add(2 * n + 1, firstHalf);
            this.polygonWrapper.setPoints(list);
            // Keep the selection on the same marker. A selected split midpoint becomes vertex n +
            // 1 (code n + 2). Vertices after n shift by one, and so do midpoints after n, since
            // one was removed and two added.
            if (selected) {
                this.selection = n + 2;
                // The new vertex starts where the midpoint was, so a move of it is undone to here.
                this.lastSelectedPoint = marker.getPosition();
                return n + 1;
            }
            // Example with n = 1: vertex code 3 becomes 4 and midpoint code -3 becomes -4, while
            // codes 2 and -1 stay.
            int current = this.selection;
            if (n + 1 < current) {
                this.selection = current + 1;
                return n + 1;
            }
            if (current < -n - 1) {
                this.selection = current - 1;
            }
            return n + 1;
        }
        // On -1 nothing has changed: no marker, title, point or polygon entry.
        return -1;
    }

    /**
     * Restores the unselected icon and centred anchor, removes the finger view and resets
     * selection to 0. Does nothing when nothing is selected.
     */
    public final void clearSelection() {
        if (this.selection != 0) {
            if (this.selection < 0) {
                ((Marker)this.midMarkers.get(-this.selection - 1)).setIcon(BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(false, true)));
                ((Marker)this.midMarkers.get(-this.selection - 1)).setVerticalAnchor(0.5f);
                ((Marker)this.midMarkers.get(-this.selection - 1)).hideInfoWindow();
            } else {
                ((Marker)this.vertexMarkers.get(this.selection - 1)).setIcon(BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(false, false)));
                ((Marker)this.vertexMarkers.get(this.selection - 1)).setVerticalAnchor(0.5f);
                ((Marker)this.vertexMarkers.get(this.selection - 1)).hideInfoWindow();
                LatLng position = ((Marker)this.vertexMarkers.get(this.selection - 1)).getPosition();
                LatLng previous = this.lastSelectedPoint;
                // a vertex that was moved while selected is recorded for undo
                if (previous != null && (position.latitude != previous.latitude || position.longitude != previous.longitude)) {
                    // The index is read before selection is reset below; the action gets the
                    // position from when the vertex was selected.
                    this.undoStack.pushAction(new LatLngAction(this, this.selection - 1, this.lastSelectedPoint, 0));
                    // Reset only after a push. If the vertex did not move, the old value stays
                    // until the next vertex selection overwrites it.
                    this.lastSelectedPoint = null;
                }
            }
            this.selection = 0;
            // Detaching all child views removes the finger view; selectIndex adds it back for the
            // next selection.
            this.removeAllViews();
            if (this.dataChangeListener != null) {
                this.dataChangeListener.refresh();
            }
        }
    }

    /**
     * Marker icons in pixels scaled by density. Selected is 40 x 70 dp, the same as the finger
     * view. A vertex is a 16 dp square and a midpoint an 8 dp white square with a black outline.
     * At density 2.0 the selected icon is 80 x 140 px.
     */
    public final Bitmap createMarkerBitmap(boolean selected, boolean midMarker) {
        float density = this.getContext().getResources().getDisplayMetrics().density;
        if (selected) {
            // The int casts truncate, so at density 1.5 the selected icon is 60 x 105 px.
            Bitmap bitmap = Bitmap.createBitmap((int)(40.0f * density), (int)(70.0f * density), (Bitmap.Config)Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = this.getContext().getResources().getDrawable(2131165394);
            // Setting the bounds to the full bitmap stretches the drawable to fill it.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        if (!midMarker) {
            Bitmap bitmap = Bitmap.createBitmap((int)(16.0f * density), (int)(16.0f * density), (Bitmap.Config)Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = this.getContext().getResources().getDrawable(2131165393);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        Bitmap bitmap = Bitmap.createBitmap((int)(8.0f * density), (int)(8.0f * density), (Bitmap.Config)Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // -1 is opaque white; -16777216 below is opaque black.
        paint.setColor(Color.WHITE);
        // The width only matters for the STROKE pass. A 4 dp stroke is centred on the square's
        // edge, so half falls outside and is clipped. At density 2 the 16 px square keeps a 4 px
        // black border and an 8 px white centre.
        paint.setStrokeWidth(4.0f * density);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(0.0f, 0.0f, (float)bitmap.getWidth(), (float)bitmap.getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        canvas.drawRect(0.0f, 0.0f, (float)bitmap.getWidth(), (float)bitmap.getHeight(), paint);
        return bitmap;
    }

    /**
     * Inserts vertex n into the point list and as a marker. Reaching exactly 3 vertices creates
     * the polygon and all three midpoints. Above 3, only the list entries and midpoints around n
     * are patched. Below 3, only the marker exists.
     */
    public final void insertVertex(int n, app.map.routing.LatLngPair latLngPair) {
        // The pair and the marker go in at the same index n, keeping getPoints and vertexMarkers
        // aligned.
        this.getPoints().add(n, latLngPair);
        LatLng latLng = new LatLng(latLngPair.latitude, latLngPair.longitude);
        this.insertMarker(n, latLng, false);
        if (this.getCount() == 3) {
            // ring is built vertex, midpoint, vertex, midpoint with no closing repeat, the same
            // layout getPolyPoints returns.
            ArrayList<LatLng> ring = new ArrayList<LatLng>();
            for (int i = 0; i < this.vertexMarkers.size(); ++i) {
                ring.add(((Marker)this.vertexMarkers.get(i)).getPosition());
                // For i == 2 the neighbour wraps to vertex 0, so the third midpoint closes the
                // triangle.
                LatLng middle = AbstractPointEditor.midpoint(((Marker)this.vertexMarkers.get(i)).getPosition(), ((Marker)this.vertexMarkers.get(i == 2 ? 0 : i + 1)).getPosition());
                this.addMidMarker(middle);
                ring.add(middle);
            }
            GoogleMap mapController = this.mapWrapper;
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.geodesic = true;
            for (LatLng point : ring) {
                polygonOptions.points.add(point);
            }
            // Fill is red at alpha 63 of 255, about a quarter opaque, with a black outline of
            // width 2.
            polygonOptions.fillColor = Color.argb(63, 255, 0, 0);
            polygonOptions.strokeColor = Color.BLACK;
            polygonOptions.strokeWidth = 2.0f;
            mapController.getClass();
            try {
                // The polygon is added by calling the map delegate over its binder, with the
                // options written into a parcel. The returned binder becomes the IPolygonDelegate
                // behind polygonWrapper, which getPolyPoints and setPoints then use.
                Parcel parcel = ((GoogleMapDelegateProxy)mapController.delegate).obtainAndWriteInterfaceToken();
                ipc.ParcelUtils.writeTypedObject(parcel, polygonOptions);
                Parcel parcel2 = ((GoogleMapDelegateProxy)mapController.delegate).transactAndReadException(parcel, 10);
                IBinder binder = parcel2.readStrongBinder();
                // reading the field loads the stub class
                int stubValue = PolygonDelegateStub.value;
                IPolygonDelegate polygon;
                // A null binder leaves polygonWrapper wrapping no delegate.
                if (binder == null) {
                    polygon = null;
                } else {
                    IInterface localInterface = binder.queryLocalInterface("IPolygonDelegate");
                    polygon = localInterface instanceof IPolygonDelegate ? (IPolygonDelegate)localInterface
                            : new PolygonDelegateProxy(binder, "IPolygonDelegate", 4);
                }
                parcel2.recycle();
                this.polygonWrapper = new Polygon(polygon);
            } catch (RemoteException remoteException) {
                throw new RuntimeRemoteException(remoteException);
            }
        } else if (this.getCount() > 3) {
            // Four or more vertices: the polygon already exists, and the new vertex goes into slot
            // 2n of its list.
            LatLng inserted = latLng;
            List<LatLng> list = this.getPolyPoints();
            list.add(2 * n, inserted);
            // Inner insert. The old midpoint n - 1 ran from vertex n - 1 to the vertex now at n +
            // 1, so it is replaced by two midpoints around the new vertex. With the vertex now at
            // 2n, that old midpoint sits at 2n - 1.
            if (n > 0 && n < this.getCount() - 1) {
                ((Marker)this.midMarkers.remove(n - 1)).remove();
                LatLng before = AbstractPointEditor.midpoint((LatLng)((Marker)this.vertexMarkers.get(n - 1)).getPosition(), (LatLng)inserted);
                LatLng after = AbstractPointEditor.midpoint((LatLng)inserted, (LatLng)((Marker)this.vertexMarkers.get(n + 1)).getPosition());
                // Adding before at n - 1 and then after at n puts them in order and shifts the
                // later midpoints up one. Example with 3 old vertices and n = 2: the polygon list
                // [V0 M0 V1 M1 V2 M2] becomes [V0 M0 V1 b N a V2 M2].
                this.insertMarker(n - 1, before, true);
                this.insertMarker(n, after, true);
                list.set(2 * n - 1, before);
                list.add(2 * n + 1, after);
            } else if (n <= 0) {
                // New front vertex: the closing midpoint moves to the edge from the last vertex to
                // it, and after becomes midpoint 0 toward the old vertex 0, now vertex 1. Example
                // with 3 old vertices: [V0 M0 V1 M1 V2 M2] becomes [N a V0 M0 V1 M1 V2 b].
                LatLng before = AbstractPointEditor.midpoint((LatLng)((Marker)this.vertexMarkers.get((int)(this.vertexMarkers.size() - 1))).getPosition(), (LatLng)inserted);
                LatLng after = AbstractPointEditor.midpoint((LatLng)inserted, (LatLng)((Marker)this.vertexMarkers.get(1)).getPosition());
                ((Marker)this.midMarkers.get(this.midMarkers.size() - 1)).setPosition(before);
                this.insertMarker(0, after, true);
                list.set(list.size() - 1, before);
                list.add(1, after);
            } else if (n >= this.getCount() - 1) {
                // New last vertex: the old closing midpoint moves to the edge from the previous
                // last vertex, and after is appended as the new closing midpoint back to vertex 0.
                // Example with 3 old vertices: [V0 M0 V1 M1 V2 M2] becomes [V0 M0 V1 M1 V2 b N a].
                LatLng before = AbstractPointEditor.midpoint((LatLng)((Marker)this.vertexMarkers.get((int)(this.vertexMarkers.size() - 2))).getPosition(), (LatLng)inserted);
                LatLng after = AbstractPointEditor.midpoint((LatLng)inserted, (LatLng)((Marker)this.vertexMarkers.get(0)).getPosition());
                ((Marker)this.midMarkers.get(this.midMarkers.size() - 1)).setPosition(before);
                this.addMidMarker(after);
                list.set(list.size() - 2, before);
                list.add(after);
            }
            // One setPoints call sends every patched entry to the map.
            this.polygonWrapper.setPoints(list);
        }
        // Titles before n - 1 are unchanged. Renumbering starts one early because midpoint n - 1
        // was replaced.
        int n3 = n == 0 ? 0 : n - 1;
        while (n3 < this.vertexMarkers.size()) {
            Marker marker = (Marker)this.vertexMarkers.get(n3);
            marker.setTitle(String.valueOf(n3 + 1));
            ++n3;
        }
        for (int i = n == 0 ? 0 : n - 1; i < this.midMarkers.size(); ++i) {
            ((Marker)this.midMarkers.get(i)).setTitle(String.valueOf(-i - 1));
        }
        if (this.dataChangeListener != null) {
            this.dataChangeListener.refresh();
        }
    }

    /**
     * Removes vertex n; an out-of-range n is ignored. The selection is cleared first because
     * indices shift, and that also records a pending move of the selected vertex while its index
     * is still valid.
     */
    public final void removeVertex(int n) {
        if (n >= 0 && n < this.getCount() && this.getCount() != 0) {
            this.clearSelection();
            this.getPoints().remove(n);
            ((Marker)this.vertexMarkers.remove(n)).remove();
            // Every vertex title is rewritten from 0, although only those from n on change.
            for (int i = 0; i < this.vertexMarkers.size(); ++i) {
                Marker marker = (Marker)this.vertexMarkers.get(i);
                marker.setTitle(String.valueOf(i + 1));
            }
            // Below 3 vertices there is no polygon, so every midpoint and the polygon are removed.
            if (this.getCount() < 3) {
                // Removed from the end so the remaining indices stay valid while the list shrinks.
                for (int j = this.midMarkers.size() - 1; j >= 0; --j) {
                    ((Marker)this.midMarkers.remove(j)).remove();
                }
                if (this.polygonWrapper != null) {
                    // Removed from the map only; polygonWrapper keeps the old object until the
                    // count reaches three again and insertVertex replaces it.
                    this.polygonWrapper.remove();
                }
            } else {
                ((Marker)this.midMarkers.remove(n)).remove();
                // Both midpoints touching the removed vertex go. Midpoint n is removed first so n
                // - 1 stays valid; for n = 0 the second is the last one. A single new midpoint
                // then joins the former neighbours.
                ArrayList markers = this.midMarkers;
                ((Marker)markers.remove(n == 0 ? markers.size() - 1 : n - 1)).remove();
                markers = this.vertexMarkers;
                // vertexMarkers no longer holds vertex n, so index n is the old vertex n + 1. If n
                // equals the size, the last vertex was removed and the far end wraps to vertex 0.
                LatLng previous = ((Marker)markers.get(n == 0 ? markers.size() - 1 : n - 1)).getPosition();
                LatLng middle = AbstractPointEditor.midpoint(previous, ((Marker)markers.get(n == markers.size() ? 0 : n)).getPosition());
                // For n = 0 the new midpoint closes the ring, so it is appended.
                this.insertMarker(n == 0 ? this.midMarkers.size() : n - 1, middle, true);
                // Example with 4 vertices and n = 0: midpoints 0 and 3 go. The new one is appended
                // after the old midpoints 1 and 2, joins the old vertices 3 and 1, and titles are
                // rewritten from 0.
                for (int j = n == 0 ? 0 : n - 1; j < this.midMarkers.size(); ++j) {
                    ((Marker)this.midMarkers.get(j)).setTitle(String.valueOf(-j - 1));
                }
                // Example with 4 vertices and n = 2: [V0 M0 V1 M1 V2 M2 V3 M3] becomes [V0 M0 V1
                // mid V3 M3]. The higher index is removed first so the lower one stays valid.
                List<LatLng> list = this.getPolyPoints();
                list.set(2 * n, middle);
                int size = list.size();
                if (size > 2 * n + 1) {
                    list.remove(2 * n + 1);
                }
                if (size > 2 * n - 1 && n > 0) {
                    list.remove(2 * n - 1);
                }
                // For n = 0 the list here reads [mid V1 M1 ... Vlast Mlast].
                if (n == 0) {
                    // drop the old closing midpoint and move the new one to the end
                    list.remove(list.size() - 1);
                    list.add(list.remove(0));
                }
                this.polygonWrapper.setPoints(list);
            }
            if (this.dataChangeListener != null) {
                this.dataChangeListener.refresh();
            }
        }
    }

    /**
     * Selects by code: n > 0 is vertex n - 1, n < 0 is midpoint -n - 1, and 0 clears. A previous
     * selection is cleared first, which restores its icon and records any move.
     */
    public final void selectIndex(int n) {
        if (n == 0) {
            this.clearSelection();
            return;
        }
        // Clearing first restores the old marker even when n names the same one again, and records
        // a moved vertex before lastSelectedPoint is overwritten below.
        if (this.selection != 0) {
            this.clearSelection();
        }
        // n must name an existing marker; get throws IndexOutOfBoundsException otherwise.
        this.selection = n;
        Marker marker;
        // Only a vertex remembers its start position, so a midpoint selection never produces an
        // undo entry on deselection.
        if (n > 0) {
            ((Marker)this.vertexMarkers.get(n - 1)).setIcon(BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(true, false)));
            ((Marker)this.vertexMarkers.get(this.selection - 1)).setVerticalAnchor(0.0f);
            marker = (Marker)this.vertexMarkers.get(this.selection - 1);
            this.lastSelectedPoint = marker.getPosition();
        } else {
            ((Marker)this.midMarkers.get(-n - 1)).setIcon(BitmapDescriptorFactory.fromBitmap(this.createMarkerBitmap(true, false)));
            ((Marker)this.midMarkers.get(-this.selection - 1)).setVerticalAnchor(0.0f);
            // A midpoint gets the same selected icon as a vertex; only its start position is not
            // kept.
            marker = (Marker)this.midMarkers.get(-this.selection - 1);
        }
        // The finger view is centred horizontally on the marker with its top at the marker's
        // screen point, matching the selected icon's top anchor; getFinger reverses this.
        this.removeAllViews();
        Point point = this.mapWrapper.getProjection().toScreenLocation(marker.getPosition());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.fingerView.getLayoutParams();
        // Example at density 2, where the view is 80 px wide: a marker at screen point (300, 500)
        // gives leftMargin 260 and topMargin 500.
        layoutParams.leftMargin = point.x - layoutParams.width / 2;
        layoutParams.topMargin = point.y;
        this.fingerView.setLayoutParams(layoutParams);
        this.addView(this.fingerView);
        // The info window's content comes from the CoordinateInfoWindowAdapter set in
        // setMapWrapper.
        marker.showInfoWindow();
        if (this.dataChangeListener != null) {
            this.dataChangeListener.refresh();
        }
    }

    /**
     * No-op without points. With nothing selected, or the last vertex selected, it wraps to vertex
     * 0. The camera follows only when a vertex ends up selected.
     * The last midpoint closes the ring, so from it too the next is vertex 0.
     */
    public final void selectNext() {
        if (this.getPoints() == null || this.getPoints().size() == 0) {
            return;
        }
        // Example with 4 vertices: code 2 moves to 3. Midpoint code -2, on the edge from vertex 1
        // to 2, moves to 3, that edge's far end. Code 4 or -4 wraps to 1.
        if (this.selection == 0 || this.selection == this.vertexMarkers.size() || this.selection == -this.vertexMarkers.size()) {
            this.selectIndex(1);
        } else {
            int n = this.selection;
            if (n < 0) {
                this.selectIndex(-n + 1);
            } else {
                this.selectIndex(n + 1);
            }
        }
        int n = this.getSelectedIndex();
        if (this.mapWrapper != null && n >= 0 && n < this.vertexMarkers.size()) {
            // newLatLng keeps the current zoom and only recentres on the selected vertex.
            this.mapWrapper.moveCamera(CameraUpdateFactory.newLatLng(((Marker)this.vertexMarkers.get(n)).getPosition()));
        }
    }

    @Override
    public LatLng getLatLongiSelected() {
        // Null when nothing or a midpoint is selected, or when there is no map.
        int n = this.getSelectedIndex();
        if (this.vertexMarkers != null && this.vertexMarkers.size() > 0 && this.mapWrapper != null && n >= 0 && n < this.vertexMarkers.size()) {
            return ((Marker)this.vertexMarkers.get(n)).getPosition();
        }
        return null;
    }

    /**
     * Horizontal centre and top edge of the finger view, which is the selected marker's screen
     * point as placed by selectIndex.
     */
    public Point getFinger() {
        // Reverses selectIndex: with leftMargin 260 and width 80 it returns x = 300 and y =
        // topMargin.
        Point point = new Point(((RelativeLayout.LayoutParams)this.fingerView.getLayoutParams()).leftMargin + this.fingerView.getLayoutParams().width / 2, ((RelativeLayout.LayoutParams)this.fingerView.getLayoutParams()).topMargin);
        return point;
    }

    @Override
    public int getSelectedIndex() {
        // A midpoint selection yields -1, the same as no selection.
        if (this.selection > 0) {
            return this.selection - 1;
        }
        return -1;
    }

    @Override
    public void setDataChangeListener(Refreshable listener) {
        this.dataChangeListener = listener;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] location = new int[2];
        // Read after every layout pass, so screenX and screenY follow this view whenever it is
        // repositioned.
        this.getLocationOnScreen(location);
        this.screenX = location[0];
        this.screenY = location[1];
    }

    /**
     * Detaches from the old map first. clearSelection runs before clear() because it updates
     * markers of the old map. Points, markers and the undo stack all restart empty, so history
     * never refers to another map's markers.
     */
    public final void setMapWrapper(GoogleMap mapController) {
        if (this.mapWrapper != null) {
            this.clearSelection();
            // clear() removes every marker and the polygon from the old map; if no new map is
            // given, the lists still hold those removed markers.
            this.mapWrapper.clear();
            this.mapWrapper.setOnMapClickListener(null);
            this.mapWrapper.setOnMarkerClickListener(null);
            this.mapWrapper.setOnCameraChangeListener(null);
            this.setOnTouchListener(null);
            this.fingerView = null;
            this.mapWrapper = null;
        }
        if (mapController != null) {
            this.fingerView = new View(this.getContext());
            float density = this.getContext().getResources().getDisplayMetrics().density;
            // Same 40 x 70 dp as the selected marker icon, so the view covers it exactly.
            this.fingerView.setLayoutParams(new RelativeLayout.LayoutParams((int)(40.0f * density), (int)(70.0f * density)));
            // Without editable the finger view is still placed on selection but has no touch
            // listener, so nothing can be dragged.
            if (this.editable) {
                this.fingerView.setOnTouchListener(new DragTouchListener(this, 0));
            }
            this.mapWrapper = mapController;
            // New empty lists make every earlier selection code meaningless; selection is already
            // 0 by then, from clearSelection above or its initial value.
            this.setPoints(new ArrayList<>());
            this.vertexMarkers = new ArrayList();
            this.midMarkers = new ArrayList();
            this.mapWrapper.setInfoWindowAdapter(new infowindow.CoordinateInfoWindowAdapter(this.mapOptionsProvider));
            this.undoStack = new UndoStack();
            // Three separate UnitSettings instances serve camera changes, map clicks and marker
            // clicks, each holding this editor.
            this.mapWrapper.setOnCameraChangeListener(new UnitSettings(this));
            this.mapWrapper.setOnMapClickListener(new UnitSettings(this));
            this.mapWrapper.setOnMarkerClickListener(new UnitSettings(this));
        }
    }

    /**
     * Moves vertex n in place; an out-of-range n is ignored. No undo entry is pushed here;
     * clearSelection records a move of the selected vertex. From 3 vertices upward, list entries
     * 2n, 2 * previous + 1 and 2n + 1 follow, along with both adjacent midpoints. For example, n =
     * 0 with 4 vertices updates midpoints 3 and 0.
     */
    public final void moveVertex(int n, LatLng latLng) {
        if (n < 0 || n >= this.getCount()) {
            return;
        }
        ((Marker)this.vertexMarkers.get(n)).setPosition(latLng);
        // The stored LatLngPair is changed in place rather than replaced, so any other holder of
        // that object sees the new coordinates.
        app.map.routing.LatLngPair latLngPair = (app.map.routing.LatLngPair)this.getPoints().get(n);
        latLngPair.latitude = latLng.latitude;
        latLngPair.longitude = latLng.longitude;
        // Below three vertices there are no midpoints or polygon to update.
        if (this.getCount() < 3) {
            return;
        }
        List<LatLng> list = this.getPolyPoints();
        list.set(2 * n, (LatLng)latLng);
        // For n = 0 the previous vertex wraps to the last one; the midpoint on the edge into n has
        // that same index.
        int previous = n == 0 ? this.vertexMarkers.size() - 1 : (int)(n - 1);
        LatLng before = AbstractPointEditor.midpoint((LatLng)((Marker)this.vertexMarkers.get(previous)).getPosition(), (LatLng)latLng);
        ((Marker)this.midMarkers.get(previous)).setPosition(before);
        list.set(2 * previous + 1, (LatLng)before);
        ArrayList markers = this.vertexMarkers;
        // For the last vertex the far end wraps to vertex 0, and midpoint n is the closing one.
        LatLng after = AbstractPointEditor.midpoint((LatLng)latLng, (LatLng)((Marker)markers.get(n + 1 == markers.size() ? 0 : n + 1)).getPosition());
        ((Marker)this.midMarkers.get(n)).setPosition(after);
        list.set(2 * n + 1, (LatLng)after);
        this.polygonWrapper.setPoints(list);
        if (this.dataChangeListener != null) {
            this.dataChangeListener.refresh();
        }
    }
}
