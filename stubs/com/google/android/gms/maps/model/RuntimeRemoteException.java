package com.google.android.gms.maps.model;

import android.os.RemoteException;

/**
 * Stand-in for the Google Play services Maps class RuntimeRemoteException: a failed call to the
 * map renderer, rethrown unchecked.
 */
public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException cause) {
        super(cause);
    }
}
