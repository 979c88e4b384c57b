package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BinderStub;

/**
 * Stand-in for the Google Play services class ObjectWrapper (with its IObjectWrapper stub): wraps
 * an object so that it can be handed through a binder call within the process and taken out again
 * on the other side.
 */
public final class ObjectWrapper extends BinderStub implements IObjectWrapper {
    public static final String DESCRIPTOR = "IObjectWrapper";

    private final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        super(DESCRIPTOR, 2);
        this.wrapped = wrapped;
    }

    /** The wrapper behind a binder, or null for a null binder. */
    public static IObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IObjectWrapper) {
            return (IObjectWrapper) local;
        }
        // In the library, a binder from another process gets a proxy; this stub throws instead.
        throw new IllegalArgumentException("not an object wrapper of this process");
    }

    /** Takes the wrapped object out of a wrapper. */
    public static Object unwrap(IObjectWrapper wrapper) {
        return ((ObjectWrapper) wrapper).wrapped;
    }
}
