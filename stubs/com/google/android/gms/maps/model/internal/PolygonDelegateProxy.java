package com.google.android.gms.maps.model.internal;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;

/**
 * Stand-in for the Google Play services Maps binder proxy of IPolygonDelegate: a polygon's calls
 * to the map renderer.
 */
public final class PolygonDelegateProxy extends BaseProxy implements IPolygonDelegate {
    public PolygonDelegateProxy(IBinder remote, String descriptor, int mergeTag) {
        super(remote, descriptor, mergeTag);
    }
}
