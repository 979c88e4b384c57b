package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Google Play services class LocationRequest: what a request for location asks
 * for: the priority (100 high accuracy, 102 balanced power), the interval and the fastest
 * interval, in milliseconds. The defaults are balanced power, one hour and ten minutes.
 */
public final class LocationRequest implements Parcelable {
    public int priority = 102;
    public long interval = 3600000L;
    public long fastestInterval = 600000L;

    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        // This stub neither rejects a negative value nor touches fastestInterval. In the library,
        // setInterval also sets a fastest interval not set explicitly to a sixth of the interval,
        // so 60000 gives 10000.
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(priority);
        out.writeLong(interval);
        out.writeLong(fastestInterval);
    }

    public static final Parcelable.Creator<LocationRequest> CREATOR = new Parcelable.Creator<LocationRequest>() {
        @Override
        public LocationRequest createFromParcel(Parcel in) {
            LocationRequest request = new LocationRequest();
            request.priority = in.readInt();
            request.interval = in.readLong();
            request.fastestInterval = in.readLong();
            return request;
        }

        @Override
        public LocationRequest[] newArray(int size) {
            return new LocationRequest[size];
        }
    };
}
