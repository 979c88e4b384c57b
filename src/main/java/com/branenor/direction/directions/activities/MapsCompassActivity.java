/*
 * Shows a map together with a compass dial that slides under accelerometer tilt. It also lets the
 * user text or share the map centre, zoom, and cycle the map type. onCreate inflates the views,
 * builds the location request and its callback, registers sensors, asks for fine location and
 * requests the map. onMapReady then configures the map through its binder delegates and checks
 * location settings. With fine location granted, it also fetches the last location and queues a
 * location-updates registration whose key onDestroy later unregisters. A granted permission result
 * or a settings result with code 214 requests the map again, so onMapReady can run more than once
 * per activity.
 */
package com.branenor.direction.directions.activities;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;

import com.google.android.gms.maps.GoogleMap;

import updates.ViewUpdater;

import callbacks.MultiCallback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.R;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.internal.location.zzbd;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.common.api.internal.QueuedCall;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.ListenerId;
import api.ListenerRegistration;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegistrationMethods;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.api.GoogleApi;

import clicks.LocationSettingsButtonListener;

import com.google.android.gms.maps.internal.GoogleMapDelegateProxy;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;


import fusedlocation.LastLocationCallStub;
import fusedlocation.LocationServices;
import fusedlocation.SettingsRequester;

import work.BackgroundTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import locationcalls.LocationUpdatesCall;
import locationcalls.UnregisterUpdatesCall;

import androidx.core.app.ActivityCompat;

import ipc.ParcelUtils;

import time.SensorHelper;
import java.time.ZoneOffset;

import java.time.format.DateTimeFormatter;

import app.map.ui.ActionHandler;

import app.listeners.CompassLocationService;
import app.listeners.CompassSensorListener;
import listeners.LocationResultListener;
import listeners.LocationUpdater;
import listeners.MapLoadedCallback;

import app.maps.internal.CompassListenerStub;
import app.maps.internal.EmptyBinderStub;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.internal.UiSettingsDelegateProxy;

/**
 * Acts as its own map-ready callback, location listener, sensor listener and click listener, so
 * getMapAsync, registerListener and setOnClickListener all receive this activity.
 */
