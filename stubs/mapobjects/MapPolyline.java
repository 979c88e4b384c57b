package mapobjects;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.internal.PolylineDelegateProxy;

/**
 * Stand-in for the Google Play services Maps client class Polyline. a is its delegate in the map
 * renderer (the app reads the points through it directly); b(points) is setPoints under the name
 * the app's build gave it.
 */
public final class MapPolyline {
    public final PolylineDelegateProxy a;

    public MapPolyline(PolylineDelegateProxy delegate) {
        this.a = delegate;
    }

    public void remove() {
        try {
            a.z2(a.t1(), 1);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void b(List<LatLng> points) {
        try {
            Parcel data = a.t1();
            data.writeTypedList(points);
            a.z2(data, 3);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
