/*
 * Shows the device's current position as degrees-minutes-seconds text, a reverse-geocoded address
 * and a map, with buttons to copy the address and share the map centre. onCreate reads the last
 * known location, fills the coordinate labels, starts the address lookup and asks for the map.
 * onMapReady then checks location settings and permissions, turns on the my-location layer and
 * builds a GoogleApiClient whose onConnected subscribes this activity to location updates.
 * onLocationChanged centres the camera once, and onDestroy removes the updates. onMapReady is run
 * again from onActivityResult and onRequestPermissionsResult, so its client setup is guarded to
 * happen only once.
 */
package com.branenor.direction.directions.activities;

import com.google.android.gms.tasks.TaskExecutors;
import androidx.core.content.ContextCompat;
import com.google.android.gms.tasks.Task;

import app.listeners.CurrentAddressClickListener;
import app.listeners.CurrentAddressGeocodeListener;
import app.listeners.CurrentAddressLocationService;
import app.listeners.ReverseGeocodeTask;

import app.map.ui.ActionHandler;
import app.map.ui.AppServiceHelper;

import com.google.android.gms.maps.OnMapReadyCallback;

import com.google.android.gms.maps.GoogleMap;
import app.measure.LocationTracker;
import app.measure.Refreshable;

import callbacks.MultiCallback;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import fusedlocation.LastLocationCallStub;
import fusedlocation.LocationServices;
import fusedlocation.SettingsRequester;
import locationcalls.RemoveUpdatesCall;
import com.google.android.gms.location.FusedLocationProviderApi;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.android.gms.maps.CameraUpdateFactory;

import androidx.core.app.ActivityCompat;


public class CurrentAddressActivity extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener,LocationListener,OnConnectionFailedListener,ConnectionCallbacks,Refreshable {
    /**
     * The copy button puts this label's text on the clipboard, and copying is skipped while the
     * label is empty.
     */
    public TextView addressText;
    public TextView latitudeText;
    public TextView longitudeText;
    public ImageView copyButton;
    public ImageView shareButton;
    /**
     * Latest fix delivered to onLocationChanged; null until the first update arrives.
     */
    public Location lastLocation;
    public GoogleMap googleMap;
    public boolean flag;
    /**
     * Cleared by the first fix in onLocationChanged that moves the camera, so the camera jumps to
     * the user only once.
     */
    public boolean isFirstLocation =true;
    /**
     * Created in onMapReady only while it is null, and disconnected in onDestroy; its successful
     * connection leads to onConnected.
     */
    public GoogleApiClient apiClient;
    public LocationRequest locationRequest;
    /**
     * Gives the last known location that onCreate uses to fill the coordinate labels.
     */
    public CurrentAddressLocationService locationHelper;

    public TextView hybridButton, terrainButton, satelliteButton, normalButton;
    public ImageView closeButton;
    public LinearLayout optionsLayout;
    /**
     * Base value that the map-type and close button listeners are numbered from in onCreate.
     */
    public static final int DEFAULT_ZERO = 0;

    /**
     * Map type passed to GoogleMap.setMapType in onMapReady; onCreate replaces it with the value
     * saved under the TYPE_MAP3 preference, and 4 stays when nothing is saved.
     */
    public int mapType = 4;

    /**
     * Preferences file RATE_DIGITAL_COMPASS, opened in onCreate; prefsEditor is an editor on that
     * same file.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    @Override
    public final void onConnected(Bundle bundle) {
        this.locationRequest = new LocationRequest();
        this.locationRequest.setInterval(2000);
        this.locationRequest.setFastestInterval(2000);
        this.locationRequest.priority = 102;
        try {
            if (checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) == 0) {
                FusedLocationProviderApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
            }
        } catch (Exception ignored) {
        }
    }
    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    /**
     * Request code that onActivityResult matches before running onMapReady again.
     */
    public final int settingsRequestCode = 204;
    /**
     * Set in onMapReady only when LocationTracker reports the network provider disabled.
     */
    public LocationSettingsRequest settingsRequest;
    @Override
        public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        LocationTracker locationTracker = new LocationTracker(this);

