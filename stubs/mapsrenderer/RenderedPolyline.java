package mapsrenderer;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Part of the stand-in for the Google Play services map renderer: a polyline on the map (its
 * IPolylineDelegate), serving remove (1) and set/get points (3/4).
 */
public final class RenderedPolyline extends RemoteObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

    private final MapRenderer map;
    public List<LatLng> points;
    /**
     * The colour is fixed by the PolylineOptions; the real Polyline can change it with setColor,
     * and also keeps width and pattern, which this stub drops.
     */
    public final int color;

    RenderedPolyline(MapRenderer map, PolylineOptions options) {
        super(DESCRIPTOR);
        this.map = map;
        this.points = new ArrayList<>(options.points);
        this.color = options.color;
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                map.removePolyline(this);
                reply.writeNoException();
                return true;
            case 3:
                points = data.createTypedArrayList(LatLng.CREATOR);
                reply.writeNoException();
                return true;
            case 4:
                reply.writeNoException();
                reply.writeTypedList(points);
                return true;
            default:
                return false;
        }
    }
}
