package mapsrenderer;

import android.graphics.Point;
import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.ObjectWrapper;
import ipc.ParcelUtils;

/**
 * Part of the stand-in for the Google Play services map renderer: the map's projection (its
 * IProjectionDelegate): screen point to LatLng (1, the point wrapped), LatLng to screen point (2,
 * answered wrapped) and the visible region (3), for the camera at the time of the call.
 */
public final class RendererProjection extends RemoteObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IProjectionDelegate";

    private final MapRenderer map;

    RendererProjection(MapRenderer map) {
        super(DESCRIPTOR);
        this.map = map;
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1: {
                Point point = (Point) ObjectWrapper.unwrap(ObjectWrapper.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                ParcelUtils.writeTypedObject(reply, map.fromScreenLocation(point));
                return true;
            }
            case 2: {
                LatLng position = ParcelUtils.readParcelable(data, LatLng.CREATOR);
                reply.writeNoException();
                reply.writeStrongBinder(new ObjectWrapper(map.toScreenLocation(position)));
                return true;
            }
            case 3:
                reply.writeNoException();
                ParcelUtils.writeTypedObject(reply, map.getVisibleRegion());
                return true;
            default:
                return false;
        }
    }
}
