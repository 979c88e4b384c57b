package mapsrenderer;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import com.google.android.gms.dynamic.ObjectWrapper;
import ipc.ParcelUtils;

/**
 * Stand-in for the Google Play services map renderer: the map delegate (IGoogleMapDelegate) behind
 * a SupportMapFragment. It draws nothing; it keeps the camera, map type, traffic and my-location
 * flags, padding, markers, polylines and polygons, and the listener binders the app registers, and
 * answers the app's calls from them.
 *
 * <p>Calls it serves: camera position (1), move/animate camera (4/5), add polyline/polygon/marker
 * (9/10/11), clear (14), get/set map type (15/16), traffic (18), my-location layer (22), UI
 * settings (25), projection (26), padding (39), and the listeners: camera change (27), map click
 * (28), marker click (30), info-window click (32), info-window adapter (33), my-location button
 * (37), map loaded (42), camera idle (99), my-location dot click (107).
 *
 * <p>The public "finger" methods (tapMap, tapMarker, dragMarker, tapInfoWindow, panCamera,
 * tapMyLocationButton, tapMyLocationDot) play a user's touch: each calls the listener binder the app
 * registered for it, on the calling (main) thread, as the renderer would. Camera moves the app asks
 * for are reported to the camera listeners on the next turn of the main looper.
 */
