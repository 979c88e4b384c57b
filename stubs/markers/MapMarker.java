package markers;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.a6;
import com.google.android.gms.maps.model.LatLng;

import app.map.ui.AppServiceHelper;
import dynamic.WrappedObject;
import ipc.MapRemoteProxy;
import ipc.ObjectWrapper;
import ipc.ParcelUtils;

/**
 * Stand-in for the Google Play services Maps client class Marker. Every call goes to the marker's
 * delegate in the map renderer. The app calls some methods under the short names its build gave
 * them: a() getPosition, d() hideInfoWindow, e() remove, f(v) the anchor with the horizontal part
 * fixed at the centre, g(icon) setIcon, h(position) setPosition, i(title) setTitle, j(), show()
 * and showInfo() showInfoWindow, position() getPosition, title() getTitle.
 */
public final class MapMarker {
    public final ObjectWrapper delegate;

    public MapMarker(ObjectWrapper delegate) {
        this.delegate = delegate;
    }

    private a6 proxy() {
        return (MapRemoteProxy) delegate;
    }

    private void send(Parcel data, int code) {
        try {
            proxy().z2(data, code);
        } catch (RemoteException e) {
            throw new N1.a_2(e);
        }
    }

    private Parcel ask(Parcel data, int code) {
        try {
            return proxy().h2(data, code);
        } catch (RemoteException e) {
            throw new N1.a_2(e);
        }
    }

    public void remove() {
        send(proxy().t1(), 1);
    }

    public void e() {
        remove();
    }

    public void setPosition(LatLng position) {
        Parcel data = proxy().t1();
        ParcelUtils.writeTypedObject(data, position);
        send(data, 3);
    }

    public void h(LatLng position) {
        setPosition(position);
    }

    public LatLng getPosition() {
        Parcel reply = ask(proxy().t1(), 4);
        LatLng position = ParcelUtils.readParcelable(reply, LatLng.CREATOR);
        reply.recycle();
        return position;
    }

    public LatLng position() {
        return getPosition();
    }

    public LatLng a() {
        return getPosition();
    }

    public void setTitle(String title) {
        Parcel data = proxy().t1();
        data.writeString(title);
        send(data, 5);
    }

    public void i(String title) {
        setTitle(title);
    }

    public String getTitle() {
        Parcel reply = ask(proxy().t1(), 6);
        String title = reply.readString();
        reply.recycle();
        return title;
    }

    public String title() {
        return getTitle();
    }

    public void showInfoWindow() {
        send(proxy().t1(), 11);
    }

    public void j() {
        showInfoWindow();
    }

    public void showInfo() {
        showInfoWindow();
    }

    public void show() {
        showInfoWindow();
    }

    public void hideInfoWindow() {
        send(proxy().t1(), 12);
    }

    public void d() {
        hideInfoWindow();
    }

    /** The drag handle takes over from the marker while it is dragged, so its info window closes. */
    public void resetIcon() {
        hideInfoWindow();
    }

    public void setIcon(AppServiceHelper icon) {
        Parcel data = proxy().t1();
        ParcelUtils.writeInterface(data, (WrappedObject) icon.target);
        send(data, 18);
    }

    public void g(AppServiceHelper icon) {
        setIcon(icon);
    }

    /** setAnchor(0.5, v): every caller kept the icon centred horizontally. */
    public void setVerticalAnchor(float v) {
        Parcel data = proxy().t1();
        data.writeFloat(0.5f);
        data.writeFloat(v);
        send(data, 19);
    }

    public void f(float v) {
        setVerticalAnchor(v);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MapMarker)) {
            return false;
        }
        Parcel data = proxy().t1();
        ParcelUtils.writeInterface(data, ((MapMarker) other).delegate);
        Parcel reply = ask(data, 16);
        boolean same = reply.readInt() != 0;
        reply.recycle();
        return same;
    }

    @Override
    public int hashCode() {
        Parcel reply = ask(proxy().t1(), 17);
        int hash = reply.readInt();
        reply.recycle();
        return hash;
    }
}
