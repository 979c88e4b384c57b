package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play services Maps client class PolygonOptions, with the field names the
 * app's build gave it: i the outline points, k the stroke width in pixels, l the stroke colour, m
 * the fill colour (ARGB), p geodesic edges. The app sends it to the map renderer as a Parcel.
 */
public final class PolygonOptions implements Parcelable {
    public final List<LatLng> i = new ArrayList<>();
    public float k = 10.0f;
    public int l = 0xff000000;
    public int m;
    public boolean p;

    public PolygonOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(i);
        out.writeFloat(k);
        out.writeInt(l);
        out.writeInt(m);
        out.writeInt(p ? 1 : 0);
    }

    public static final Parcelable.Creator<PolygonOptions> CREATOR = new Parcelable.Creator<PolygonOptions>() {
        @Override
        public PolygonOptions createFromParcel(Parcel in) {
            PolygonOptions options = new PolygonOptions();
            in.readTypedList(options.i, LatLng.CREATOR);
            options.k = in.readFloat();
            options.l = in.readInt();
            options.m = in.readInt();
            options.p = in.readInt() != 0;
            return options;
        }

        @Override
        public PolygonOptions[] newArray(int size) {
            return new PolygonOptions[size];
        }
    };
}
