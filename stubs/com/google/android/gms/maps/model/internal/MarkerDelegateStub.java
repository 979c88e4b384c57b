package com.google.android.gms.maps.model.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the Google Play services Maps IMarkerDelegate.Stub.asInterface: the marker binder a
 * map call returns, as an IMarkerDelegate.
 */
public final class MarkerDelegateStub {
    private MarkerDelegateStub() {
    }

    public static IMarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(MarkerDelegateProxy.DESCRIPTOR);
        if (local instanceof IMarkerDelegate) {
            return (IMarkerDelegate) local;
        }
        return new MarkerDelegateProxy(binder);
    }
}
