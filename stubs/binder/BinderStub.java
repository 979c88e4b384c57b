package binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the Google Play services base binder stub (the service side of an AIDL interface;
 * one class for the maps and location stubs). It registers itself as the local
 * interface for its descriptor, checks the interface token of every call and hands the call to
 * the subclass: the maps stubs answer in onTransact(code, data, reply), the location callbacks
 * (one-way, nothing to reply) in onTransact(data, code).
 */
public abstract class BinderStub extends Binder implements IInterface {

    public BinderStub(String descriptor, int mergeTag) {
        attachInterface(this, descriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply) {
        return false;
    }

    public boolean onTransact(Parcel data, int code) {
        return false;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(getInterfaceDescriptor());
        return onTransact(code, data, reply) || onTransact(data, code);
    }
}
