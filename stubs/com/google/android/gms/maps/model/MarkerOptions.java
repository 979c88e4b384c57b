package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.map.ui.AppServiceHelper;
import com.google.android.gms.dynamic.IObjectWrapper;
import ipc.ParcelUtils;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stand-in for the Google Play services Maps client class MarkerOptions, with the field names the
 * app's build gave it: i position, j title, k snippet, l icon (a BitmapDescriptor, which the build
 * merged into AppServiceHelper; null draws the default marker), m/n anchor (fractions of the icon,
 * from its top left), o draggable, q flat, r rotation in degrees, s/t info-window anchor, u alpha.
 * addMarker sends it to the map renderer as a Parcel.
 */
public final class MarkerOptions implements Parcelable {
    public LatLng i;
    public String j;
    public String k;
    public AppServiceHelper l;
    public float m = 0.5f;
    public float n = 1.0f;
    public boolean o;
    public boolean q;
    public float r;
    public float s = 0.5f;
    public float t;
    public float u = 1.0f;

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        this.i = position;
        return this;
    }

    public MarkerOptions b(LatLng position) {
        return position(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeTypedObject(out, i);
        out.writeString(j);
        out.writeString(k);
        out.writeStrongBinder(l == null ? null : ((IObjectWrapper) l.target).asBinder());
        out.writeFloat(m);
        out.writeFloat(n);
        out.writeInt(o ? 1 : 0);
        out.writeInt(q ? 1 : 0);
        out.writeFloat(r);
        out.writeFloat(s);
        out.writeFloat(t);
        out.writeFloat(u);
    }

    public static final Parcelable.Creator<MarkerOptions> CREATOR = new Parcelable.Creator<MarkerOptions>() {
        @Override
        public MarkerOptions createFromParcel(Parcel in) {
            MarkerOptions options = new MarkerOptions();
            options.i = ParcelUtils.readParcelable(in, LatLng.CREATOR);
            options.j = in.readString();
            options.k = in.readString();
            IBinder icon = in.readStrongBinder();
            if (icon != null) {
                options.l = new AppServiceHelper(ObjectWrapper.asInterface(icon));
            }
            options.m = in.readFloat();
            options.n = in.readFloat();
            options.o = in.readInt() != 0;
            options.q = in.readInt() != 0;
            options.r = in.readFloat();
            options.s = in.readFloat();
            options.t = in.readFloat();
            options.u = in.readFloat();
            return options;
        }

        @Override
        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };
}
