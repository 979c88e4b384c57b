/*
 * Runs a map screen that tracks the device position, searches places by text, looks up the address
 * of the first fix, and asks for routes in the travel mode chosen by four radio buttons. onCreate
 * binds the views and listeners, then asks for the map; onMapReady checks fine-location
 * permission, applies the saved map type, and builds and connects the location client, whose
 * onConnected asks for updates every two seconds. onLocationChanged handles the first fix once,
 * then keeps posting the straight-line distance to the current destination. Replies from
 * searchPlaces, fetchDirections and reverseGeocode come back through callback objects that are
 * given this activity, so its public fields are state shared with those listeners.
 */
package com.branenor.direction.directions.activities;


import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.MainThreadExecutor;
import com.google.android.gms.tasks.TaskExecutors;

import app.measure.LocationTracker;
import com.google.android.gms.maps.GoogleMap;
import app.measure.RecyclerTapDetector;

import com.android.volley.RequestQueue;

import com.google.android.gms.location.FusedLocationProviderApi;
import locationcalls.RemoveUpdatesCall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import models.HistoryItem;

import androidx.appcompat.app.AlertDialog;

import app.map.routing.SearchEditorListener;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.directions.R;
import com.branenor.direction.directions.service_api.ApiInterface;
import com.branenor.direction.directions.utils.CustomEditText;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.location.LocationListener;
import fusedlocation.LocationServices;

import listeners.FocusListener;
import listeners.SearchTextWatcher;

import com.google.android.gms.maps.OnMapReadyCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

import com.google.android.gms.maps.CameraUpdateFactory;

import app.dialogs.ActionClickListener;


import urls.DirectionsUrlBuilder;

import androidx.core.app.ActivityCompat;

import com.android.volley.toolbox.StringRequest;

import app.map.ui.ActionHandler;
import app.map.ui.AppServiceHelper;

import app.listeners.MyLocationSearchListener;
import app.listeners.DirectionsCallback;
import app.listeners.LocationUpdateTask;
import callbacks.LoggingCallback;
import app.listeners.MapMenuClickListener;
import app.listeners.TravelModeTouchListener;
import app.listeners.GeocodeResponseCallback;
import callbacks.SearchResponseCallback;
import app.listeners.TimeoutTimer;

import adapters.ItemAdapter;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import database.HistoryDbHelper;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import ipc.ParcelUtils;

import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.internal.UiSettingsDelegateProxy;

/**
 * The activity is its own map-ready callback, connection callbacks and location listener, so every
 * map and location event arrives on this one instance.
 */
public class MyLocationActivity extends AppCompatActivity implements OnMapReadyCallback, OnConnectionFailedListener, ConnectionCallbacks, LocationListener {


