package mapsrenderer;

import android.os.Parcel;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.ObjectWrapper;
import ipc.ParcelUtils;

/**
 * Part of the stand-in for the Google Play services map renderer: its ICameraUpdateFactory
 * delegate. It answers zoom in (1), zoom out (2), zoom to (4), a camera position (7), a target (8)
 * and a target with zoom (9) with a wrapped CameraMove, which the map applies on moveCamera or
 * animateCamera.
 */
public final class CameraUpdateFactoryDelegate extends RemoteObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate";
    public static final CameraUpdateFactoryDelegate INSTANCE = new CameraUpdateFactoryDelegate();

    private CameraUpdateFactoryDelegate() {
        super(DESCRIPTOR);
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        CameraMove move;
        switch (code) {
            case 1:
                move = new CameraMove(null, Float.NaN, 1f, null);
                break;
            case 2:
                move = new CameraMove(null, Float.NaN, -1f, null);
                break;
            case 4:
                move = new CameraMove(null, data.readFloat(), 0f, null);
                break;
            case 7:
                move = new CameraMove(null, Float.NaN, 0f, ParcelUtils.readParcelable(data, CameraPosition.CREATOR));
                break;
            case 8:
                move = new CameraMove(ParcelUtils.readParcelable(data, LatLng.CREATOR), Float.NaN, 0f, null);
                break;
            case 9: {
                LatLng target = ParcelUtils.readParcelable(data, LatLng.CREATOR);
                move = new CameraMove(target, data.readFloat(), 0f, null);
                break;
            }
            // Only these six updates are served; the real CameraUpdateFactory also builds updates
            // such as scrollBy, zoomBy and newLatLngBounds, which this stub answers as unknown
            // codes by returning false.
            default:
                return false;
        }
        reply.writeNoException();
        reply.writeStrongBinder(new ObjectWrapper(move));
        return true;
    }
}
