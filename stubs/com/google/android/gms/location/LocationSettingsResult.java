package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Google Play services class LocationSettingsResult: the outcome of a location
 * settings check, as the location service sends it to ISettingsCallbacks. Its Status is 0 when the
 * settings are good, or 6 with the PendingIntent that asks the user to change them.
 */
public final class LocationSettingsResult implements Result, Parcelable {
    /**
     * Only the Status is kept. The library's result also carries LocationSettingsStates, which
     * getLocationSettingsStates returns.
     */
    private final Status status;

    public LocationSettingsResult(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedObject(status, flags);
    }

    public static final Parcelable.Creator<LocationSettingsResult> CREATOR = new Parcelable.Creator<LocationSettingsResult>() {
        @Override
        public LocationSettingsResult createFromParcel(Parcel in) {
            return new LocationSettingsResult(in.readTypedObject(Status.CREATOR));
        }

        @Override
        public LocationSettingsResult[] newArray(int size) {
            return new LocationSettingsResult[size];
        }
    };
}