        // Ask the system to check the location settings when location is off
        if (!locationTracker.networkEnabled) {
            // One request with priority 100 is checked; the task's success listener and its
            // main-thread failure handler, which receives this activity, react to the outcome.
            ArrayList<LocationRequest> locationRequests = new ArrayList<>();
            LocationRequest locationRequest = new LocationRequest();
            locationRequest.priority = 100;
            locationRequests.add(locationRequest);
            settingsRequest =new LocationSettingsRequest(locationRequests, true, false, null);

            Task settingsTask =
                    LocationServices.createSettingsClient(this)
                            .checkLocationSettings(settingsRequest);
            settingsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MultiCallback(24));
            settingsTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new AppServiceHelper(3, this));
            settingsTask.addOnCompleteListener(new MultiCallback(23));

        }

        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(2000);
        locationRequest.setFastestInterval(2000);
        locationRequest.priority = 100;


        // Applies the stored or default map type before any permission branch below can return
        // early.
        this.googleMap.setMapType(this.mapType);
            this.googleMap.getUiSettings().enableZoomControls();

        // Setup continues past this point when either fine or coarse location is granted. With
        // neither granted, it asks for fine location under code 100 and returns; if a rationale
        // should be shown for both fine and coarse, it returns without asking.
        if (checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) != 0) {
                if (checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid()) != 0) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_FINE_LOCATION")) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
                            return;
                        }
                    }
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
                    return;
                }
            }
            // Reached only with a location permission granted, which setMyLocationEnabled
            // requires.
            this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            this.googleMap.setMyLocationEnabled(true);

            // Asks for the last known location; the Activity overload of addOnSuccessListener ties
            // ActionHandler(1, this) to this activity's lifecycle.
            SettingsRequester locationSettingsRequester =
                    new SettingsRequester(
                            this, LocationServices.API, new MultiCallback(3)
                    );
            locationSettingsRequester.execute(0, new LastLocationCallStub())
                    .addOnSuccessListener(this, new ActionHandler(1, this));

            // Later calls to onMapReady reuse the existing client instead of building and
            // connecting a second one, which would register a second set of updates through
            // onConnected.
            if (this.apiClient == null) {
                synchronized (this) {
                    GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
                    apiClientBuilder.addConnectionCallbacks(this);
                    apiClientBuilder.addOnConnectionFailedListener(this);
                    apiClientBuilder.addApi(LocationServices.API);
                    this.apiClient = apiClientBuilder.build();
                    this.apiClient.connect();
                }
            }
    }

    @Override
    public final void refresh() {
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        if (viewId == 2131230979) {

            try {
                if (this.googleMap != null) {
                    // Shares the camera's centre, not the last fix, so panning the map changes
                    // what is sent. Locale.US keeps a dot as the decimal separator and %f gives
                    // six decimals; for example, 48.8584 and 2.2945 make the link end in
                    // 48.858400,2.294500.
                    LatLng center = this.googleMap.getCameraPosition().target;
                    String formattedCoordinates = "http://www.google.com/maps/place/"
                            + String.format(Locale.US, "%f", center.latitude).replace(",", ".")
                            + ","
                            + String.format(Locale.US, "%f", center.longitude).replace(",", ".");

                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, formattedCoordinates);
                    // A chooser lets the user pick the receiving app each time; its title comes
                    // from a string resource.
                    Intent chooser = Intent.createChooser(shareIntent,
                            getString(2131689598));
                    startActivity(chooser);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == 2131230951) {
            // Nothing is copied and no toast is shown while the address label is empty.
            String addressLine = addressText.getText().toString();

            if (!"".equals(addressLine)) {
                String addressToCopy = addressText.getText().toString();

                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("text", addressToCopy);
                clipboardManager.setPrimaryClip(clipData);

               Toast. makeText(this, "You copied the address to the clipboard", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427390);
        setSupportActionBar(findViewById(2131231214));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The map type is saved in this file under the key TYPE_MAP3.
        prefs = getSharedPreferences("RATE_DIGITAL_COMPASS", 0);
        prefsEditor = prefs.edit();

        addressText = findViewById(2131231235);
        latitudeText = findViewById(2131231291);
        longitudeText = findViewById(2131231292);
        copyButton = findViewById(2131230951);
        shareButton = findViewById(2131230979);
        this.locationHelper = new CurrentAddressLocationService(this);
        this.copyButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
        } else {
            Location location = this.locationHelper.fetchLocation();
            if (location != null && this.locationHelper.fetchLocation() != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                double latitude = latLng.latitude;
                double longitude = latLng.longitude;
                String[] dmsCoordinates;


                // Convert decimal degrees to degrees, minutes and seconds
                try {
                    // Works in whole seconds of arc so that rounding happens once: 48.8584 gives
                    // round(175890.24) = 175890, which is 48 degrees, remainder 3090, 51 minutes
                    // and 30 seconds, shown as 48°51'30 N. Degrees and sign come from the signed
                    // total, and minutes and seconds from its absolute remainder, so -73.9857
                    // gives -266349, shown as 73°59'9 W.
                    int latSeconds = (int) Math.round(latitude * 3600);
                    int latDegrees = latSeconds / 3600;
                    int latMinutesRemainder = Math.abs(latSeconds % 3600);
                    int latMinutes = latMinutesRemainder / 60;
                    int latSecondsFinal = latMinutesRemainder % 60;

                    int lngSeconds = (int) Math.round(longitude * 3600);
                    int lngDegrees = lngSeconds / 3600;
                    int lngMinutesRemainder = Math.abs(lngSeconds % 3600);
                    int lngMinutes = lngMinutesRemainder / 60;
                    int lngSecondsFinal = lngMinutesRemainder % 60;

                    // The direction uses the rounded total, so a value that rounds to 0 seconds
                    // reads N or E.
                    String latDirection = latSeconds >= 0 ? "N" : "S";
                    String lngDirection = lngSeconds >= 0 ? "E" : "W";

                    dmsCoordinates = new String[]{
                        Math.abs(latDegrees) + "°" + latMinutes + "'" + latSecondsFinal + "" + " " + latDirection,
                        Math.abs(lngDegrees) + "°" + lngMinutes + "'" + lngSecondsFinal + "" + " " + lngDirection
                    };
                } catch (Exception e) {
                    dmsCoordinates = new String[]{
                        String.format("%8.5f", latitude) + "  " + String.format("%8.5f", longitude)
                    };
                }
                latitudeText.setText(dmsCoordinates[0]);
                longitudeText.setText(dmsCoordinates[1]);

                Geocoder geocoder = new Geocoder(this);

                // Below API 33, Geocoder.getFromLocation blocks, so it runs on a single-thread
                // executor made for this lookup; from API 33 the listener overload returns the
                // result asynchronously. Both paths receive this activity and ask for at most one
                // result.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1, new CurrentAddressGeocodeListener(this));
                } else {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new ReverseGeocodeTask(this, geocoder, latLng));
                    // Lets the thread end once the lookup is done.
                    executor.shutdown();
                }
            }
        }

        // getMapAsync makes onMapReady run once the map exists; if the fragment is missing from
        // the layout, no map setup happens.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131230918);
        if (supportMapFragment != null) {
            supportMapFragment.getMapAsync(this);
        }


        optionsLayout = findViewById(2131231074);
        closeButton = findViewById(2131230967);
        hybridButton = findViewById(2131231253);
        terrainButton = findViewById(2131231282);
        normalButton = findViewById(2131231272);
        satelliteButton = findViewById(2131231278);

        // The map-type panel starts hidden.
        optionsLayout.setVisibility(View.GONE);

        // Reads the saved map type, defaulting to 4, and highlights its button: 4 hybrid, 1
        // normal, 2 satellite, 3 terrain. The chosen button gets drawable 2131165459 and color
        // 2131034228, and the other three get 2131165466 and 2131034146; any other value leaves
        // the buttons as inflated.
        mapType = prefs.getInt("TYPE_MAP3", mapType);

        if (mapType == 4) {
            hybridButton.setBackground(ContextCompat.getDrawable(this, 2131165459));
            hybridButton.setTextColor(ContextCompat.getColor(this, 2131034228));
            terrainButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            terrainButton.setBackground(ContextCompat.getDrawable(this, 2131165466));

            normalButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            normalButton.setBackground(ContextCompat.getDrawable(this, 2131165466));

            satelliteButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            satelliteButton.setBackground(ContextCompat.getDrawable(this, 2131165466));
        } else if (mapType == 1) {
            hybridButton.setBackground(ContextCompat.getDrawable(this, 2131165466));
            hybridButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            terrainButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            terrainButton.setBackground(ContextCompat.getDrawable(this, 2131165466));


            normalButton.setTextColor(ContextCompat.getColor(this, 2131034228));
            normalButton.setBackground(ContextCompat.getDrawable(this, 2131165459));

            satelliteButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            satelliteButton.setBackground(ContextCompat.getDrawable(this, 2131165466));
        } else if (mapType == 2) {
            hybridButton.setBackground(ContextCompat.getDrawable(this, 2131165466));
            hybridButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            terrainButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            terrainButton.setBackground(ContextCompat.getDrawable(this, 2131165466));


            normalButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            normalButton.setBackground(ContextCompat.getDrawable(this, 2131165466));

            satelliteButton.setTextColor(ContextCompat.getColor(this, 2131034228));
            satelliteButton.setBackground(ContextCompat.getDrawable(this, 2131165459));
        } else if (mapType == 3) {
            hybridButton.setBackground(ContextCompat.getDrawable(this, 2131165466));
            hybridButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            terrainButton.setTextColor(ContextCompat.getColor(this, 2131034228));
            terrainButton.setBackground(ContextCompat.getDrawable(this, 2131165459));

            normalButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            normalButton.setBackground(ContextCompat.getDrawable(this, 2131165466));

            satelliteButton.setTextColor(ContextCompat.getColor(this, 2131034146));
            satelliteButton.setBackground(ContextCompat.getDrawable(this, 2131165466));
        }

        // Indices are hybrid 0, normal 1, satellite 2, terrain 3 and close 4; each
        // CurrentAddressClickListener receives this activity along with its index.
        hybridButton.setOnClickListener(new CurrentAddressClickListener(this, DEFAULT_ZERO));

        normalButton.setOnClickListener(new CurrentAddressClickListener(this, DEFAULT_ZERO + 1));

        satelliteButton.setOnClickListener(new CurrentAddressClickListener(this, DEFAULT_ZERO + 2));

        terrainButton.setOnClickListener(new CurrentAddressClickListener(this, DEFAULT_ZERO + 3));

        closeButton.setOnClickListener(new CurrentAddressClickListener(this, DEFAULT_ZERO + 4));

    }

    @Override
    public final void onLocationChanged(Location location) {
        this.lastLocation = location;
        if (this.lastLocation != null && this.googleMap.getCameraPosition().zoom <= 2.0f && isFirstLocation) {
            isFirstLocation = false;
            LatLng latLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());

            this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
        }
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return true;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location was turned on from the settings resolution: set the map up again.
        if (requestCode == settingsRequestCode && resultCode == RESULT_OK && this.googleMap != null) {
            onMapReady(this.googleMap);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        int permissionRequestCode = 123;

        if (requestCode == permissionRequestCode) {
            for (int grantResult : grantResults) {
                if (grantResults.length > 0 && grantResult == PackageManager.PERMISSION_GRANTED) {
                    onMapReady(this.googleMap);
                } else {
                    Toast.makeText(this, "The app was not allowed to access your location," +
                            "please grant its ", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    @Override
    public final void onDestroy() {
        // Stops the updates that onConnected started and lets the location client go.
        if (this.apiClient != null) {
            this.apiClient.execute(new RemoveUpdatesCall(this.apiClient, this));
            this.apiClient.disconnect();
        }
        super.onDestroy();
    }
}
