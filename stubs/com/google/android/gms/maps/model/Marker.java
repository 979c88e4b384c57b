package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.BaseProxy;

import app.map.ui.AppServiceHelper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.internal.MarkerDelegateProxy;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;
import ipc.ParcelUtils;

/**
 * Stand-in for the Google Play services Maps client class Marker. Every call goes to the marker's
 * delegate in the map renderer.
 */
public final class Marker {
    public final IMarkerDelegate delegate;

    public Marker(IMarkerDelegate delegate) {
        this.delegate = delegate;
    }

    private BaseProxy proxy() {
        return (MarkerDelegateProxy) delegate;
    }

    private void send(Parcel data, int code) {
        try {
            proxy().transactAndReadExceptionReturnVoid(data, code);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private Parcel ask(Parcel data, int code) {
        try {
            return proxy().transactAndReadException(data, code);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void remove() {
        send(proxy().obtainAndWriteInterfaceToken(), 1);
    }


    public void setPosition(LatLng position) {
        Parcel data = proxy().obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(data, position);
        send(data, 3);
    }


    public LatLng getPosition() {
        Parcel reply = ask(proxy().obtainAndWriteInterfaceToken(), 4);
        LatLng position = ParcelUtils.readParcelable(reply, LatLng.CREATOR);
        reply.recycle();
        return position;
    }



    public void setTitle(String title) {
        Parcel data = proxy().obtainAndWriteInterfaceToken();
        data.writeString(title);
        send(data, 5);
    }


    public String getTitle() {
        Parcel reply = ask(proxy().obtainAndWriteInterfaceToken(), 6);
        String title = reply.readString();
        reply.recycle();
        return title;
    }


    public void showInfoWindow() {
        send(proxy().obtainAndWriteInterfaceToken(), 11);
    }




    public void hideInfoWindow() {
        send(proxy().obtainAndWriteInterfaceToken(), 12);
    }



    /**
     * A null icon throws NullPointerException here, while Play services takes null to mean the
     * default marker.
     */
    public void setIcon(AppServiceHelper icon) {
        Parcel data = proxy().obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, (IObjectWrapper) icon.target);
        send(data, 18);
    }


    /** setAnchor(0.5, v): every caller kept the icon centred horizontally. */
    public void setVerticalAnchor(float v) {
        Parcel data = proxy().obtainAndWriteInterfaceToken();
        data.writeFloat(0.5f);
        data.writeFloat(v);
        send(data, 19);
    }


    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Marker)) {
            return false;
        }
        Parcel data = proxy().obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, ((Marker) other).delegate);
        Parcel reply = ask(data, 16);
        boolean same = reply.readInt() != 0;
        reply.recycle();
        return same;
    }

    @Override
    public int hashCode() {
        Parcel reply = ask(proxy().obtainAndWriteInterfaceToken(), 17);
        int hash = reply.readInt();
        reply.recycle();
        return hash;
    }
}
