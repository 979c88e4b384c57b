package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Google Play services base binder proxy (the client side of an AIDL interface),
 * one class for the maps, location and ads interfaces. A proxy holds the remote binder and its
 * interface descriptor, starts each call's data Parcel with the descriptor token, and transacts
 * it.
 */
public class BaseProxy implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    /**
     * mergeTag is ignored; the library's base proxy takes only the binder and the descriptor.
     */
    public BaseProxy(IBinder remote, String descriptor, int mergeTag) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** Obtains a data Parcel that starts with the interface token. */
    public final Parcel obtainAndWriteInterfaceToken() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends data under code, reads the reply's exception header and returns the reply. */
    public final Parcel transactAndReadException(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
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
    public final void transactAndReadExceptionReturnVoid(Parcel data, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            data.recycle();
            reply.recycle();
        }
    }
}
