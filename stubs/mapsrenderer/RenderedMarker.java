package mapsrenderer;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ipc.ParcelUtils;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

/**
 * Part of the stand-in for the Google Play services map renderer: a marker on the map (its
 * IMarkerDelegate). It serves remove (1), set/get position (3/4), set/get title (5/6), show/hide
 * the info window (11/12), equals/hashCode (16/17), and accepts the icon (18) and the anchor (19),
 * which it does not keep since it draws nothing.
 */
public final class RenderedMarker extends RemoteObject {
    public static final String DESCRIPTOR = "IMarkerDelegate";

    private final MapRenderer map;
    public final String id;
    public LatLng position;
    public String title;
    /**
     * Snippet and draggable are fixed by the MarkerOptions the marker was added with; the real
     * Marker can change them later with setSnippet and setDraggable.
     */
    public final String snippet;
    public final boolean draggable;
    public boolean removed;

    RenderedMarker(MapRenderer map, String id, MarkerOptions options) {
        super(DESCRIPTOR);
        this.map = map;
        this.id = id;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.draggable = options.draggable;
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                map.removeMarker(this);
                reply.writeNoException();
                return true;
            case 3:
                position = ParcelUtils.readParcelable(data, LatLng.CREATOR);
                reply.writeNoException();
                return true;
            case 4:
                reply.writeNoException();
                ParcelUtils.writeTypedObject(reply, position);
                return true;
            case 5:
                title = data.readString();
                reply.writeNoException();
                return true;
            case 6:
                reply.writeNoException();
                reply.writeString(title);
                return true;
            case 11:
                map.showInfoWindow(this);
                reply.writeNoException();
                return true;
            case 12:
                map.hideInfoWindow(this);
                reply.writeNoException();
                return true;
            case 16:
                boolean same = data.readStrongBinder() == this;
                reply.writeNoException();
                reply.writeInt(same ? 1 : 0);
                return true;
            case 17:
                reply.writeNoException();
                reply.writeInt(id.hashCode());
                return true;
            case 18:
                data.readStrongBinder();
                reply.writeNoException();
                return true;
            case 19:
                data.readFloat();
                data.readFloat();
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
