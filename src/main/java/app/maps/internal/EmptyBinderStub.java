/*
 * Answers transaction code 1 with an empty success reply and returns false for every other code,
 * so the binder layer treats those codes as unhandled.
 */
package app.maps.internal;

import android.os.Parcel;

import binder.BinderStub;

public final class EmptyBinderStub extends BinderStub
{
    public EmptyBinderStub(String descriptor, int mergeTag)
    {
        super(descriptor, mergeTag);
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply) {
        boolean handled = false;
        switch (code)
        {
            case 1:
                reply.writeNoException();
                handled = true;
                break;
        }
        return handled;
    }
}