    public TextView resultTitle;
    /**
     * Set to true when a History entry supplies the search text in onActivityResult.
     */
    public boolean addressSelected = false;
    /**
     * Stays true until the first non-null location arrives; onLocationChanged uses it so the
     * first-fix marker, camera move and address lookup happen only once.
     */
    public boolean firstFix = true;
    /**
     * The device position, read by every device marker. It is reset to 0.0 in onMapReady and stays
     * there until the network provider or the first fix supplies a value.
     */
    public double currentLat = 0.0d;
    public double currentLng = 0.0d;
    public boolean autoCentered;
    /**
     * Set to true the first time a distance is shown, so the hint is hidden and the distance view
     * revealed only once.
     */
    public boolean distanceShown;
    public GoogleApiClient googleApiClient;
    public GoogleMap googleMap;
    public boolean hasRoute;
    public TextView hintText;
    public boolean isCalculating;
    public boolean isLocationReady;
    public boolean isSearchActive;
    public Location lastLocation;
    /**
     * The device marker added on the first fix. showRouteTo asks for a route only when this is
     * non-null, and uses its position as the route origin.
     */
    public Marker currentMarker;
    /**
     * The current destination, set by showRouteTo and showLocationMarker. onLocationChanged
     * measures the distance only while this is non-null.
     */
    public LatLng destinationLatLng;
    public TextView distanceText;
    public ImageView imageFrom;
    public ImageView imageGps;
    public ImageView imageLocate;
    public ImageView imageShare;
    public ImageView imageMenu;
    public ImageView imageMyLocation;
    public ImageView imageAdd;
    public ImageView imageRemove;
    public ImageView imageBack;
    public ImageView imageWalk;
    public ImageView imageMarker;
    public ImageView imageRefresh;
    public ImageView imageSwap;
    public ImageView imageRoute;
    public JSONObject responseJson;
    public LinearLayout progressLayout;
    public LinearLayout resultLayout;
    public LinearLayout searchLayout;
    public LinearLayout extraLayout;
    public LocationRequest locationRequest;
    public LocationSettingsRequest settingsRequest;
    public LocationTracker locationTracker;
    public Polyline routeLine;
    public TextView statusText;
    public TextView durationText;
    public RadioButton radioBicycling;
    public RadioButton radioDriving;
    public RadioButton radioTransit;
    public RadioButton radioWalking;
    public CountDownTimer timer;
    /**
     * The backing list of suggestionAdapter. onActivityResult clears it before it starts a History
     * search.
     */
    public ArrayList suggestions;
    public CustomEditText searchInput;
    public RecyclerView suggestionList;
    public ItemAdapter suggestionAdapter;
    public TextView progressLabel;
    public HistoryDbHelper dbHelper;
    public SharedPreferences.Editor settingsEditor;
    public TextView titleText;
    public TextView progressText;
    public Toolbar toolbar;
    public SharedPreferences prefs;
    /**
     * The private "DIRECTIONS" preferences; onMapReady reads the map type from the "TYPE_MAP" key.
     */
    public SharedPreferences settings;
    public MediaPlayer player;
    /**
     * When null, device markers use the R.string.here text as their snippet; otherwise they use
     * this title.
     */
    public String customTitle = null;
    /**
     * The snippet shown on the destination marker that showRouteTo adds.
     */
    public String markerTitle = "";
    public String lastQuery = null;
    public String lastAddress = "";


    /**
     * Each call picks one of three keys through nextInt(3), which gives index 0, 1 or 2. The
     * autocomplete reply only goes to LoggingCallback(1).
     */
    public static void requestAutoAddress(MyLocationActivity myLocationActivity, String address) {
        ApiInterface apiService = api.ApiClient.getClient().create(ApiInterface.class);
        String[] autoAddressApiList = {"YOUR_API_KEY_1", "YOUR_API_KEY_2", "YOUR_API_KEY_3"};
        apiService.getAutoAddress(address, autoAddressApiList[new Random().nextInt(3)]).enqueue(new LoggingCallback(1));
    }

