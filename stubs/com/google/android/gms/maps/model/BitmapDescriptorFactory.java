package com.google.android.gms.maps.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseProxy;

import app.map.ui.AppServiceHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import mapsrenderer.BitmapDescriptorFactoryDelegate;

/**
 * Stand-in for the Google Play services Maps client class BitmapDescriptorFactory: asks the map
 * renderer's factory for a marker image and returns it as a BitmapDescriptor (which the app's
 * build merged into AppServiceHelper): the default pin, the pin in a hue (degrees, 120 green) or a
 * bitmap.
 */
public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    private static AppServiceHelper make(int code, float hue, Bitmap bitmap) {
        BaseProxy factory = new BaseProxy(BitmapDescriptorFactoryDelegate.INSTANCE, BitmapDescriptorFactoryDelegate.DESCRIPTOR, 2);
        try {
            Parcel data = factory.obtainAndWriteInterfaceToken();
            if (code == 5) {
                data.writeFloat(hue);
            } else if (code == 6) {
                data.writeStrongBinder(new ObjectWrapper(bitmap));
            }
            Parcel reply = factory.transactAndReadException(data, code);
            AppServiceHelper descriptor = new AppServiceHelper(ObjectWrapper.asInterface(reply.readStrongBinder()));
            reply.recycle();
            return descriptor;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public static AppServiceHelper defaultMarker() {
        return make(4, 0f, null);
    }



    public static AppServiceHelper defaultMarker(float hue) {
        return make(5, hue, null);
    }



    public static AppServiceHelper fromBitmap(Bitmap bitmap) {
        return make(6, 0f, bitmap);
    }
}
