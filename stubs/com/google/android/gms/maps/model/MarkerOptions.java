package com.google.android.gms.maps.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.map.ui.AppServiceHelper;
import com.google.android.gms.dynamic.IObjectWrapper;
import ipc.ParcelUtils;
import com.google.android.gms.dynamic.ObjectWrapper;

/**
 * Stand-in for the Google Play services Maps client class MarkerOptions: position, title,
 * snippet, icon (a BitmapDescriptor, which the build merged into AppServiceHelper; null draws the
 * default marker), anchorU/anchorV (fractions of the icon, from its top left), draggable, flat,
 * rotation in degrees, the info-window anchor and alpha. addMarker sends it to the map renderer as
 * a Parcel.
 */
public final class MarkerOptions implements Parcelable {
    public LatLng position;
    public String title;
    public String snippet;
    public AppServiceHelper icon;
    public float anchorU = 0.5f;
    public float anchorV = 1.0f;
    public boolean draggable;
    public boolean flat;
    public float rotation;
    public float infoWindowAnchorU = 0.5f;
    public float infoWindowAnchorV;
    public float alpha = 1.0f;

    public MarkerOptions() {
    }

    /**
     * A null position is accepted here, unlike Play services, which throws
     * IllegalArgumentException for it.
     */
    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The fields go out in a fixed order with no SafeParcel field headers, unlike the Play
     * services class. createFromParcel here must read them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeTypedObject(out, position);
        out.writeString(title);
        out.writeString(snippet);
        out.writeStrongBinder(icon == null ? null : ((IObjectWrapper) icon.target).asBinder());
        out.writeFloat(anchorU);
        out.writeFloat(anchorV);
        out.writeInt(draggable ? 1 : 0);
        out.writeInt(flat ? 1 : 0);
        out.writeFloat(rotation);
        out.writeFloat(infoWindowAnchorU);
        out.writeFloat(infoWindowAnchorV);
        out.writeFloat(alpha);
    }

    public static final Parcelable.Creator<MarkerOptions> CREATOR = new Parcelable.Creator<MarkerOptions>() {
        @Override
        public MarkerOptions createFromParcel(Parcel in) {
            MarkerOptions options = new MarkerOptions();
            options.position = ParcelUtils.readParcelable(in, LatLng.CREATOR);
            options.title = in.readString();
            options.snippet = in.readString();
            IBinder icon = in.readStrongBinder();
            if (icon != null) {
                options.icon = new AppServiceHelper(ObjectWrapper.asInterface(icon));
            }
            options.anchorU = in.readFloat();
            options.anchorV = in.readFloat();
            options.draggable = in.readInt() != 0;
            options.flat = in.readInt() != 0;
            options.rotation = in.readFloat();
            options.infoWindowAnchorU = in.readFloat();
            options.infoWindowAnchorV = in.readFloat();
            options.alpha = in.readFloat();
            return options;
        }

        @Override
        public MarkerOptions[] newArray(int size) {
            return new MarkerOptions[size];
        }
    };
}