    /**
     * Replaces the clipboard's primary clip with plain text labelled "Copied Text". The clipboard
     * service is taken from the given context.
     */
    public static void copyToClipboard(MyLocationActivity activity, Context context, String text) {
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("Copied Text", text));
    }


    /**
     * Shows the progress overlay before queuing. The request goes on the same shared RequestQueue
     * that searchPlaces uses.
     */
    public final void fetchDirections(String url) {
        progressLayout.setVisibility(View.VISIBLE);
        progressLabel.setText(getResources().getString(R.string.menu_directions));
        // Success goes to DirectionsCallback, and errors go to MyLocationSearchListener in mode 2;
        // searchPlaces uses the same listener class in mode 1.
        StringRequest searchRequest = new StringRequest(url,
                new DirectionsCallback(this),
                new MyLocationSearchListener(this, 2));
        ((RequestQueue) AppServiceHelper.getInstance().target).add(searchRequest);
    }

    /**
     * Sends the coordinates as a single "lat,lng" string. For example, 51.5 and -0.12 become
     * "51.5,-0.12". The result is handled by GeocodeResponseCallback, which also receives the raw
     * doubles.
     */
    public final void reverseGeocode(double lat,  double lng) {
        progressLayout.setVisibility(View.VISIBLE);
        progressLabel.setText(getResources().getString(R.string.getting_address));
        ApiInterface apiService = api.ApiClient.getClient().create(ApiInterface.class);
        String latlon = (String.valueOf(lat) + "," + String.valueOf(lng)).trim();

        // nextInt(7) gives 0 to 6, so any of the seven entries can serve a lookup, and the calls
        // are spread across them.
        String[] geocodeApiList = new String[]{
                "YOUR_API_KEY_4",
                "YOUR_API_KEY_5",
                "YOUR_API_KEY_6",
                "YOUR_API_KEY_7",
                "YOUR_API_KEY_2",
                "YOUR_API_KEY_3",
                "YOUR_API_KEY_1"
        };

        // The coordinates are passed on as doubles as well, so the callback has them without
        // parsing latlon.
        apiService.getAddressLocation(latlon, geocodeApiList[new Random().nextInt(7)])
                .enqueue(new GeocodeResponseCallback(this, lat,  lng,1));
    }

    /**
     * Clearing statusText also pauses the live distance in onLocationChanged, which only runs
     * while statusText is non-empty, until a route fills that text again.
     */
    public final void searchPlaces(String url) {
        statusText.setText("");
        durationText.setText("");
        distanceText.setText("");
        progressLayout.setVisibility(View.VISIBLE);
        progressLabel.setText(getResources().getString(R.string.searching_places));
        StringRequest searchRequest = new StringRequest(url,
                new SearchResponseCallback(this, 2),
                new MyLocationSearchListener(this, 1));
        ((RequestQueue) AppServiceHelper.getInstance().target).add(searchRequest);
    }

    /**
     * Redraws the map as a device marker plus a destination marker at latLng, then asks for
     * directions from the device marker to latLng. With no active network only a toast appears.
     * When currentMarker is null, which is before the first fix, only the device marker is redrawn
     * and no route is requested.
     */
    public final void showRouteTo(LatLng latLng) {

        // getActiveNetworkInfo returns null when there is no default network, and that case is
        // treated as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            // Both branches clear the map and redraw the device marker at currentLat/currentLng.
            // Only the branch without a route line opens that marker's info window.
            Polyline routeLine = this.routeLine;
            if (routeLine != null) {
                // The old route line is removed before the whole map is cleared, so neither the
                // route nor any marker survives the redraw.
                routeLine.remove();
                googleMap.clear();
                LatLng origin = new LatLng(currentLat, currentLng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position = origin;
                markerOptions.title = currentLat + "," + currentLng;
                markerOptions.snippet = customTitle == null ? getResources().getString(R.string.here) : customTitle;
                // A hue of 120 is green, which sets the device marker apart from the default red
                // destination marker.
                markerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                markerOptions.alpha = 1.0f;
                markerOptions.rotation = 20.0f;

                googleMap.addMarker(markerOptions);
            } else {
                googleMap.clear();
                LatLng origin = new LatLng(currentLat, currentLng);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position = origin;
                markerOptions.title = currentLat + "," + currentLng;
                markerOptions.snippet = customTitle == null ? getResources().getString(R.string.here) : customTitle;
                markerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                markerOptions.alpha = 1.0f;
                markerOptions.rotation = 20.0f;
                googleMap.addMarker(markerOptions).showInfoWindow();
            }
            if (this.currentMarker != null) {
                LatLng origin = this.currentMarker.getPosition();
                MarkerOptions markerOptions = new MarkerOptions();
                // The destination is stored before the request, so onLocationChanged can begin
                // measuring toward it at once.
                destinationLatLng = latLng;
                markerOptions.position = latLng;
                markerOptions.title = latLng.latitude + "," + latLng.longitude;
                markerOptions.snippet = markerTitle;
                markerOptions.icon = BitmapDescriptorFactory.defaultMarker();
                markerOptions.alpha = 1.0f;
                markerOptions.rotation = 20.0f;
                googleMap.addMarker(markerOptions).showInfoWindow();
                String directionsKey = config.ApiKeyProvider.getApiKey();
                try {
                    // The modes are checked in the order driving, bicycling, transit, walking, and
                    // only the first checked one is used. If none is checked, no directions
                    // request is sent, although the destination marker has already been drawn.
                    if (radioDriving.isChecked()) {
                        fetchDirections(DirectionsUrlBuilder.buildDirectionsUrl(origin, latLng, "driving", directionsKey));
                    } else if (radioBicycling.isChecked()) {
                        fetchDirections(DirectionsUrlBuilder.buildDirectionsUrl(origin, latLng, "bicycling", directionsKey));
                    } else if (radioTransit.isChecked()) {
                        fetchDirections(DirectionsUrlBuilder.buildDirectionsUrl(origin, latLng, "transit", directionsKey));
                    } else if (radioWalking.isChecked()) {
                        fetchDirections(DirectionsUrlBuilder.buildDirectionsUrl(origin, latLng, "walking", directionsKey));
                    }
                } catch (Exception unused) {
                }
                // The camera centres on the origin at once, and the zoom to level 14 is then
                // animated.
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(origin));
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Adds a green device marker at currentLat and currentLng, and a red target marker at lat and
     * lng that uses title as its snippet. Unlike showRouteTo, it does not clear the map first, so
     * earlier markers stay. The camera jumps to the target at zoom 15, and the target becomes the
     * destination for the distance updates.
     */
    public final void showLocationMarker(double lat, double lng, String title) {
        LatLng currentPos = new LatLng(currentLat, currentLng);
        MarkerOptions deviceMarker = new MarkerOptions();
        deviceMarker.position = currentPos;
        deviceMarker.title = currentLat + "," + currentLng;
        deviceMarker.snippet = customTitle == null ? getResources().getString(R.string.here) : customTitle;
        deviceMarker.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
        deviceMarker.alpha = 1.0f;
        deviceMarker.rotation = 20.0f;
        googleMap.addMarker(deviceMarker);

        LatLng targetPos = new LatLng(lat, lng);
        MarkerOptions targetMarker = new MarkerOptions();
        targetMarker.position = targetPos;
        // The marker title is the raw coordinates; for example, 48.85 and 2.35 become
        // "48.85,2.35".
        targetMarker.title = lat + "," + lng;
        targetMarker.snippet = title;
        targetMarker.icon = BitmapDescriptorFactory.defaultMarker();
        targetMarker.alpha = 1.0f;
        targetMarker.rotation = 20.0f;

        Marker marker = googleMap.addMarker(targetMarker);

        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetPos, 15.0f));
        marker.showInfoWindow();
        destinationLatLng = targetPos;
    }

    /**
     * Connection failures and suspensions are ignored here, and no reconnect is started from these
     * handlers.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public final void onConnectionSuspended(int i) {

    }

    /**
     * Runs from onCreate's getMapAsync, and again after location settings return with code 214 or
     * the permission is granted with code 99, so the steps here can repeat. The location client is
     * built only while googleApiClient is still null.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // checkPermission returns 0, PERMISSION_GRANTED, when fine location is allowed. Without
        // it, the user gets either a rationale dialog or a request with code 99, and the map-type
        // and UI setup below still runs.
        if (getApplicationContext().checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                String title = getResources().getString(R.string.permission_denied);
                String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
                String message = getResources().getString(R.string.perm_location);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setTitle(title);
                // The OK button hands the permission array to ActionClickListener in mode 3;
                // Cancel has no listener, so it only closes the dialog.
                alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok), new ActionClickListener(this, permissions, 3));
                alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel),  null);
                alertDialogBuilder.create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
            }
        } else {
            this.googleMap.setMyLocationEnabled(true);
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            this.locationTracker = new LocationTracker(this);


            // The position is reset to 0,0 before it is filled, so a value from an earlier
            // onMapReady call is not kept. On the settings branch it stays at 0,0 until the first
            // fix.
            currentLat = 0.0d;
            currentLng = 0.0d;
            // When the network provider is on, the last known location's coordinates are copied
            // into the tracker and then into currentLat and currentLng. If there is no last
            // location, the tracker's own latitude and longitude are used as they stand.
            if (this.locationTracker.networkEnabled) {
                Location location = this.locationTracker.lastLocation;
                if (location != null) {
                    this.locationTracker.longitude = location.getLongitude();
                }
                this.currentLng = this.locationTracker.longitude;
                Location lastFix = this.locationTracker.lastLocation;
                if (lastFix != null) {
                    this.locationTracker.latitude = lastFix.getLatitude();
                }
                this.currentLat = this.locationTracker.latitude;
            } else {
                // With the network provider off, the progress overlay is hidden and the settings
                // client checks for high-accuracy location; priority 100 is
                // PRIORITY_HIGH_ACCURACY.
                this.progressLayout.setVisibility(View.GONE);
                ArrayList<LocationRequest> arrayList = new ArrayList<>();
                LocationRequest request = new LocationRequest();
                request.priority = 100;
                arrayList.add(request);
                this.settingsRequest = new LocationSettingsRequest(arrayList, true, false, null);
                Task task = LocationServices.createSettingsClient(this).checkLocationSettings(this.settingsRequest);
                LoggingCallback successListener = new LoggingCallback(3);

                MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
                task.addOnSuccessListener(executor, successListener);
                // Both the success and failure listeners run on the main thread, and a failed
                // check is handed to DirectionsCallback.
                task.addOnFailureListener(executor, new DirectionsCallback(this));
                task.addOnCompleteListener(new LoggingCallback(2));
            }
        }

        if (this.googleMap != null) {
            try {
                // TYPE_MAP values 0 to 3 map to map types 4, 3, 2 and 1, which are hybrid,
                // terrain, satellite and normal. Any other value leaves the map's current type.
                int myPrefValue = this.settings.getInt("TYPE_MAP", 0);
                if (myPrefValue == 0) {
                    this.googleMap.setMapType(4);
                } else if (myPrefValue == 1) {
                    this.googleMap.setMapType(3);
                } else if (myPrefValue == 2) {
                    this.googleMap.setMapType(2);
                } else if (myPrefValue == 3) {
                    this.googleMap.setMapType(1);
                }
                this.googleMap.getUiSettings().disableMyLocation();
                this.googleMap.getUiSettings().enableCompass();
                ActionHandler actionHandler = this.googleMap.getUiSettings();
                try {
                    // A RemoteException from this call is rethrown unchecked (RuntimeRemoteException), which
                    // ends the rest of this setup.
                    BaseProxy mapDelegateStub = (UiSettingsDelegateProxy) actionHandler.target;
                    Parcel parcel = mapDelegateStub.obtainAndWriteInterfaceToken();
                    int flags = ParcelUtils.initFlag;
                    parcel.writeInt(1);
                    mapDelegateStub.transactAndReadExceptionReturnVoid(parcel, 18);
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
                this.googleMap.getUiSettings().stopUpdates();
                this.googleMap.getUiSettings().enableRotateGestures();
                this.googleMap.getUiSettings().startUpdates();
                this.googleMap.getUiSettings().enableZoomControls();
                // The client is built and connected only once; a successful connect calls
                // onConnected, which asks for the location updates.
                if (this.googleApiClient == null) {
                    synchronized (this) {
                        GoogleApiClient.Builder apiBuilder = new GoogleApiClient.Builder(this);
                        apiBuilder.addConnectionCallbacks(this);
                        apiBuilder.addOnConnectionFailedListener(this);
                        apiBuilder.addApi(LocationServices.API);
                        this.googleApiClient = apiBuilder.build();
                        this.googleApiClient.connect();
                    }
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 214 with RESULT_OK (-1) means the user turned location on: the map is set
        // up again. Code 100 with RESULT_OK and a non-null intent is a place picked in History.
        if (requestCode == 214 && resultCode == -1) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }
        if (requestCode == 100 && resultCode == -1 && data != null) {
            // The picked place arrives as a serialized HistoryItem under the "ADDRESS" extra, and
            // a null or empty title skips the whole branch.
            HistoryItem addressResult = (HistoryItem) data.getSerializableExtra("ADDRESS");
            String myLocation = addressResult.title;
            if (myLocation != null && !myLocation.equals("")) {
                this.addressSelected = true;
                searchInput.setText(myLocation);
                resultTitle.setText(myLocation);
                suggestions.clear();
                suggestionAdapter.notifyDataSetChanged();
                String query = myLocation.trim();
                searchInput.setSelection(query.length());
                // A title made only of whitespace trims to "", so the user gets a toast and the
                // focus goes back to the search field instead of a search.
                if (query.equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_search_entry), Toast.LENGTH_LONG).show();
                    searchInput.requestFocus();
                    return;
                }
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    if (this.googleMap != null) {
                        // Old markers and routes are cleared before the search, so results are not
                        // drawn on top of them.
                        this.googleMap.clear();
                    }
                    // UTF-8 is a charset every Java runtime must support, so the catch is not
                    // expected to fire. If it did, url would stay null.
                    String url = null;
                    try {
                        String placesKey = config.ApiKeyProvider.getApiKey();
                        // The trimmed query is URL-encoded; for example, "Central Park" becomes
                        // "Central+Park" in the text-search query string.
                        url = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + URLEncoder.encode(query.trim(), "utf-8") + "&key=" + placesKey;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        searchPlaces(url);
                    } catch (Exception unused) {
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 99 is the code onMapReady asks with. Once granted, the map is set up again with location
        // and the updates onConnected could not ask for are asked for.
        if (requestCode == 99 && grantResults.length > 0 && grantResults[0] == 0) {
            ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
            onConnected(null);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Plays the traveling sound; create returns null if the sound cannot be loaded, and
        // onDestroy checks for that.
        this.player = MediaPlayer.create(this, R.raw.traveling);
        this.distanceText =  findViewById(R.id.distanceText);
        this.hintText =  findViewById(R.id.hintText);
        // Mode 0 is MODE_PRIVATE; settingsEditor writes to the same "DIRECTIONS" file that
        // onMapReady reads.
        this.settings = getSharedPreferences("DIRECTIONS", 0);
        this.settingsEditor = this.settings.edit();
        this.dbHelper = new HistoryDbHelper(this);
        findViewById(R.id.imageMapStyle).setOnClickListener(new MapMenuClickListener(this,2));
        this.statusText =  findViewById(R.id.statusText);
        this.durationText =  findViewById(R.id.durationText);
        this.imageMyLocation =  findViewById(R.id.imageMyLocation);
        this.toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        ImageView directionButton = this.toolbar.findViewById(R.id.imageDirection);
        this.imageMarker = this.toolbar.findViewById(R.id.imageMarker);
        this.imageGps = this.toolbar.findViewById(R.id.imageGPS);
        this.imageMarker.setColorFilter(ContextCompat.getColor(this,R.color.active_edittext_underline));

        directionButton.setOnClickListener(new MapMenuClickListener(this,3));
        this.progressLayout =  findViewById(R.id.progressLayout);
        this.progressLabel =  findViewById(R.id.progressText);
        // The timeout timer starts while the screen is being built, before the map or any location
        // is ready.
        this.timer = new TimeoutTimer(this, 0).start();


        this.suggestions = new ArrayList<>();
        this.searchLayout =  findViewById(R.id.searchLayout);
        this.resultLayout =  findViewById(R.id.layout_result);
        this.extraLayout =  findViewById(R.id.extraLayout);
        this.resultTitle =  findViewById(R.id.resultTitle);
        this.imageRefresh = findViewById(R.id.imageRefresh);
        this.imageSwap = findViewById(R.id.imageSwap);
        ImageView imageViewAdd = findViewById(R.id.imageAdd);
        this.imageAdd = imageViewAdd;
        ImageView imageViewRemove = findViewById(R.id.imageRemove);
        this.imageRemove = imageViewRemove;
        ImageView imageViewBack = findViewById(R.id.imageBack);
        this.imageBack = imageViewBack;
        this.imageMenu = findViewById(R.id.imageLeftMenu);
        // These buttons start hidden, but their click listeners are attached below, so they work
        // once they are shown.
        this.imageSwap.setVisibility(View.GONE);
        imageViewAdd.setVisibility(View.GONE);
        imageViewRemove.setVisibility(View.GONE);
        imageViewBack.setVisibility(View.GONE);
        this.imageMenu.setVisibility(View.GONE);
        // One listener class serves every button; the number given to each instance chooses which
        // action that button performs.
        this.imageRefresh.setOnClickListener(new MapMenuClickListener(this, 6));
        this.imageSwap.setOnClickListener(new MapMenuClickListener(this, 7));
        this.imageAdd.setOnClickListener(new MapMenuClickListener(this, 8));
        this.imageRemove.setOnClickListener(new MapMenuClickListener(this, 9));
        this.imageBack.setOnClickListener(new MapMenuClickListener(this, 0));
        this.radioDriving = findViewById(R.id.radioDriving);
        this.radioTransit = findViewById(R.id.radioTransit);
        this.radioBicycling = findViewById(R.id.radioBicycling);
        this.radioWalking = findViewById(R.id.radioWalking);
        ImageView imageViewLocation = findViewById(R.id.imageLocation);
        this.imageLocate = imageViewLocation;
        this.imageRoute = findViewById(R.id.imageRoute);
        this.imageFrom = findViewById(R.id.imageFrom);
        this.imageWalk = findViewById(R.id.imageWalk);
        this.imageShare = findViewById(R.id.imageShare);
        this.imageFrom.setColorFilter(ContextCompat.getColor(this,R.color.navigation_icon_tint));
        this.imageShare.setColorFilter(ContextCompat.getColor(this,R.color.navigation_icon_tint));
        imageViewLocation.setColorFilter(ContextCompat.getColor(this,R.color.navigation_icon_tint));
        this.imageRoute.setColorFilter(ContextCompat.getColor(this,R.color.navigation_icon_tint));
        this.imageWalk.setColorFilter(ContextCompat.getColor(this,R.color.navigation_icon_tint));
        // Driving starts checked, so showRouteTo always finds a mode unless the touch listeners
        // change the checks.
        this.radioDriving.setChecked(true);
        this.radioTransit.setChecked(false);
        this.radioBicycling.setChecked(false);
        this.radioWalking.setChecked(false);
        this.radioDriving.setOnTouchListener(new TravelModeTouchListener(this, 0));
        this.radioBicycling.setOnTouchListener(new TravelModeTouchListener(this, 1));
        this.radioTransit.setOnTouchListener(new TravelModeTouchListener(this, 2));
        this.radioWalking.setOnTouchListener(new TravelModeTouchListener(this, 3));
        this.searchInput = findViewById(R.id.searchInput);
        // The search field takes drawable taps, focus changes, text changes and the keyboard
        // action, each through its own listener in the given mode.
        this.searchInput.setDrawableClickListener(new MyLocationSearchListener(this, 0));
        this.searchInput.setOnFocusChangeListener(new FocusListener(this, 1));
        this.searchInput.addTextChangedListener(new SearchTextWatcher(this, 1));
        this.searchInput.setOnEditorActionListener(new SearchEditorListener(this, 3));
        this.imageMenu.setOnClickListener(new MapMenuClickListener(this, 1));
        this.suggestionList =  findViewById(R.id.suggestionList);
        this.suggestionList.setLayoutManager(new LinearLayoutManager(this));
        this.suggestionList.setHasFixedSize(true);
        this.suggestions = new ArrayList<>();
        this.suggestionAdapter = new ItemAdapter(this.suggestions);
        this.suggestionList.setAdapter(this.suggestionAdapter);
        // Taps on suggestion rows are recognized by RecyclerTapDetector and handed to
        // DirectionsCallback.
        this.suggestionList.addOnItemTouchListener(new RecyclerTapDetector(this,new DirectionsCallback(this)));
        // The GPS button gets its listener before the map is asked for, and the my-location button
        // gets its listener after.
        this.imageGps.setOnClickListener(new MapMenuClickListener(this, 4));
        ((SupportMapFragment)
                getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        this.imageMyLocation.setOnClickListener(new MapMenuClickListener(this, 5));
    }

    @Override
    public final void onLocationChanged(Location location) {
        // The location is stored even when it is null; everything below only runs for a non-null
        // fix.
        this.lastLocation = location;

        if (location != null) {
            if (this.firstFix) {
                this.firstFix = false;
                this.currentLat = location.getLatitude();
                Location lastFix = this.lastLocation;
                // lastLocation was just set to location, which is non-null here, so this is
                // location's longitude.
                double lng = lastFix != null ? lastFix.getLongitude() : 0.0d;
                this.currentLng = lng;
                double latitude = this.currentLat;
                double longitude = this.currentLng;
                // Both branches put a green device marker at the fix and zoom to 12. Only the
                // online branch also asks for the address through reverseGeocode; the offline
                // branch shows a network toast instead.
                ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                boolean connected = false;
                if (activeNetworkInfo != null) {
                    connected = true;
                }
                if (!connected) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
                    LatLng latLng = new LatLng(latitude, longitude);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position = latLng;
                    markerOptions.title = latitude + "," + longitude;
                    markerOptions.snippet = this.customTitle == null ? getResources().getString(R.string.here) : this.customTitle;
                    markerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                    markerOptions.alpha = 1.0f;
                    markerOptions.rotation = 20.0f;
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(12.0f));
                    // currentMarker is set only here, on the first fix, and that is what lets
                    // showRouteTo ask for a route.
                    this.currentMarker = this.googleMap.addMarker(markerOptions);
                } else {
                    LatLng latLng2 = new LatLng(latitude, longitude);
                    MarkerOptions markerOptions2 = new MarkerOptions();
                    markerOptions2.position = latLng2;
                    markerOptions2.title = latitude + "," + longitude;
                    markerOptions2.snippet = this.customTitle == null ? getResources().getString(R.string.here) : this.customTitle;
                    markerOptions2.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                    markerOptions2.alpha = 1.0f;
                    markerOptions2.rotation = 20.0f;
                    this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng2));
                    this.googleMap.animateCamera(CameraUpdateFactory.zoomTo(12.0f));
                    this.currentMarker = this.googleMap.addMarker(markerOptions2);
                    try {
                        reverseGeocode(latitude,  longitude);
                    } catch (Exception ignored) {

                    }
                }
            }

            // The distance is updated only while there is a destination and statusText holds some
            // text; searchPlaces empties that text.
            if (this.destinationLatLng != null) {
                String statusValue = this.statusText.getText().toString().trim();
                if (statusValue != null && !statusValue.equals("")) {
                    statusValue.replaceAll("[^\\d.]+|\\.(?!\\d)", "");
                    double lat = location.getLatitude();
                    double lon = location.getLongitude();
                    LatLng destination = this.destinationLatLng;
                    double destLat = destination.latitude;
                    double destLng = destination.longitude;
                    // Haversine distance in kilometres between the current position and the destination
                    double deltaLng = (destLng - lon) * 0.017453292519943295d;
                    double sin = Math.sin(((destLat - lat) * 0.017453292519943295d) / 2.0d);
                    double latTerm = sin * sin;
                    double cosLat = Math.cos(0.017453292519943295d * lat);
                    double cosDest = Math.cos(0.017453292519943295d * destLat);
                    double lngTerm = (cosLat * cosDest) * Math.sin(deltaLng / 2.0d) * Math.sin(deltaLng / 2.0d);
                    // 6371 is the Earth's mean radius in km. For two fixes one degree of latitude
                    // apart on the same longitude, latTerm is sin²(0.0087266), about 7.615e-5, and
                    // lngTerm is 0. The atan2 then gives about 0.0087266, and 2 × 0.0087266 × 6371
                    // is about 111.2 km.
                    double distanceKm = 2.0d * Math.atan2(Math.sqrt(latTerm + lngTerm), Math.sqrt(1.0d - (latTerm + lngTerm))) * 6371.0d;
                    // The first distance update replaces the hint with the distance view; later
                    // updates only post new values.
                    if (!this.distanceShown) {
                        this.distanceShown = true;
                        this.hintText.setText("");
                        this.hintText.setVisibility(View.GONE);
                        this.distanceText.setVisibility(View.VISIBLE);
                    }
                    // post queues LocationUpdateTask on the view's UI thread with the distance in
                    // km.
                    this.distanceText.post(new LocationUpdateTask(this, distanceKm));
                }
            }
        }
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Updates come at most every 2000 ms. Priority 102 is PRIORITY_BALANCED_POWER_ACCURACY,
        // unlike the high-accuracy settings check in onMapReady.
        this.locationRequest = new LocationRequest();
        this.locationRequest.setInterval(2000L);
        this.locationRequest.setFastestInterval(2000L);
        this.locationRequest.priority = 102;

        // Updates are requested only if fine location is granted when the client connects. A later
        // grant calls this again (onRequestPermissionsResult).
        if (checkPermission("android.permission.ACCESS_FINE_LOCATION", android.os.Process.myPid(), android.os.Process.myUid()) == 0) {
            FusedLocationProviderApi.requestLocationUpdates(this.googleApiClient, this.locationRequest, this);
        }
    }

    /**
     * The updates onConnected asked for stop, the location client is let go and the arrival
     * sound's player is released.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.googleApiClient != null) {
            this.googleApiClient.execute(new RemoveUpdatesCall(this.googleApiClient, this));
            this.googleApiClient.disconnect();
        }
        // MediaPlayer.create gives null when the sound cannot be opened.
        if (this.player != null) {
            this.player.release();
        }
    }
}
