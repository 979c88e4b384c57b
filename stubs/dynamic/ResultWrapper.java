package dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BinderStub;

/**
 * Stand-in for the Google Play services class ObjectWrapper (with its IObjectWrapper stub): wraps
 * an object so that it can be handed through a binder call within the process and taken out again
 * on the other side.
 */
public final class ResultWrapper extends BinderStub implements WrappedObject {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

    private final Object wrapped;

    public ResultWrapper(Object wrapped) {
        super(DESCRIPTOR, 2);
        this.wrapped = wrapped;
    }

    /** The wrapper behind a binder, or null for a null binder. */
    public static WrappedObject asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof WrappedObject) {
            return (WrappedObject) local;
        }
        throw new IllegalArgumentException("not an object wrapper of this process");
    }

    /** Takes the wrapped object out of a wrapper (unwrap). */
    public static Object h2(WrappedObject wrapper) {
        return ((ResultWrapper) wrapper).wrapped;
    }
}
