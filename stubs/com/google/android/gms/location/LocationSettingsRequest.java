package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play services class LocationSettingsRequest: the location requests whose
 * settings are to be checked, and whether the fix dialog is always shown and Bluetooth LE is
 * needed. The fourth argument (a settings configuration the app leaves null) is not kept.
 */
public final class LocationSettingsRequest implements Parcelable {
    public final List<LocationRequest> requests;
    public final boolean alwaysShow;
    public final boolean needBle;

    public LocationSettingsRequest(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object configuration) {
        this.requests = requests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(requests);
        out.writeInt(alwaysShow ? 1 : 0);
        out.writeInt(needBle ? 1 : 0);
    }

    public static final Parcelable.Creator<LocationSettingsRequest> CREATOR = new Parcelable.Creator<LocationSettingsRequest>() {
        @Override
        public LocationSettingsRequest createFromParcel(Parcel in) {
            ArrayList<LocationRequest> requests = in.createTypedArrayList(LocationRequest.CREATOR);
            boolean alwaysShow = in.readInt() != 0;
            boolean needBle = in.readInt() != 0;
            return new LocationSettingsRequest(requests, alwaysShow, needBle, null);
        }

        @Override
        public LocationSettingsRequest[] newArray(int size) {
            return new LocationSettingsRequest[size];
        }
    };
}
