package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import com.google.android.gms.internal.ads.BaseProxy;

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
            BaseProxy proxy = (PolygonDelegateProxy) delegate;
            proxy.transactAndReadExceptionReturnVoid(proxy.obtainAndWriteInterfaceToken(), 1);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setPoints(List<LatLng> points) {
        try {
            BaseProxy proxy = (PolygonDelegateProxy) delegate;
            Parcel data = proxy.obtainAndWriteInterfaceToken();
            data.writeTypedList(points);
            proxy.transactAndReadExceptionReturnVoid(data, 3);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
