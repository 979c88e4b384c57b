package mapsrenderer;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.internal.IPolygonDelegate;

/**
 * Part of the stand-in for the Google Play services map renderer: a polygon on the map (its
 * IPolygonDelegate), serving remove (1) and set/get points (3/4). The outline is a closed ring:
 * the points read back end with the first one again.
 */
public final class RenderedPolygon extends RemoteObject {
    public static final String DESCRIPTOR = "IPolygonDelegate";

    private final MapRenderer map;
    public List<LatLng> points;

    RenderedPolygon(MapRenderer map, PolygonOptions options) {
        super(DESCRIPTOR);
        this.map = map;
        // Only the points are kept; holes, stroke and fill colours and the other PolygonOptions
        // settings that the real Polygon keeps and draws are dropped.
        this.points = new ArrayList<>(options.points);
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                map.removePolygon(this);
                reply.writeNoException();
                return true;
            case 3:
                points = data.createTypedArrayList(LatLng.CREATOR);
                reply.writeNoException();
                return true;
            case 4:
                List<LatLng> ring = new ArrayList<>(points);
                if (!ring.isEmpty() && !ring.get(0).equals(ring.get(ring.size() - 1))) {
                    ring.add(ring.get(0));
                }
                reply.writeNoException();
                reply.writeTypedList(ring);
                return true;
            default:
                return false;
        }
    }
}
