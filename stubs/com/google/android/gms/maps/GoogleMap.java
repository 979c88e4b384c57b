package com.google.android.gms.maps;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import app.map.ui.ActionHandler;
import app.map.ui.AppServiceHelper;
import app.maps.internal.MapListenerStub;
import com.google.android.gms.maps.internal.GoogleMapDelegateProxy;
import infowindow.CoordinateInfoWindowAdapter;
import com.google.android.gms.maps.model.internal.MarkerDelegateStub;
import ipc.ParcelUtils;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.internal.ProjectionDelegateProxy;
import com.google.android.gms.maps.internal.UiSettingsDelegateProxy;
import com.google.android.gms.maps.model.internal.PolylineDelegateProxy;

/**
 * Stand-in for the Google Play services Maps client class GoogleMap. Every call goes to the map
 * renderer through the IGoogleMapDelegate proxy in delegate (the app also sends raw calls through
 * it). getUiSettings gives the UiSettings class the app's build
 * merged into ActionHandler; setPadding takes top, right and bottom (the left padding is always 0).
 * Each listener setter wraps the listener in the MapListenerStub kind that serves it; null
 * unregisters.
 */
public final class GoogleMap {
    public final GoogleMapDelegateProxy delegate;
    private ActionHandler uiSettings;

    public GoogleMap(GoogleMapDelegateProxy delegate) {
        // There is no null check here. The library's constructor rejects a null delegate with
        // NullPointerException.
        this.delegate = delegate;
    }

    private void send(Parcel data, int code) {
        try {
            delegate.transactAndReadExceptionReturnVoid(data, code);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private Parcel ask(Parcel data, int code) {
        try {
            return delegate.transactAndReadException(data, code);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    private void sendFlag(int code, boolean on) {
        Parcel data = delegate.obtainAndWriteInterfaceToken();
        data.writeInt(on ? 1 : 0);
        send(data, code);
    }

    private void sendListener(int code, IInterface listener) {
        Parcel data = delegate.obtainAndWriteInterfaceToken();
        ParcelUtils.writeInterface(data, listener);
        send(data, code);
    }

    private IBinder askBinder(int code) {
        Parcel reply = ask(delegate.obtainAndWriteInterfaceToken(), code);
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder;
    }

    // ---- camera

    public CameraPosition getCameraPosition() {
        Parcel reply = ask(delegate.obtainAndWriteInterfaceToken(), 1);
        CameraPosition position = ParcelUtils.readParcelable(reply, CameraPosition.CREATOR);
        reply.recycle();
        return position;
    }

    public void moveCamera(CameraUpdate update) {
        sendListener(4, update.wrapped);
    }

    public void animateCamera(CameraUpdate update) {
        sendListener(5, update.wrapped);
    }

    // ---- shapes

    public Marker addMarker(MarkerOptions options) {
        Parcel data = delegate.obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(data, options);
        Parcel reply = ask(data, 11);
        IBinder marker = reply.readStrongBinder();
        reply.recycle();
        return marker == null ? null : new Marker(MarkerDelegateStub.asInterface(marker));
    }

    public Polyline addPolyline(PolylineOptions options) {
        Parcel data = delegate.obtainAndWriteInterfaceToken();
        ParcelUtils.writeTypedObject(data, options);
        Parcel reply = ask(data, 9);
        IBinder polyline = reply.readStrongBinder();
        reply.recycle();
        return polyline == null ? null : new Polyline(new PolylineDelegateProxy(polyline));
    }

    public void clear() {
        send(delegate.obtainAndWriteInterfaceToken(), 14);
    }

    // ---- map settings

    public void setMapType(int type) {
        Parcel data = delegate.obtainAndWriteInterfaceToken();
        data.writeInt(type);
        send(data, 16);
    }

    public void setTrafficEnabled(boolean enabled) {
        sendFlag(18, enabled);
    }

    public void setMyLocationEnabled(boolean enabled) {
        sendFlag(22, enabled);
    }

    public void setPadding(int top, int right, int bottom) {
        Parcel data = delegate.obtainAndWriteInterfaceToken();
        data.writeInt(0);
        data.writeInt(top);
        data.writeInt(right);
        data.writeInt(bottom);
        send(data, 39);
    }

    public ActionHandler getUiSettings() {
        if (uiSettings == null) {
            uiSettings = new ActionHandler(new UiSettingsDelegateProxy(askBinder(25)));
        }
        return uiSettings;
    }

    public AppServiceHelper getProjection() {
        return new AppServiceHelper(new ProjectionDelegateProxy(askBinder(26)));
    }

    // ---- listeners

    /** Marker taps (call 30). */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        sendListener(30, listener == null ? null : new MapListenerStub(listener));
    }

    /** Map taps (call 28). */
    public void setOnMapClickListener(OnMapClickListener listener) {
        sendListener(28, listener == null ? null : new MapListenerStub(listener));
    }

    /**
     * The listener told after the camera has moved. The stub that serves it is a
     * camera-change listener, so it is registered as one (call 27).
     */
    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        sendListener(27, listener == null ? null : new MapListenerStub(listener));
    }

    /** The app's info-window adapter (call 33). */
    public void setInfoWindowAdapter(CoordinateInfoWindowAdapter adapter) {
        sendListener(33, adapter == null ? null : new MapListenerStub(adapter));
    }

    /** Taps on the my-location button (call 37). */
    public void setOnMyLocationButtonClickListener(OnMyLocationButtonClickListener listener) {
        sendListener(37, listener == null ? null : new MapListenerStub(listener));
    }

    /**
     * Stand-in for the listener GoogleMap.OnMarkerClickListener. Returning true consumes the tap;
     * false lets the map centre on the marker and open its info window.
     */
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    /**
     * Stand-in for the listener GoogleMap.OnCameraChangeListener, whose CameraPosition argument the
     * app's build dropped: told after the camera has moved.
     */
    public interface OnCameraChangeListener {
        void onCameraChange();
    }

    /**
     * Stand-in for the listener GoogleMap.OnMyLocationButtonClickListener: told when the user taps
     * the my-location button.
     */
    public interface OnMyLocationButtonClickListener {
        void onMyLocationButtonClick();
    }

    /**
     * Stand-in for the listener GoogleMap.OnMapClickListener: a tap on the map, away from markers,
     * at the given point.
     */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }
}
