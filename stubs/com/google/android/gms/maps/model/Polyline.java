package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import com.google.android.gms.maps.model.internal.PolylineDelegateProxy;

/**
 * Stand-in for the Google Play services Maps client class Polyline. delegate is its delegate in the
 * map renderer (the app reads the points through it directly).
 */
public final class Polyline {
    public final PolylineDelegateProxy delegate;

    public Polyline(PolylineDelegateProxy delegate) {
        this.delegate = delegate;
    }

    public void remove() {
        try {
            delegate.transactAndReadExceptionReturnVoid(delegate.obtainAndWriteInterfaceToken(), 1);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setPoints(List<LatLng> points) {
        try {
            Parcel data = delegate.obtainAndWriteInterfaceToken();
            data.writeTypedList(points);
            delegate.transactAndReadExceptionReturnVoid(data, 3);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
