package app.maps.internal;

import android.os.Parcel;

import binder.BinderStub;

/**
 * A stub that only acknowledges code 1, with an empty reply. Any other code returns false.
 */
public final class EmptyBinderStub extends BinderStub
{
    public EmptyBinderStub(String str, int i)
    {
        super(str, i);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        boolean handled = false;
        switch (i)
        {
            case 1:
                parcel2.writeNoException();
                handled = true;
                break;
        }
        return handled;
    }
}
