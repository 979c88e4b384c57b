package com.google.android.gms.maps.internal;

import android.os.IBinder;

import com.google.android.gms.internal.ads.BaseProxy;

/**
 * Stand-in for the Google Play services Maps binder proxy of IGoogleMapDelegate: the map's side of
 * the calls to the map renderer.
 */
public final class GoogleMapDelegateProxy extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";

    public GoogleMapDelegateProxy(IBinder remote) {
        super(remote, DESCRIPTOR, 2);
    }
}
