package ipc;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Google Play services Maps IMarkerDelegate.Stub.asInterface: the marker binder
 * a map call returns, as an IMarkerDelegate.
 */
public final class ObjectWrapperAdapter {
    private ObjectWrapperAdapter() {
    }

    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(MapRemoteProxy.DESCRIPTOR);
        if (local instanceof ObjectWrapper) {
            return (ObjectWrapper) local;
        }
        return new MapRemoteProxy(binder);
    }
}
