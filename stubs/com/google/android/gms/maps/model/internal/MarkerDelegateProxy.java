package com.google.android.gms.maps.model.internal;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;

/**
 * Stand-in for the Google Play services Maps binder proxy of IMarkerDelegate: a marker's calls to
 * the map renderer.
 */
public final class MarkerDelegateProxy extends BaseProxy implements IMarkerDelegate {
    /**
     * Play services uses the fully qualified interface name as this descriptor.
     */
    public static final String DESCRIPTOR = "IMarkerDelegate";

    public MarkerDelegateProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
