package ipc;

import android.os.IBinder;

import com.google.android.gms.internal.ads.a6;

/**
 * Stand-in for the Google Play services Maps binder proxy of IMarkerDelegate: a marker's calls to
 * the map renderer.
 */
public final class MapRemoteProxy extends a6 implements ObjectWrapper {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    public MapRemoteProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
