package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Google Play services base binder proxy (the client side of an AIDL interface),
 * under the name the app's build gave it: R8 merged the maps, location and ads copies into this
 * one class. A proxy holds the remote binder and its interface descriptor, starts each call's data
 * Parcel with the descriptor token, and transacts it.
 */
public class a6 implements IInterface {
    public final IBinder j;
    public final String k;

    public a6(IBinder remote, String descriptor, int mergeTag) {
        this.j = remote;
        this.k = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return j;
    }

    /** Obtains a data Parcel that starts with the interface token. */
    public final Parcel t1() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(k);
        return data;
    }

    /** Sends data under code, reads the reply's exception header and returns the reply. */
    public final Parcel h2(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            j.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    /** Sends data under code and reads the reply's exception header; the reply carries nothing else. */
    public final void z2(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            j.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
