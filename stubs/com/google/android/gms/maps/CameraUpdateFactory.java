package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.dynamic.ObjectWrapper;
import ipc.ParcelUtils;
import mapsrenderer.CameraUpdateFactoryDelegate;
import com.google.android.gms.maps.model.RuntimeRemoteException;

/**
 * Stand-in for the Google Play services Maps client class CameraUpdateFactory: each factory method
 * asks the map renderer's camera-update factory for the change and wraps its answer.
 * getFactoryDelegate is the factory's proxy, which the app also calls directly (zoom in 1, zoom
 * out 2).
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static BaseProxy getFactoryDelegate() {
        // Each call makes a new proxy over a fixed delegate and needs no initialising. The
        // library's factory throws until the maps are initialised.
        return new BaseProxy(CameraUpdateFactoryDelegate.INSTANCE, CameraUpdateFactoryDelegate.DESCRIPTOR, 2);
    }

    private static CameraUpdate make(BaseProxy factory, Parcel data, int code) {
        try {
            Parcel reply = factory.transactAndReadException(data, code);
            CameraUpdate update = new CameraUpdate(ObjectWrapper.asInterface(reply.readStrongBinder()));
            reply.recycle();
            return update;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public static CameraUpdate zoomTo(float zoom) {
        BaseProxy factory = getFactoryDelegate();
        Parcel data = factory.obtainAndWriteInterfaceToken();
        data.writeFloat(zoom);
        return make(factory, data, 4);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        BaseProxy factory = getFactoryDelegate();
        Parcel data = factory.obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(data, position);
        return make(factory, data, 7);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        BaseProxy factory = getFactoryDelegate();
        Parcel data = factory.obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(data, target);
        return make(factory, data, 8);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        BaseProxy factory = getFactoryDelegate();
        Parcel data = factory.obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(data, target);
        data.writeFloat(zoom);
        return make(factory, data, 9);
    }
}
