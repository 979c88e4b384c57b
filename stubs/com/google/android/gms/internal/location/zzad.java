package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Google Play services location result that the location service sends to an
 * IFusedLocationProviderCallback (FusedLocationProviderResult), under the name the library gives
 * it: the Status of a location request.
 */
public final class zzad implements Parcelable {
    public final Status status;

    public zzad(Status status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(status, flags);
    }

    public static final Parcelable.Creator<zzad> CREATOR = new Parcelable.Creator<zzad>() {
        @Override
        public zzad createFromParcel(Parcel in) {
            return new zzad(in.readTypedObject(Status.CREATOR));
        }

        @Override
        public zzad[] newArray(int size) {
            return new zzad[size];
        }
    };
}