public final class MapRenderer extends RemoteObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IGoogleMapDelegate";
    private static final String PREFIX = "com.google.android.gms.maps.internal.";

    private final Context context;
    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<IBinder> listeners = new SparseArray<>();
    private final List<RenderedMarker> markers = new ArrayList<>();
    private final List<RenderedPolyline> polylines = new ArrayList<>();
    private final List<RenderedPolygon> polygons = new ArrayList<>();
    private final RendererUiSettings uiSettings = new RendererUiSettings();
    private final RendererProjection projection = new RendererProjection(this);
    private final int[] padding = new int[4];
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), CameraMove.MIN_ZOOM, 0f, 0f);
    private int mapType = 1;
    private boolean trafficEnabled;
    private boolean myLocationEnabled;
    private int markerCount;
    private RenderedMarker infoWindowMarker;

    /** view is the plain view the map fragment shows; its size is the map's size on screen. */
    public MapRenderer(Context context, View view) {
        super(DESCRIPTOR);
        this.context = context;
        this.view = view;
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        switch (code) {
            case 1:
                reply.writeNoException();
                ParcelUtils.writeTypedObject(reply, camera);
                return true;
            case 4:
            case 5: {
                // Move and animate are the same here: the camera jumps to its new place at once,
                // while the real animateCamera moves it over a duration.
                CameraMove move = (CameraMove) ObjectWrapper.unwrap(ObjectWrapper.asInterface(data.readStrongBinder()));
                camera = move.apply(camera);
                reply.writeNoException();
                // The camera listeners hear about the move once, after it ends, rather than
                // repeatedly while the camera is moving as on the real map.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportCamera();
                    }
                });
                return true;
            }
            case 9: {
                RenderedPolyline polyline = new RenderedPolyline(this, ParcelUtils.readParcelable(data, PolylineOptions.CREATOR));
                polylines.add(polyline);
                reply.writeNoException();
                reply.writeStrongBinder(polyline);
                return true;
            }
            case 10: {
                RenderedPolygon polygon = new RenderedPolygon(this, ParcelUtils.readParcelable(data, PolygonOptions.CREATOR));
                polygons.add(polygon);
                reply.writeNoException();
                reply.writeStrongBinder(polygon);
                return true;
            }
            case 11: {
                RenderedMarker marker = new RenderedMarker(this, "m" + markerCount++, ParcelUtils.readParcelable(data, MarkerOptions.CREATOR));
                markers.add(marker);
                reply.writeNoException();
                reply.writeStrongBinder(marker);
                return true;
            }
            case 14:
                while (!markers.isEmpty()) {
                    removeMarker(markers.get(0));
                }
                while (!polylines.isEmpty()) {
                    removePolyline(polylines.get(0));
                }
                while (!polygons.isEmpty()) {
                    removePolygon(polygons.get(0));
                }
                reply.writeNoException();
                return true;
            case 15:
                reply.writeNoException();
                reply.writeInt(mapType);
                return true;
            case 16:
                mapType = data.readInt();
                reply.writeNoException();
                return true;
            case 18:
                trafficEnabled = data.readInt() != 0;
                reply.writeNoException();
                return true;
            case 22:
                // The flag is stored without any location-permission check; the real
                // setMyLocationEnabled throws a SecurityException when the app lacks location
                // permission.
                myLocationEnabled = data.readInt() != 0;
                reply.writeNoException();
                return true;
            case 25:
                reply.writeNoException();
                reply.writeStrongBinder(uiSettings);
                return true;
            case 26:
                reply.writeNoException();
                reply.writeStrongBinder(projection);
                return true;
            case 39:
                for (int side = 0; side < 4; side++) {
                    padding[side] = data.readInt();
                }
                reply.writeNoException();
                return true;
            case 27:
            case 28:
            case 30:
            case 32:
            case 33:
            case 37:
            case 42:
            case 99:
            case 107: {
                final IBinder listener = data.readStrongBinder();
                listeners.put(code, listener);
                reply.writeNoException();
                if (code == 42 && listener != null) {
                    // Nothing to render: the map counts as loaded at once.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            call(listener, 1, start(PREFIX + "IOnMapLoadedCallback")).recycle();
                        }
                    });
                }
                return true;
            }
            default:
                return false;
        }
    }

    // ---- state the app's calls change

    void removeMarker(RenderedMarker marker) {
        if (marker == infoWindowMarker) {
            hideInfoWindow(marker);
        }
        marker.removed = true;
        markers.remove(marker);
    }

    void removePolyline(RenderedPolyline polyline) {
        polylines.remove(polyline);
    }

    void removePolygon(RenderedPolygon polygon) {
        polygons.remove(polygon);
    }

    /**
     * Opens the marker's info window: the app's adapter is asked for the whole window (1), then for
     * its contents (2); without either, a marker with a title gets the default window (no view).
     */
    void showInfoWindow(RenderedMarker marker) {
        View window = null;
        IBinder adapter = listeners.get(33);
        if (adapter != null) {
            window = askAdapter(adapter, 1, marker);
            if (window == null) {
                window = askAdapter(adapter, 2, marker);
            }
        }
        if (window == null && marker.title == null) {
            return;
        }
        infoWindowMarker = marker;
    }

    void hideInfoWindow(RenderedMarker marker) {
        if (marker == infoWindowMarker) {
            infoWindowMarker = null;
        }
    }

    private View askAdapter(IBinder adapter, int code, RenderedMarker marker) {
        Parcel data = start(PREFIX + "IInfoWindowAdapter");
        data.writeStrongBinder(marker);
        Parcel reply = call(adapter, code, data);
        IBinder wrapper = reply.readStrongBinder();
        reply.recycle();
        return wrapper == null ? null : (View) ObjectWrapper.unwrap(ObjectWrapper.asInterface(wrapper));
    }

    /** Tells the camera-change and camera-idle listeners where the camera now is. */
    private void reportCamera() {
        IBinder change = listeners.get(27);
        if (change != null) {
            Parcel data = start(PREFIX + "IOnCameraChangeListener");
            ParcelUtils.writeTypedObject(data, camera);
            call(change, 1, data).recycle();
        }
        IBinder idle = listeners.get(99);
        if (idle != null) {
            call(idle, 1, start(PREFIX + "IOnCameraIdleListener")).recycle();
        }
    }

    /** The device's last fix, which the my-location layer shows. */
    private Location myLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The dot and the button use the last known GPS fix, then the last known network fix; the
        // real my-location layer follows live updates from its location source, the fused provider
        // by default.
        Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        return location != null ? location : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    // ---- projection (Web Mercator, 256 dp tiles; tilt and bearing are not drawn)

    private int[] size() {
        int width = view.getWidth();
        int height = view.getHeight();
        if (width <= 0 || height <= 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
        return new int[] {width, height};
    }

    private double worldSize() {
        return 256.0 * context.getResources().getDisplayMetrics().density * Math.pow(2.0, camera.zoom);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The screen spot the camera target is drawn at: the middle of the area inside the padding. */
    private double[] centre() {
        int[] size = size();
        return new double[] {padding[0] + (size[0] - padding[0] - padding[2]) / 2.0, padding[1] + (size[1] - padding[1] - padding[3]) / 2.0};
    }

    Point toScreenLocation(LatLng position) {
        double world = worldSize();
        double[] centre = centre();
        double dx = (mercatorX(position.longitude) - mercatorX(camera.target.longitude)) * world;
        if (dx > world / 2) {
            dx -= world;
        } else if (dx < -world / 2) {
            dx += world;
        }
        double dy = (mercatorY(position.latitude) - mercatorY(camera.target.latitude)) * world;
        return new Point((int) Math.round(centre[0] + dx), (int) Math.round(centre[1] + dy));
    }

    LatLng fromScreenLocation(Point point) {
        double world = worldSize();
        double[] centre = centre();
        double x = mercatorX(camera.target.longitude) + (point.x - centre[0]) / world;
        double y = mercatorY(camera.target.latitude) + (point.y - centre[1]) / world;
        double longitude = x * 360.0 - 180.0;
        longitude = ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, longitude);
    }

    VisibleRegion getVisibleRegion() {
        int[] size = size();
        LatLng nearLeft = fromScreenLocation(new Point(0, size[1]));
        LatLng nearRight = fromScreenLocation(new Point(size[0], size[1]));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(size[0], 0));
        LatLngBounds bounds = new LatLngBounds(new LatLng(nearLeft.latitude, nearLeft.longitude), new LatLng(farRight.latitude, farRight.longitude));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
    }

    // ---- fingers

    /** A tap on the map away from markers: closes an open info window and tells the map-click listener. */
    public void tapMap(LatLng point) {
        if (infoWindowMarker != null) {
            hideInfoWindow(infoWindowMarker);
        }
        IBinder listener = listeners.get(28);
        if (listener != null) {
            Parcel data = start(PREFIX + "IOnMapClickListener");
            ParcelUtils.writeTypedObject(data, point);
            call(listener, 1, data).recycle();
        }
    }

    /**
     * A tap on a marker: the marker-click listener is told; unless it consumes the tap (returns
     * true), the camera centres on the marker and its info window opens. Returns whether the
     * listener consumed it.
     */
    public boolean tapMarker(RenderedMarker marker) {
        boolean consumed = false;
        IBinder listener = listeners.get(30);
        if (listener != null) {
            Parcel data = start(PREFIX + "IOnMarkerClickListener");
            data.writeStrongBinder(marker);
            Parcel reply = call(listener, 1, data);
            consumed = reply.readInt() != 0;
            reply.recycle();
        }
        if (!consumed) {
            // The camera jumps to the marker and the listeners are told at once, on this thread;
            // the real map animates the camera to the marker.
            camera = new CameraPosition(marker.position, camera.zoom, camera.tilt, camera.bearing);
            reportCamera();
            showInfoWindow(marker);
        }
        return consumed;
    }

    /** A long press and drag of a draggable marker to a new place; other markers do not move. */
    public boolean dragMarker(RenderedMarker marker, LatLng to) {
        if (!marker.draggable) {
            return false;
        }
        marker.position = to;
        return true;
    }

    /** A tap on the open info window: the info-window-click listener is told. */
    public boolean tapInfoWindow() {
        IBinder listener = listeners.get(32);
        if (infoWindowMarker == null || listener == null) {
            return false;
        }
        Parcel data = start(PREFIX + "IOnInfoWindowClickListener");
        data.writeStrongBinder(infoWindowMarker);
        call(listener, 1, data).recycle();
        return true;
    }

    /** Pans and zooms the map by hand; when the camera settles the camera listeners are told. */
    public void panCamera(LatLng target, float zoom) {
        // Only the change and idle listeners hear of the gesture; on the real map a hand pan also
        // reaches the camera-move-started and camera-move listeners.
        camera = new CameraPosition(target, zoom, camera.tilt, camera.bearing);
        reportCamera();
    }

    /**
     * A tap on the my-location button, shown while the my-location layer and the button are on:
     * the button listener is told; unless it consumes the tap, the camera moves to the device's
     * fix. Returns false when there is no button to tap.
     */
    public boolean tapMyLocationButton() {
        if (!myLocationEnabled || !uiSettings.isMyLocationButtonEnabled()) {
            return false;
        }
        boolean consumed = false;
        IBinder listener = listeners.get(37);
        if (listener != null) {
            Parcel reply = call(listener, 1, start(PREFIX + "IOnMyLocationButtonClickListener"));
            consumed = reply.readInt() != 0;
            reply.recycle();
        }
        Location location = myLocation();
        if (!consumed && location != null) {
            // The camera jumps to the fix at once, where the real map animates to the device's
            // location.
            camera = new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), camera.zoom, camera.tilt, camera.bearing);
            reportCamera();
        }
        return true;
    }

    /**
     * A tap on the blue my-location dot: the my-location-click listener gets the fix. Returns false
     * when the layer is off or there is no fix to show.
     */
    public boolean tapMyLocationDot() {
        Location location = myLocation();
        if (!myLocationEnabled || location == null) {
            return false;
        }
        IBinder listener = listeners.get(107);
        if (listener != null) {
            Parcel data = start(PREFIX + "IOnMyLocationClickListener");
            ParcelUtils.writeTypedObject(data, location);
            call(listener, 1, data).recycle();
        }
        return true;
    }

    // ---- what a test can look at

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public List<RenderedMarker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<RenderedPolyline> getPolylines() {
        return new ArrayList<>(polylines);
    }

    public List<RenderedPolygon> getPolygons() {
        return new ArrayList<>(polygons);
    }
}
