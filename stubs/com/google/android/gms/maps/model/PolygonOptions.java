package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play services Maps client class PolygonOptions: the outline points, the
 * stroke width in pixels, the stroke colour, the fill colour (ARGB) and geodesic edges. The app
 * sends it to the map renderer as a Parcel.
 */
public final class PolygonOptions implements Parcelable {
    public final List<LatLng> points = new ArrayList<>();
    public float strokeWidth = 10.0f;
    public int strokeColor = 0xff000000;
    public int fillColor;
    public boolean geodesic;

    public PolygonOptions() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only these five fields are written, in order, with no SafeParcel headers and no holes,
     * unlike the Play services class.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeTypedList(points);
        out.writeFloat(strokeWidth);
        out.writeInt(strokeColor);
        out.writeInt(fillColor);
        out.writeInt(geodesic ? 1 : 0);
    }

    public static final Parcelable.Creator<PolygonOptions> CREATOR = new Parcelable.Creator<PolygonOptions>() {
        @Override
        public PolygonOptions createFromParcel(Parcel in) {
            PolygonOptions options = new PolygonOptions();
            in.readTypedList(options.points, LatLng.CREATOR);
            options.strokeWidth = in.readFloat();
            options.strokeColor = in.readInt();
            options.fillColor = in.readInt();
            options.geodesic = in.readInt() != 0;
            return options;
        }

        @Override
        public PolygonOptions[] newArray(int size) {
            return new PolygonOptions[size];
        }
    };
}
