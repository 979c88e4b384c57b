package com.google.android.gms.maps;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.a6;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import dynamic.ResultWrapper;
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

    public static a6 getFactoryDelegate() {
        return new a6(CameraUpdateFactoryDelegate.INSTANCE, CameraUpdateFactoryDelegate.DESCRIPTOR, 2);
    }

    private static CameraUpdate make(a6 factory, Parcel data, int code) {
        try {
            Parcel reply = factory.h2(data, code);
            CameraUpdate update = new CameraUpdate(ResultWrapper.asInterface(reply.readStrongBinder()));
            reply.recycle();
            return update;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public static CameraUpdate zoomTo(float zoom) {
        a6 factory = getFactoryDelegate();
        Parcel data = factory.t1();
        data.writeFloat(zoom);
        return make(factory, data, 4);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        a6 factory = getFactoryDelegate();
        Parcel data = factory.t1();
        ParcelUtils.writeTypedObject(data, position);
        return make(factory, data, 7);
    }

    public static CameraUpdate newLatLng(LatLng target) {
        a6 factory = getFactoryDelegate();
        Parcel data = factory.t1();
        ParcelUtils.writeTypedObject(data, target);
        return make(factory, data, 8);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        a6 factory = getFactoryDelegate();
        Parcel data = factory.t1();
        ParcelUtils.writeTypedObject(data, target);
        data.writeFloat(zoom);
        return make(factory, data, 9);
    }
}
