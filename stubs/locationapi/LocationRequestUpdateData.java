package locationapi;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.location.zzbd;

/**
 * Stand-in for the Google Play services class LocationRequestUpdateData, the argument of the
 * location service's updateLocationRequest (code 59): opCode 1 starts updates for request, opCode 2
 * stops them; the updates go to an ILocationListener (listener) or an ILocationCallback (callback),
 * and the outcome to an IFusedLocationProviderCallback (resultCallback).
 */
public final class LocationRequestUpdateData implements Parcelable {
    public static final int REQUEST_UPDATES = 1;
    public static final int REMOVE_UPDATES = 2;

    public final int opCode;
    public final zzbd request;
    public final IBinder listener;
    public final IBinder callback;
    public final IBinder resultCallback;

    public LocationRequestUpdateData(int opCode, zzbd request, IBinder listener, IBinder callback, IBinder resultCallback) {
        this.opCode = opCode;
        this.request = request;
        this.listener = listener;
        this.callback = callback;
        this.resultCallback = resultCallback;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written field by field in a fixed order, where the Play services class is a
        // SafeParcelable with a header and field ids; it also has no PendingIntent, so updates
        // cannot be sent to one.
        out.writeInt(opCode);
        out.writeTypedObject(request, flags);
        out.writeStrongBinder(listener);
        out.writeStrongBinder(callback);
        out.writeStrongBinder(resultCallback);
    }

    public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new Parcelable.Creator<LocationRequestUpdateData>() {
        @Override
        public LocationRequestUpdateData createFromParcel(Parcel in) {
            int opCode = in.readInt();
            zzbd request = in.readTypedObject(zzbd.CREATOR);
            IBinder listener = in.readStrongBinder();
            IBinder callback = in.readStrongBinder();
            IBinder resultCallback = in.readStrongBinder();
            return new LocationRequestUpdateData(opCode, request, listener, callback, resultCallback);
        }

        @Override
        public LocationRequestUpdateData[] newArray(int size) {
            return new LocationRequestUpdateData[size];
        }
    };
}
