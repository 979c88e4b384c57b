package com.google.android.gms.internal.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.LocationRequest;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Google Play services internal location request (LocationRequestInternal),
 * under the name the library gives it: a LocationRequest with the options the library adds to it
 * (client identities, tag, flags, module id). Only the request itself is sent to the location
 * service here; the app passes the defaults for the rest.
 */
public final class zzbd implements Parcelable {
    public static final List<Object> p = Collections.emptyList();

    public final LocationRequest request;

    public zzbd(LocationRequest request, List<Object> clients, String tag, boolean hideFromAppOps,
            boolean forceCoarseLocation, boolean exemptFromBackgroundThrottle, String moduleId) {
        this.request = request;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(request, flags);
    }

    public static final Parcelable.Creator<zzbd> CREATOR = new Parcelable.Creator<zzbd>() {
        @Override
        public zzbd createFromParcel(Parcel in) {
            return new zzbd(in.readTypedObject(LocationRequest.CREATOR), p, null, false, false, false, null);
        }

        @Override
        public zzbd[] newArray(int size) {
            return new zzbd[size];
        }
    };
}
