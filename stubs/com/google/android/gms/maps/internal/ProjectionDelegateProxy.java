package com.google.android.gms.maps.internal;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Stand-in for the Google Play services Maps binder proxy of IProjectionDelegate: screen point to
 * LatLng (1), LatLng to screen point (2), visible region (3).
 */
public final class ProjectionDelegateProxy extends BaseProxy implements IObjectWrapper {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IProjectionDelegate";

    public ProjectionDelegateProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