public class MapsCompassActivity extends AppCompatActivity implements OnMapReadyCallback,
        LocationListener, SensorEventListener, View.OnClickListener
{
    /**
     * Its width, together with compassImage's width, bounds how far onSensorChanged moves the dial
     * from its centre.
     */
    public View compassContainer;
    public GoogleMap googleMap;
    public SupportMapFragment mapFragment;
    /**
     * The view that onSensorChanged animates; onCreate finds it by a numeric id rather than an
     * R.id name.
     */
    public ImageView compassImage;
    public ImageView sendTextButton;

    public TextView statusText;
    public TextView directionText;

    public TextView altitudeValueText;
    public TextView latitudeLabelText;

    public TextView latitudeValueText;
    public TextView longitudeLabelText;

    public TextView longitudeValueText;
    public TextView altitudeLabelText;

    public TextView titleText;

    public final DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /**
     * Set in onCreate to the same HH:mm:ss pattern as timeFormat but fixed to UTC, whereas
     * timeFormat has no zone.
     */
    public DateTimeFormatter utcTimeFormat;

    public final DateTimeFormatter dayFormat = DateTimeFormatter.ofPattern("EEE");

    public DateTimeFormatter timeFormat;

    /**
     * End point of the last translate animation, so the next animation starts where the previous
     * one stopped.
     */
    public double lastOffsetX, lastOffsetY;

    /**
     * After onSensorChanged these hold pixel offsets, the filtered unit vector's x and y scaled by
     * half the free width, not angles.
     */
    public double azimuth, pitch;
    /**
     * Built in onCreate and read by onMapReady when it registers location updates.
     */
    public LocationRequest locationRequest;
    public Location currentLocation;
    /**
     * Created in onCreate with this activity and wrapped in a ListenerHolder by onMapReady.
     */
    public LocationUpdater locationCallback;
    // The key onMapReady registers locationCallback under, and the heading listener of onCreate;
    // onDestroy stops both.
    public ListenerId locationCallbackKey;
    public CompassSensorListener compassSensorListener;
    public byte state;
    public SensorHelper sensorHelper;
    public ImageView locationButton;
    /**
     * Created up front so onLocationChanged can copy into it with set() and onSaveInstanceState
     * always has an object to store.
     */
    public Location lastLocation = new Location("");
    public double latitude;
    /**
     * Created in onCreate and created again in onMapReady once fine location is granted; the later
     * client registers the updates and is the one onDestroy unregisters from.
     */
    public SettingsRequester fusedLocationClient;
    public LocationSettingsRequest locationSettingsRequest;
    /**
     * Null until the first accelerometer event; afterwards it holds the filtered x, y and z that
     * each new reading is blended into.
     */
    public float[] lowPassAccelerometerValues;

    public final ViewUpdater viewUpdater = new ViewUpdater(4, this);
    /**
     * Started once at the end of onCreate; a Thread can start only once, and each activity
     * instance gets a new one.
     */
    public final Thread locationThread = new Thread(new BackgroundTask(5, this));

    /**
     * Called when the map fragment delivers its map, and again each time
     * onRequestPermissionsResult or onActivityResult calls getMapAsync. It configures the map,
     * checks settings, and with fine location granted fetches locations and registers continuous
     * updates.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Runs on every call, so a rerun resets any map type chosen from the options menu.
        googleMap.setMapType(1);
        // Registers a listener on the map through its binder delegate
        BaseProxy mapDelegate = (GoogleMapDelegateProxy) this.googleMap.delegate;
        // Writes the listener binder after the interface token and sends transaction 99; a
        // RemoteException is rethrown unchecked and leaves onMapReady at once.
        try {
            CompassListenerStub mapListener = new CompassListenerStub(this, 1);
            Parcel parcel = mapDelegate.obtainAndWriteInterfaceToken();
            ParcelUtils.writeInterface(parcel, mapListener);
            mapDelegate.transactAndReadExceptionReturnVoid(parcel, 99);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        this.googleMap.getUiSettings().enableCompass();
        this.googleMap.getUiSettings().setMapToolbarEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        // Only when CompassLocationService reports it cannot get a location does this ask the
        // settings client to check a one-request settings request; the failure handler receives
        // this activity.
        if (!new CompassLocationService(this).canGetLocation) {
            List<LocationRequest> locationRequests = new ArrayList<>();
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.priority = 100;
            locationRequests.add(locationRequest);

            this.locationSettingsRequest =
                    new LocationSettingsRequest(locationRequests, true, false, null);
            Task locationSettings = LocationServices.createSettingsClient(this)
                    .checkLocationSettings(locationSettingsRequest);

            // Success and failure listeners run on the main-thread executor, while the complete
            // listener uses the task's default executor.
            locationSettings.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MultiCallback(28));

            locationSettings.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ActionHandler(5, this));
            locationSettings.addOnCompleteListener(new MultiCallback(27));
        }

        // A result of 0 is PackageManager.PERMISSION_GRANTED. Without fine location everything
        // below is skipped, including the updates registration, until a granted permission result
        // reruns this method.
        if (checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(),
                Process.myUid()) == 0) {
            this.googleMap.setMyLocationEnabled(true);
            // Replaces the client made in onCreate; every fetch and the updates registration below
            // go through this new instance.
            this.fusedLocationClient =
                    new SettingsRequester(this, LocationServices.API, new MultiCallback(3));
            this.fusedLocationClient.execute(0, new LastLocationCallStub())
                    .addOnSuccessListener(this, new MultiCallback(29));
            GoogleMap mMap = this.googleMap;
            if (checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(),
                    Process.myUid()) != 0) {
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 123);
            }
            mMap.setMyLocationEnabled(true);
            ActionHandler uiSettings = mMap.getUiSettings();
            uiSettings.enableCompass();
            uiSettings.setMyLocationButtonEnabled(true);
            uiSettings.enableZoomControls();
            // Sends transaction 5 with the int 1 to the UI settings delegate; like the other raw
            // transactions, a RemoteException surfaces as RuntimeRemoteException.
            try {
                BaseProxy uiDelegate = (UiSettingsDelegateProxy) uiSettings.target;
                Parcel parcel = uiDelegate.obtainAndWriteInterfaceToken();
                parcel.writeInt(1);
                uiDelegate.transactAndReadExceptionReturnVoid(parcel, 5);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            uiSettings.enableRotateGestures();
            uiSettings.setMapToolbarEnabled(true);
            uiSettings.disableMyLocation();

            GoogleMap loadedMap = this.googleMap;
            new MapLoadedCallback(0);
            // Registers an empty callback stub for the map-loaded interface through transaction
            // 42.
            BaseProxy loadedDelegate = (GoogleMapDelegateProxy) loadedMap.delegate;
            try {
                EmptyBinderStub loadedCallback =
                        new EmptyBinderStub("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 2);
                Parcel parcel = loadedDelegate.obtainAndWriteInterfaceToken();
                ParcelUtils.writeInterface(parcel, loadedCallback);
                loadedDelegate.transactAndReadExceptionReturnVoid(parcel, 42);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            // Registers a second CompassListenerStub, this time with argument 0, through
            // transaction 107.
            BaseProxy listenerDelegate = (GoogleMapDelegateProxy) this.googleMap.delegate;
            try {
                CompassListenerStub mapListener = new CompassListenerStub(this, 0);
                Parcel parcel = listenerDelegate.obtainAndWriteInterfaceToken();
                ParcelUtils.writeInterface(parcel, mapListener);
                listenerDelegate.transactAndReadExceptionReturnVoid(parcel, 107);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            // Both fine and coarse location must be granted to fetch the last location here;
            // otherwise fine location is requested with code 100, whose grant reruns onMapReady.
            if (checkPermission("android.permission.ACCESS_FINE_LOCATION",
                    Process.myPid(), Process.myUid()) == 0
                    && checkPermission("android.permission.ACCESS_COARSE_LOCATION",
                    Process.myPid(), Process.myUid()) == 0) {
                this.fusedLocationClient.execute(0, new LastLocationCallStub())
                        .addOnSuccessListener(this, new LocationResultListener(this, 1));
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
            }

            // Requests location updates on the main looper
            GoogleApi locationClient = this.fusedLocationClient;
            LocationRequest request = this.locationRequest;
            LocationUpdater callback = this.locationCallback;
            Looper looper = Looper.getMainLooper();

            // Wraps locationRequest from onCreate into the internal request type used by the
            // registration call.
            zzbd locationRequestInternal = new zzbd(request, zzbd.p, null, false, false, false, null);
            if (looper == null) {
                Preconditions.checkState("Can't create handler inside thread that has not called Looper.prepare()",
                        Looper.myLooper() != null);
                looper = Looper.myLooper();
            }
            String listenerType = LocationUpdater.class.getSimpleName();
            Preconditions.checkNotNull(callback, "Listener must not be null");
            Preconditions.checkNotNull(looper, "Looper must not be null");
            // The holder delivers callbacks to locationCallback on the given looper; its key
            // identifies this registration for later removal.
            ListenerHolder listenerHolder = new ListenerHolder(looper, callback, listenerType);
            LocationUpdatesCall registerCall =
                    new LocationUpdatesCall(listenerHolder, locationRequestInternal, listenerHolder, 16);
            ListenerId listenerKey = listenerHolder.key;
            // Each run of onMapReady that reaches this point stores the newest key, which is the
            // one onDestroy passes to doUnregisterEventListener.
            this.locationCallbackKey = listenerKey;
            // The unregister call is built with the same key. The precondition checks throw if the
            // key is null or differs from the holder's.
            UnregisterUpdatesCall unregisterCall = new UnregisterUpdatesCall(locationClient, listenerKey);
            Preconditions.checkNotNull(listenerHolder.key, "Listener has already been released.");
            Preconditions.checkNotNull(listenerKey, "Listener has already been released.");
            Preconditions.checkArgument("Listener registration and unregistration methods must be constructed with the same ListenerHolder.",
                    Preconditions.equal(listenerHolder.key, listenerKey));
            GoogleApiManager apiManager = locationClient.apiManager;
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            // Prepares the call against the completion source that the ListenerRegistration below
            // carries.
            apiManager.prepareCall(taskCompletionSource, 0, locationClient);
            // Pairs the register and unregister calls so the manager receives them together in the
            // queued call.
            RegistrationMethods requestWrapper = new RegistrationMethods(registerCall, unregisterCall);
            ListenerRegistration registration = new ListenerRegistration(requestWrapper, taskCompletionSource);
            Handler handler = apiManager.handler;
            int callId = apiManager.requestCounter.get();
            // Registration is asynchronous. It is handed to the GoogleApiManager's handler as message 8,
            // tagged with the call counter value read just before.
            handler.sendMessage(handler.obtainMessage(8, new QueuedCall(registration, callId, locationClient)));

            this.getWindowManager().getDefaultDisplay().getMetrics(new DisplayMetrics());
            // A third last-location fetch, whose result goes to LocationResultListener with
            // argument 0.
            this.fusedLocationClient.execute(0, new LastLocationCallStub())
                    .addOnSuccessListener(this, new LocationResultListener(this, 0));
        }
    }

    /**
     * Dispatches on the clicked view's id. The text and share buttons send the camera target as a
     * map link, and the zoom buttons move the camera; any other id falls to default and does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sendTextButton: {
                GoogleMap googleMap = this.googleMap;
                if (googleMap != null) {
                    LatLng latLng = googleMap.getCameraPosition().target;
                    String str = "http://www.google.com/maps/place/" + String.format(Locale.US, "%f", Double.valueOf(latLng.latitude)).replace(",", ".") + "," + String.format(Locale.US, "%f", Double.valueOf(latLng.longitude)).replace(",", ".");
                    // SENDTO with a bare smsto: URI opens a messaging app with the link as the
                    // body and no recipient filled in.
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
                    intent.putExtra("sms_body", str);
                    startActivity(intent);
                }
                break;
            }
            case R.id.shareButton:
                // Anything thrown in this case, including RuntimeRemoteException, is caught here,
                // printed, and the method returns.
                try {
                    GoogleMap googleMap = this.googleMap;
                    if (googleMap != null) {
                        LatLng latLng = googleMap.getCameraPosition().target;
                        String str = "http://www.google.com/maps/place/" + String.format(Locale.US, "%f", Double.valueOf(latLng.latitude)).replace(",", ".") + "," + String.format(Locale.US, "%f", Double.valueOf(latLng.longitude)).replace(",", ".");
                        // A plain-text SEND intent shown through a chooser titled with the send_to
                        // string.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", str);
                        startActivity(Intent.createChooser(intent, getString(R.string.send_to)));
                        return;
                    }
                    // Reached only when the map is not ready yet, so the click is ignored.
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            case R.id.zoomInButton:
                // Any RuntimeRemoteException or NullPointerException thrown below is caught by
                // this try, so a failed zoom only prints a stack trace.
                try {
                    GoogleMap googleMap = this.googleMap;
                    if (googleMap != null) {
                        IObjectWrapper cameraUpdate;
                        try {
                            // Asks the camera factory delegate for an update with transaction code
                            // 1 and wraps the returned binder. The parcel is recycled after
                            // reading, and a null binder fails the null check.
                            BaseProxy factory = CameraUpdateFactory.getFactoryDelegate();
                            Parcel parcel = factory.transactAndReadException(factory.obtainAndWriteInterfaceToken(), 1);
                            cameraUpdate = ObjectWrapper.asInterface(parcel.readStrongBinder());
                            parcel.recycle();
                            Preconditions.checkNotNull(cameraUpdate);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        try {
                            BaseProxy mapDelegate = (GoogleMapDelegateProxy) googleMap.delegate;
                            Parcel parcel = mapDelegate.obtainAndWriteInterfaceToken();
                            ParcelUtils.writeInterface(parcel, cameraUpdate);
                            // Transaction 5 on the map delegate applies the camera update; zoom
                            // out uses the same code with its own update.
                            mapDelegate.transactAndReadExceptionReturnVoid(parcel, 5);
                            return;
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    }
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            case R.id.zoomOutButton:
                try {
                    GoogleMap googleMap = this.googleMap;
                    if (googleMap != null) {
                        IObjectWrapper cameraUpdate;
                        try {
                            BaseProxy factory = CameraUpdateFactory.getFactoryDelegate();
                            // Same as zoom in except for factory code 2.
                            Parcel parcel = factory.transactAndReadException(factory.obtainAndWriteInterfaceToken(), 2);
                            cameraUpdate = ObjectWrapper.asInterface(parcel.readStrongBinder());
                            parcel.recycle();
                            Preconditions.checkNotNull(cameraUpdate);
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                        try {
                            BaseProxy mapDelegate = (GoogleMapDelegateProxy) googleMap.delegate;
                            Parcel parcel = mapDelegate.obtainAndWriteInterfaceToken();
                            ParcelUtils.writeInterface(parcel, cameraUpdate);
                            mapDelegate.transactAndReadExceptionReturnVoid(parcel, 5);
                            return;
                        } catch (RemoteException e) {
                            throw new RuntimeRemoteException(e);
                        }
                    }
                    break;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Sets up the views and listeners, creates the location client, request and callback, stores
     * default preferences, registers sensors, requests fine location if missing, asks for the map
     * and starts locationThread.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_maps_compass);
        setSupportActionBar(findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Patterns are HH:mm:ss in both cases; only the UTC formatter carries a zone.
        this.timeFormat = DateTimeFormatter.ofPattern("HH:mm:ss");
        this.utcTimeFormat = DateTimeFormatter.ofPattern("HH:mm:ss").withZone(ZoneOffset.UTC);

        SupportMapFragment supportMapFragment =
                (SupportMapFragment)getSupportFragmentManager().findFragmentById(R.id.map);
        this.mapFragment = supportMapFragment;

        // When the layout has no fragment with R.id.map, getMapAsync is skipped and onMapReady is
        // not triggered from here.
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }
        this.fusedLocationClient = new SettingsRequester(this, LocationServices.API, new
                MultiCallback(3));
        // An interval of 0 asks for updates as often as they arrive; the request is only sent when
        // onMapReady registers it.
        this.locationRequest = new LocationRequest();
        this.locationRequest.priority = 100;
        this.locationRequest.setInterval(0L);
        this.locationCallback = new LocationUpdater(this);
        this.titleText = findViewById(R.id.titleText);
        this.latitudeLabelText = findViewById(R.id.latitudeLabelText);
        this.latitudeValueText = findViewById(R.id.latitudeValueText);
        this.longitudeLabelText = findViewById(R.id.longitudeLabelText);
        this.longitudeValueText = findViewById(R.id.longitudeValueText);
        this.altitudeLabelText = findViewById(R.id.altitudeLabelText);
        this.statusText = findViewById(R.id.statusText);
        LinearLayout locationContainer = findViewById(R.id.locationContainer);
        ImageView dialImage = findViewById(R.id.compassImage);
        this.sendTextButton = findViewById(R.id.sendTextButton);
        findViewById(R.id.shareButton).setOnClickListener(this);
        this.sendTextButton.setOnClickListener(this);
        this.locationButton = findViewById(R.id.locationButton);
        this.compassImage = findViewById(2131230998);

        this.directionText = findViewById(R.id.subtitleText);
        this.compassContainer = findViewById(R.id.compassContainer);
        this.altitudeValueText = findViewById(R.id.altitudeValueText);

        CompassSensorListener compassSensorListener = new CompassSensorListener(this, this);
        this.compassSensorListener = compassSensorListener;
        // Gives the compass listener the dial and needle images found above; it receives its own
        // sensor registrations below.
        compassSensorListener.compassImage = dialImage;
        compassSensorListener.needleImage = findViewById(R.id.needleImage);
        SharedPreferences sharedPreferences = getSharedPreferences("PREF", 0);
        // Stores metric as the unit when the key is missing or empty; commit writes synchronously
        // before onCreate continues.
        if (sharedPreferences.getString("Unit of measure", "") == null || getSharedPreferences("PREF", 0).getString("Unit of measure", "").equals("")) {
            getSharedPreferences("PREF", 0).edit().putString("Unit of measure", "metric").commit();
        }
        SharedPreferences settingsSharedPrefs = getSharedPreferences("PREF", 0);
        // Likewise stores magnetic under the magnetic key when it is missing or empty.
        if (settingsSharedPrefs.getString("magnetic", "") == null || getSharedPreferences("PREF", 0).getString("magnetic", "").equals("")) {
            getSharedPreferences("PREF", 0).edit().putString("magnetic", "magnetic").commit();
        }
        // The activity registers for three sensor types at rate 1, but onSensorChanged reacts only
        // to accelerometer events and ignores the other two.
        SensorManager sensorManager = (SensorManager)getSystemService("sensor");
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        sensorManager.registerListener(this, sensor, 1);
        sensorManager.registerListener(this, accelerometerSensor, 1);
        sensorManager.registerListener(this, magneticSensor, 1);

        // The compass listener is registered through its own sensorManager with its accelerometer
        // and magnetometer; onDestroy unregisters it.
        SensorManager compassSensors = compassSensorListener.sensorManager;
        compassSensors.registerListener(compassSensorListener, compassSensorListener.accelerometer, 1);
        compassSensors.registerListener(compassSensorListener, compassSensorListener.magnetometer, 1);

        // Requests here use code 1; granting it requests the map again, as code 100 does.
        if (checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) != 0) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 1);
        }

        ImageView textShareButton = findViewById(R.id.textShareButton);
        ImageView zoomInButton = findViewById(R.id.zoomInButton);
        ImageView zoomOutButton = findViewById(R.id.zoomOutButton);

        // The location button is handled by LocationSettingsButtonListener, and the other three
        // buttons go to onClick.
        this.locationButton.setOnClickListener(new LocationSettingsButtonListener(5, this));
        textShareButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);

        new Geocoder(this);
        // Starts the background task once; any exception is printed and onCreate still finishes
        // normally.
        try {
            this.locationThread.start();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Inflates menu_maps; returning true shows the menu.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_maps, menu);
        return true;
    }

    /**
     * A null location is ignored. Otherwise the fix is copied into lastLocation, which
     * onSaveInstanceState stores, and its latitude is kept in the latitude field.
     */
    @Override
    public final void onLocationChanged(Location location) {
        if (location != null) {
            this.lastLocation.set(location);
            this.latitude = location.getLatitude();
            double longitude = location.getLongitude();
            new LatLng(this.latitude, longitude);
            new GeomagneticField((float)location.getLatitude(), (float)location.getLongitude(), (float)location.getAltitude(), System.currentTimeMillis());
        }
    }

    /**
     * Returns true for every item. Home finishes the activity, the map-type item cycles the type,
     * and any other item does nothing.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId == R.id.action_map_type) {
                GoogleMap googleMap = this.googleMap;
                if (googleMap != null) {
                    int currentType;
                    // Reads the current map type from the map delegate
                    try {
                        BaseProxy mapDelegate = (GoogleMapDelegateProxy) googleMap.delegate;
                        Parcel parcel = mapDelegate.transactAndReadException(mapDelegate.obtainAndWriteInterfaceToken(), 15);
                        currentType = parcel.readInt();
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    // Cycles 1 to 3, 3 to 2, 2 to 4 and 4 back to 1, so a map at type 3 becomes
                    // type 2. Any other value is left unchanged.
                    if (currentType == 4) {
                        this.googleMap.setMapType(1);
                    } else if (currentType == 3) {
                        this.googleMap.setMapType(2);
                    } else if (currentType == 1) {
                        this.googleMap.setMapType(3);
                    } else if (currentType == 2) {
                        this.googleMap.setMapType(4);
                    }
                }
            }
        } else {
            finish();
        }

        return true;
    }

    @Override
    public final void onPause() {
        // Forwards the pause to the map fragment, when one was found, before the activity's own
        // onPause.
        SupportMapFragment supportMapFragment = this.mapFragment;
        if (supportMapFragment != null)
            supportMapFragment.onPause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Stops the sensors that onCreate registered and the location updates of onMapReady.
        SensorManager sensorManager = (SensorManager) getSystemService("sensor");
        sensorManager.unregisterListener(this);
        sensorManager.unregisterListener(this.compassSensorListener);
        // The key stays null when onMapReady never reached the updates registration, for example
        // without fine location, and then no unregister is attempted.
        if (this.locationCallbackKey != null) {
            this.fusedLocationClient.doUnregisterEventListener(this.locationCallbackKey);
        }
        super.onDestroy();
    }

    /**
     * Provider enable, disable and status changes are received but not acted on.
     */
    @Override
    public final void onProviderDisabled(String provider) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes 1 (onCreate), 100 and 123 (onMapReady) all ask for fine location.
        if (requestCode != 100 && requestCode != 1 && requestCode != 123)
            return;
        // Only the first result is checked, since each request here asks for one permission. A
        // grant finds the map fragment again and reruns onMapReady, while a denial leaves the
        // screen as it is.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            this.mapFragment = supportMapFragment;
            if (supportMapFragment != null) {
                supportMapFragment.getMapAsync(this);
                return;
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location was turned on from the settings resolution (214): set the map up again.
        if (requestCode == 214 && resultCode == RESULT_OK && this.mapFragment != null) {
            this.mapFragment.getMapAsync(this);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Camera position and last location are stored under camera_position and location only
        // once a map exists.
        if (this.googleMap != null) {
            bundle.putParcelable("camera_position", this.googleMap.getCameraPosition());
            bundle.putParcelable("location", this.lastLocation);
            super.onSaveInstanceState(bundle);
        }
    }

    /**
     * Handles accelerometer events only. It low-pass filters the reading, normalises it, scales x
     * and y to the free space in compassContainer, and animates compassImage from the previous
     * offset to the new one.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Cloned so the filter never writes into the event's own values array.
            float[] values = event.values.clone();
            float[] filtered = this.lowPassAccelerometerValues;
            // Low-pass filter over the previous accelerometer values
            if (filtered != null) {
                for (int i = 0; i < values.length; i++) {
                    float previous = filtered[i];
                    filtered[i] = (values[i] - previous) * 0.3F + previous;
                }
                values = filtered;
            }
            this.lowPassAccelerometerValues = values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // Normalising to a unit vector keeps every component in −1 to 1, so the offsets below
            // never exceed halfRange.
            double length = Math.sqrt(z * z + (y * y + x * x));
            double[] unit = new double[3];
            unit[0] = this.lowPassAccelerometerValues[0] / length;
            unit[1] = this.lowPassAccelerometerValues[1] / length;
            unit[2] = this.lowPassAccelerometerValues[2] / length;
            this.azimuth = -Math.toDegrees(Math.asin(unit[0]));
            this.pitch = Math.toDegrees(Math.asin(unit[1]));
            // Integer halves of the two widths. For example, a 400-pixel container and a 100-pixel
            // image give 200 − 50 = 150 pixels of travel either way.
            double halfRange = this.compassContainer.getWidth() / 2 - this.compassImage.getWidth() / 2;
            this.azimuth = -unit[0] * halfRange;
            this.pitch = halfRange * unit[1];
            double[] from = new double[2];
            from[0] = this.lastOffsetX;
            from[1] = this.lastOffsetY;
            double[] to = new double[2];
            // With halfRange 150 and unit x 0.2, azimuth is −30 and the target x is 30. Unit y 0.5
            // gives pitch 75 and target y −75, so y moves opposite to the tilt while x follows it.
            to[0] = -this.azimuth;
            to[1] = -this.pitch;
            try {
                // A 210 ms translation whose fill-after keeps the image at the end position until
                // the next event replaces the animation; a failure is printed and the offsets are
                // still updated.
                Animation animation = new TranslateAnimation((float)from[0], (float)to[0],
                        (float)from[1], (float)to[1]);
                animation.setDuration(210L);
                animation.setFillEnabled(true);
                animation.setFillAfter(true);
                this.compassImage.startAnimation(animation);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Saved as the start point for the next event's animation.
            this.lastOffsetX = -this.azimuth;
            this.lastOffsetY = -this.pitch;
        }
    }

    /**
     * Accuracy changes are ignored for all three registered sensors.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

}
