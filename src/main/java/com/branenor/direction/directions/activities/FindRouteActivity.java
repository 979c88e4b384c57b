/*
 * Shows the user's position on a map and looks up an address for the first location fix. Start-up
 * runs in a fixed order. onCreate asks for fine location permission and, when it is granted,
 * requests the map. onMapReady then sets map options, reads the tracker, and builds and connects
 * the location client, and onConnected starts one-second updates. onLocationChanged handles the
 * first non-null fix: below API 33 it places the address marker itself, and in every case it then
 * removes the updates. The listener classes created here are given the activity and work through
 * its public fields, and onDestroy removes any remaining updates and disconnects the client.
 */
package com.branenor.direction.directions.activities;

import app.dialogs.ActionClickListener;
import app.dialogs.DialogActionListener;
import app.listeners.FindRouteCallbackListener;
import app.listeners.FindRouteClickListener;
import app.listeners.FindRouteGeocodeListener;
import app.listeners.FindRouteMapClickListener;
import app.measure.CancelOnClickListener;
import app.measure.LocationSettingsClickListener;
import app.measure.LocationTracker;
import com.google.android.gms.maps.GoogleMap;
import app.measure.RecyclerTapDetector;

import com.google.android.gms.location.FusedLocationProviderApi;

import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.google.android.gms.maps.CameraUpdateFactory;

import androidx.core.app.ActivityCompat;

import locationcalls.RemoveUpdatesCall;

import fusedlocation.LocationServices;
import com.google.android.gms.location.LocationListener;

import com.google.android.gms.maps.OnMapReadyCallback;

import adapters.ItemAdapter;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.model.Marker;

/**
 * Acts as its own map, connection and location callback, so every registration below passes this.
 */
public class FindRouteActivity extends AppCompatActivity implements OnMapReadyCallback, ConnectionCallbacks, OnConnectionFailedListener, LocationListener {
    /**
     * Overwritten on every onLocationChanged call, including calls with a null location.
     */
    public Location currentLocation;
    public Marker currentMarker;
    public LocationRequest locationRequest;
    public AlertDialog dialog;
    public app.measure.PrefsManager prefsManager;
    public JSONObject directionsJson;
    public LatLng currentLatLng;
    public LinearLayout loadingLayout;
    public TextView txtLoad;
    public ImageView menuButton;
    public ImageView modeButton;
    public ImageView mapTypeButton;
    public ImageView trafficButton;
    public boolean isExpanded;
    public boolean trafficOn;
    public boolean isAltMode;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RecyclerView mRecyclerView;
    public ArrayList suggestions;
    public LocationTracker locationTracker;
    public GoogleMap mapController;
    public ArrayList<LatLng> selectedPoints;
    /**
     * Built in onMapReady and null until then; onDestroy checks for null before using it.
     */
    public GoogleApiClient apiClient;

