package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for the Google Play services class Status: a status code (0 is success, above 0 a
 * failure), an optional message and, for a failure the user can fix, the PendingIntent that
 * starts the fix. It crosses binder calls as a Parcelable.
 */
public final class Status implements Result, Parcelable {
    public final int statusCode;
    public final String statusMessage;
    public final PendingIntent resolution;

    /**
     * The ConnectionResult is not kept, unlike the library's Status, which returns it from
     * getConnectionResult.
     */
    public Status(int statusCode, String statusMessage, PendingIntent resolution, ConnectionResult connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
        this.resolution = resolution;
    }

    @Override
    public Status getStatus() {
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in plain order with no SafeParcelable header, unlike the library's
        // Status, so the layout matches only this stub's CREATOR.
        out.writeInt(statusCode);
        out.writeString(statusMessage);
        PendingIntent.writePendingIntentOrNullToParcel(resolution, out);
    }

    public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            int statusCode = in.readInt();
            String message = in.readString();
            PendingIntent resolution = PendingIntent.readPendingIntentOrNullFromParcel(in);
            return new Status(statusCode, message, resolution, null);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
