package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play services Maps client class PolylineOptions, with the field names
 * the app's build gave it: i the points, j the width in pixels, k the ARGB colour. addPolyline
 * sends it to the map renderer as a Parcel.
 */
public final class PolylineOptions implements Parcelable {
    public final List<LatLng> i = new ArrayList<>();
    public float j = 10.0f;
    public int k = 0xff000000;

    public PolylineOptions() {
    }

    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) {
            i.add(point);
        }
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(i);
        out.writeFloat(j);
        out.writeInt(k);
    }

    public static final Parcelable.Creator<PolylineOptions> CREATOR = new Parcelable.Creator<PolylineOptions>() {
        @Override
        public PolylineOptions createFromParcel(Parcel in) {
            PolylineOptions options = new PolylineOptions();
            in.readTypedList(options.i, LatLng.CREATOR);
            options.j = in.readFloat();
            options.k = in.readInt();
            return options;
        }

        @Override
        public PolylineOptions[] newArray(int size) {
            return new PolylineOptions[size];
        }
    };
}