    /**
     * The current position's latitude. It is reset in onMapReady and
     * overwritten from the tracker and from the first fix.
     */
    public double currentLat = 0.0d;
    public String addressText = null;
    public String endAddress = null;
    /**
     * Stays true until the first non-null fix arrives; a null location leaves it set, so the next
     * fix is still handled.
     */
    public boolean needLocationUpdate = true;
    public String status = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427387);
        // This preference file also holds TYPE_MAP, which onMapReady turns into the map type.
        this.prefs = getSharedPreferences("RATE_APP_ENYOING", 0);
        this.prefsEditor = this.prefs.edit();
        this.loadingLayout = findViewById(2131231064);
        this.txtLoad = findViewById(2131231262);
        Toolbar toolbar = findViewById(2131231214);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.prefsManager = new app.measure.PrefsManager(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = getResources().getString(2131689592);
        builder.setTitle(title);
        builder.setMessage(getResources().getString(2131689524));
        builder.setPositiveButton(getResources().getString(2131689563), new DialogActionListener(4, this));
        this.dialog = builder.create();
        // Neither the back key nor a tap outside closes the dialog, so it is closed through its
        // button.
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.prefsManager = new app.measure.PrefsManager(this);
        // the dialog is skipped once the find session flag is stored
        if (this.prefsManager.preferences.getBoolean("KEY_FIND_SESSION", false)) {
            this.dialog.dismiss();
        } else {
            this.dialog.show();
        }
        this.selectedPoints = new ArrayList();
        // With permission already granted the map loads now; a direct request with code 99 is
        // answered in onRequestPermissionsResult, which loads the map after a grant.
        if (checkLocationPermission()) {
            SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131231080);
            fragment.getMapAsync(this);
        }
        this.menuButton = findViewById(2131230969);
        this.mapTypeButton = findViewById(2131230986);
        this.trafficButton = findViewById(2131230984);
        this.modeButton = findViewById(2131230961);
        // The map type and traffic buttons start hidden; all four buttons share one listener
        // class, told apart by the indexes 0 to 3.
        this.mapTypeButton.setVisibility(View.GONE);
        this.trafficButton.setVisibility(View.GONE);
        this.menuButton.setOnClickListener(new FindRouteClickListener(this, 0));
        this.trafficButton.setOnClickListener(new FindRouteClickListener(this, 1));
        this.modeButton.setOnClickListener(new FindRouteClickListener(this, 2));
        this.mapTypeButton.setOnClickListener(new FindRouteClickListener(this, 3));
        this.mRecyclerView = findViewById(2131231135);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.mRecyclerView.setHasFixedSize(true);
        this.suggestions = new ArrayList();
        ItemAdapter adapter = new ItemAdapter(this.suggestions);
        this.mRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns true only when fine location is already granted (state 0). Otherwise it starts
     * asking and returns false at once, without waiting. If the platform says a rationale should
     * be shown, it opens an explanation dialog whose positive button receives the permission
     * array; otherwise it requests directly with code 99. Callers treat false as "not yet" and
     * skip the work that needs the grant.
     */
    public final boolean checkLocationPermission() {
        int permissionState = checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid());
        if (permissionState != 0) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                String message = getResources().getString(2131689521);
                String[] permissions = {"android.permission.ACCESS_FINE_LOCATION"};
                String title = getResources().getString(2131689661);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setNegativeButton(getResources().getString(2131689522), null);
                builder.setPositiveButton(getResources().getString(2131689508), new ActionClickListener(this, permissions, 2));
                builder.create().show();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 99);
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 99, the code used by the direct request in checkLocationPermission, is
        // handled; other codes are ignored.
        if (requestCode == 99) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial
            // and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                // The state is checked again before the map is requested; if it is still not
                // granted, nothing happens and no toast appears.
                int permissionState = checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid());
                if (permissionState == 0) {
                    SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131231080);
                    fragment.getMapAsync(this);
                    return;
                }
                return;
            }
            Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This id closes the screen and reports the item as handled; other ids go to the
        // superclass.
        if (id == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onMapReady(GoogleMap theMap) {
        this.mapController = theMap;
        this.mapController.getUiSettings().setMapToolbarEnabled(true);
        this.mapController.getUiSettings().enableZoomControls();
        this.mapController.getUiSettings().enableCompass();
        // Stored values 0 to 3 map to map types in reverse order: 0 gives setMapType(4) and 3
        // gives setMapType(1). A missing key reads as 0, and any other value keeps the map's
        // current type.
        int typeMap = this.prefs.getInt("TYPE_MAP", 0);
        if (typeMap == 0) {
            this.mapController.setMapType(4);
        } else if (typeMap == 1) {
            this.mapController.setMapType(3);
        } else if (typeMap == 2) {
            this.mapController.setMapType(2);
        } else if (typeMap == 3) {
            this.mapController.setMapType(1);
        }
        // Checked again because setMyLocationEnabled needs the grant. When the grant is missing,
        // this call starts a new request and the tracker setup is skipped, but the client below is
        // still built.
        if (checkLocationPermission()) {
            this.mapController.setMyLocationEnabled(true);
            this.locationTracker = new LocationTracker(this);
            this.currentLat = 0.0d;
            // When GPS is off, currentLat keeps the 0.0 set just above, and a dialog offers the
            // location settings instead.
            if (this.locationTracker.gpsEnabled) {
                // With no lastLocation the tracker keeps its existing coordinates, and those are
                // what currentLat gets.
                if (this.locationTracker.lastLocation != null) {
                    this.locationTracker.longitude = this.locationTracker.lastLocation.getLongitude();
                }
                if (this.locationTracker.lastLocation != null) {
                    this.locationTracker.latitude = this.locationTracker.lastLocation.getLatitude();
                }
                this.currentLat = this.locationTracker.latitude;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                String title = getResources().getString(2131689661);
                builder.setTitle(title);
                builder.setMessage(getResources().getString(2131689521));
                builder.setPositiveButton(getResources().getString(2131689509), new LocationSettingsClickListener(this));
                builder.setNegativeButton(getResources().getString(2131689522), new CancelOnClickListener(0));
                builder.create().show();
            }
        }
        // The null check keeps a repeated onMapReady from building and connecting a second client.
        // connect returns at once, and onConnected follows when the connection is made.
        if (this.apiClient == null) {
            synchronized (this) {
                GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(getApplicationContext());
                apiClientBuilder.addConnectionCallbacks(this);
                apiClientBuilder.addOnConnectionFailedListener(this);
                apiClientBuilder.addApi(LocationServices.API);
                this.apiClient = apiClientBuilder.build();
                this.apiClient.connect();
            }
        }
        // Map clicks and suggestion-row taps are wired only here, so neither is handled before the
        // map is ready.
        if (this.mapController != null) {
            this.mapController.setOnMapClickListener(new FindRouteMapClickListener(this));
        }
        this.mRecyclerView.addOnItemTouchListener(new RecyclerTapDetector(this, new FindRouteCallbackListener(this)));
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        // Asks for a fix every 1000 ms and for none faster than 1000 ms; the priority is written
        // straight into the field.
        this.locationRequest = new LocationRequest();
        this.locationRequest.setInterval(1000L);
        this.locationRequest.setFastestInterval(1000L);
        this.locationRequest.priority = 102;
        // requestLocationUpdates needs the fine location grant, so updates start only when the
        // state is 0. Otherwise the client stays connected with no updates, and nothing here asks
        // again.
        int permissionState = getApplicationContext().checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid());
        if (permissionState == 0) {
            FusedLocationProviderApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
        }
    }

    @Override
    public final void onLocationChanged(Location location) {
        this.currentLocation = location;
        // A null location still replaces currentLocation but leaves the flag set, so the next fix
        // is handled instead.
        if (location != null && this.needLocationUpdate) {
            // only the first fix is handled
            this.needLocationUpdate = false;
            if (this.currentMarker != null) {
                this.currentMarker.remove();
            }
            this.currentLat = this.currentLocation.getLatitude();
            double lng = this.currentLocation.getLongitude();
            double lat = this.currentLat;
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // With no active network, a toast is shown and no marker is placed, but the updates
            // are still removed below.
            if (activeNetwork != null) {
                // the connection type is read but not used
                if (activeNetwork.getType() != 1) {
                    activeNetwork.getType();
                }
                LatLng latLng = new LatLng(lat, lng);
                try {
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    this.txtLoad.setText(getResources().getString(2131689596));
                    Address address = null;
                    String curAddress = "";
                    // A one-element array lets the API 33 listener write the address into a final
                    // local; that listener also receives latLng.
                    final String[] finalAddress = {""};
                    Geocoder geocoder = new Geocoder(this);
                    // From API 33 the lookup takes a listener and gives one result. Below that, the
                    // blocking getFromLocation runs on the calling thread.
                    if (Build.VERSION.SDK_INT >= 33) {
                        geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1, new FindRouteGeocodeListener(this, finalAddress, latLng));
                    } else {
                        List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                        // When the geocoder finds nothing, the snippet stays the empty string.
                        if (addresses.size() > 0) {
                            address = addresses.get(0);
                            curAddress = address.getAddressLine(0);
                        }
                        finalAddress[0] = curAddress;
                        this.loadingLayout.setVisibility(View.GONE);
                        if (this.mapController != null) {
                            // Clearing first removes earlier markers and shapes, so this marker is
                            // the only one left on the map.
                            this.mapController.clear();
                        }
                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position = latLng;
                        // The title is the raw coordinates; for example, lat 52.52 and lng 13.405
                        // give "52.52,13.405".
                        markerOptions.title = latLng.latitude + "," + latLng.longitude;
                        markerOptions.snippet = finalAddress[0];
                        // Hue 120, full opacity and a 20-degree tilt; FindRouteMenu3Activity uses
                        // the same values for its first marker.
                        markerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                        markerOptions.alpha = 1.0f;
                        markerOptions.rotation = 20.0f;
                        Marker marker = this.mapController.addMarker(markerOptions);
                        // Centres on the fix at zoom 15 and then opens the info window, so the
                        // address shows without a tap.
                        this.mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
                        marker.showInfoWindow();
                        this.mapController.getUiSettings().setMapToolbarEnabled(true);
                        this.mapController.getUiSettings().enableZoomControls();
                    }
                } catch (Exception e) {
                    this.loadingLayout.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(2131689609), Toast.LENGTH_LONG).show();
            }
            if (this.apiClient != null) {
                // Removes the updates after the first non-null fix, whatever happened above, so
                // this listener gets no later fixes.
                this.apiClient.execute(new RemoveUpdatesCall(this.apiClient, this));
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Updates still running when the screen goes, before a first fix removed them, stop here,
        // and the location client is let go.
        if (this.apiClient != null) {
            this.apiClient.execute(new RemoveUpdatesCall(this.apiClient, this));
            this.apiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Failures and suspensions are ignored, so without a connection no updates start and the
     * first-fix marker does not appear.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }
}
