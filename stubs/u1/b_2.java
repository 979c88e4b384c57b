package u1;

import android.os.IBinder;

import com.google.android.gms.internal.ads.a6;

/**
 * Stand-in for the Google Play services Maps binder proxy of IPolylineDelegate, under the name the
 * app's build gave it: a polyline's calls to the map renderer.
 */
public final class b_2 extends a6 {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

    public b_2(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
