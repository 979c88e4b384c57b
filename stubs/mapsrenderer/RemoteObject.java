package mapsrenderer;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Part of the stand-in for the Google Play services map renderer: the base of its binder objects.
 * Each checks the interface token of a call and serves it. None registers a local interface, so
 * the app reaches them only through its proxies, as it would reach the renderer in the Play
 * services process.
 */
public abstract class RemoteObject extends Binder {
    private final String descriptor;

    RemoteObject(String descriptor) {
        this.descriptor = descriptor;
    }

    /** Serves one call; returns false for a code this object does not know. */
    abstract boolean serve(int code, Parcel data, Parcel reply);

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(descriptor);
        return serve(code, data, reply);
    }

    static Parcel start(String descriptor) {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Calls code on a binder of the app (a listener) and returns its reply, past the exception header. */
    static Parcel call(IBinder target, int code, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            target.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            reply.recycle();
            throw new IllegalStateException(e);
        } finally {
            data.recycle();
        }
        return reply;
    }
}
