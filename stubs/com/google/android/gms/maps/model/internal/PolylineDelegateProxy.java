package com.google.android.gms.maps.model.internal;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;

/**
 * Stand-in for the Google Play services Maps binder proxy of IPolylineDelegate: a polyline's calls
 * to the map renderer.
 */
public final class PolylineDelegateProxy extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IPolylineDelegate";

    public PolylineDelegateProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
