package ipc;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Play services Parcel helpers that its binder proxies and stubs share:
 * a Parcelable travels as int 1 followed by its fields, or as int 0 for null (Parcel's own
 * readTypedObject/writeTypedObject), and an interface travels as its binder.
 */
public final class ParcelUtils {
    public static int initFlag;

    private ParcelUtils() {
    }

    public static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readTypedObject(creator);
    }

    public static void writeTypedObject(Parcel parcel, Parcelable value) {
        parcel.writeTypedObject(value, 0);
    }

    public static void writeInterface(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
