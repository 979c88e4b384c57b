package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import com.google.android.gms.internal.ads.a6;

import com.google.android.gms.maps.model.internal.PolygonDelegateProxy;
import com.google.android.gms.maps.model.internal.IPolygonDelegate;

/**
 * Stand-in for the Google Play services Maps client class Polygon: its delegate in the map
 * renderer, to which it sends new outline points or its removal.
 */
public final class Polygon {
    public final IPolygonDelegate delegate;

    public Polygon(IPolygonDelegate delegate) {
        this.delegate = delegate;
    }

    public void remove() {
        try {
            a6 proxy = (PolygonDelegateProxy) delegate;
            proxy.z2(proxy.t1(), 1);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setPoints(List<LatLng> points) {
        try {
            a6 proxy = (PolygonDelegateProxy) delegate;
            Parcel data = proxy.t1();
            data.writeTypedList(points);
            proxy.z2(data, 3);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
