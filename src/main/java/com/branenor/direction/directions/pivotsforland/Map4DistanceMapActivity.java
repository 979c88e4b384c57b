/*
 * Shows a Google map on which the user builds a path of points, reads its length in a chosen unit,
 * and keeps the path and camera when the screen is recreated. onCreate binds views, styles the
 * map-type buttons from saved preferences, may check location settings and asks for the map.
 * onMapReady then takes one of two routes. It either imports points from content opened with a
 * VIEW intent, or it sets up the map UI, asks for location access, runs queued listeners and hands
 * the path to a RoutePointEditor that reports changes through refresh. The points stack is the
 * shared copy of the path: addPoint and refresh write it, the save and restore callbacks carry it
 * across recreation, and onMapReady replays it into the editor. Location runs in this order:
 * requestLocationAccess, the permission result, the client connection, then onConnected, whose
 * updates feed onLocationChanged until onDestroy stops them.
 */
package com.branenor.direction.directions.pivotsforland;

import androidx.appcompat.app.AlertDialog;

import app.map.routing.MapActionClickListener;
import app.map.routing.DialogDismissListener;
import app.map.routing.GpsSettingsCallback;
import app.map.routing.MapSearchListener;
import app.map.routing.DistanceUnitClickListener;
import app.map.routing.SearchEditorListener;
import app.map.routing.NoopClickListener;
import app.map.routing.UnitDefinition;

import app.measure.AbstractPointEditor;
import app.measure.LocationTracker;
import com.google.android.gms.maps.GoogleMap;
import measure.PermissionCallback;
import app.measure.Refreshable;
import app.measure.RoutePointEditor;
import app.measure.UnitSettings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.directions.utils.CustomEditText;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.MainThreadExecutor;
import com.google.android.gms.tasks.TaskExecutors;

import styling.ViewStyler;

import com.google.android.gms.location.FusedLocationProviderApi;
import locationcalls.RemoveUpdatesCall;

import callbacks.DistanceMapCallback;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import com.google.android.gms.common.api.GoogleApiClient;

import fusedlocation.LocationServices;
import com.google.android.gms.location.LocationListener;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

import com.google.android.gms.maps.CameraUpdateFactory;

import app.map.routing.LatLngPair;

import androidx.core.content.ContextCompat;

import app.map.ui.AppServiceHelper;

import com.google.android.gms.maps.OnMapReadyCallback;

import geometry.MapGeometry;

import listeners.StartListener;
import listeners.StopListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

/**
 * Acts as its own map-ready callback, location-client callbacks and location listener, and,
 * through Refreshable, the editor's data change listener, so all of these work on the same fields
 * below.
 */
public class Map4DistanceMapActivity extends AppCompatActivity implements OnMapReadyCallback, ConnectionCallbacks, OnConnectionFailedListener, LocationListener, Refreshable {
    /**
     * Alpha 128 out of 255 makes the segments drawn by addPoint about half-transparent black.
     */
    public static final int semiTransparentBlack = Color.argb(128, 0, 0, 0);

    static {
        // colour value is computed but not kept
        Color.argb(128, 255, 0, 0);
    }

    /**
     * Both use the default locale; onCreate limits this one to no fraction digits and the next one
     * to at most two.
     */
    public static final NumberFormat wholeNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    public static final NumberFormat preciseNumberFormat = NumberFormat.getInstance(Locale.getDefault());
    /**
     * Set to the default marker in onMapReady before any addPoint call there; being static, it is
     * shared by every instance of the activity.
     */
    public static AppServiceHelper markerIcon;
    /**
     * onCreate sets it to true unless the default locale equals Locale.US or a stored "metric"
     * setting says otherwise; a restored state then overwrites it.
     */
    public static boolean useMetric;
    /**
     * addPoint pushes one marker per point and one segment per point after the first, so n
     * imported points leave n markers and n - 1 polylines.
     */
    public final Stack polylines = new Stack();
    public final Stack markers = new Stack();
    /**
     * The path as LatLng values, oldest at the bottom; Stack iterates like its underlying Vector,
     * bottom first, so the ArrayList copies in onSaveInstanceState and onMapReady keep the drawing
     * order.
     */
    public final Stack points = new Stack();
    /**
     * Flipped by the my-location menu item each time it toggles the map's my-location layer.
     */
    public boolean trackingEnabled;
    public Location lastLocation;
    public boolean pendingFlag;
    /**
     * Held while the permission dialog is open; onRequestPermissionsResult passes it back into
     * requestLocationAccess once both permissions are granted.
     */
    public PermissionCallback pendingCallback;
    /**
     * Null until onMapReady; code that may run earlier either checks it or queues work in
     * startListeners.
     */
    public GoogleMap map;
    public LinearLayout panelOne;
    public LinearLayout panelTwo;
    public TextView hintText;
    public ImageView lockButton;
    public ImageView locateButton;
    /**
     * Assigned in onCreateOptionsMenu; onActivityResult changes its icon for a new map type, so
     * that path relies on the menu having been created.
     */
    public MenuItem mapTypeItem;
    /**
     * A GoogleMap type constant, where 1 is normal, 2 satellite, 3 terrain and 4 hybrid, matching
     * the buttons styled in onCreate; 4 stays when "TYPE_MAP3" holds nothing.
     */
    public int mapType = 4;
    public int pathMode;
    /**
     * onMapReady replaces this editor; refresh and the point branch of onActivityResult act on it
     * only when it is set.
     */
    public RoutePointEditor pathView = null;

    public TextView distanceText;

    /**
     * totalDistance grows in addPoint (import, marker taps) and refresh copies the editor's length into
     * it; the text on screen shows traceDistance, which both keep equal to it.
     */
    public float totalDistance;
    /**
     * The length shown by updateDistanceText, where it is divided by unitInfo.factor before
     * formatting.
     */
    public double traceDistance;

    public Toolbar toolbar;
    public CustomEditText searchEdit;

    public CustomElevationView elevationView;

    public LinearLayout panelThree;

    public LinearLayout panelFour;
    public LinearLayout panelFive;
    public LinearLayout panelSix;

    /**
     * Work waiting for the map; onMapReady runs each entry and then clears both lists, so an entry
     * runs at most once.
     */
    public final ArrayList<StopListener> stopListeners = new ArrayList<>();
    public final ArrayList<StartListener> startListeners = new ArrayList<>();
    public FrameLayout mapContainer;
    /**
     * Status bar height in pixels, or 0 when the system dimension is missing; with bottomInset and
     * hasNavigationBar it sets the map padding in onMapReady.
     */
    public int topInset;
    public int bottomInset;
    /**
     * True only in landscape when the real display is wider than the usable area, read as a
     * navigation bar on the side.
     */
    public boolean hasNavigationBar;
    public SharedPreferences preferences;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout typeLayout;
    public LinearLayout layoutOne;
    public LinearLayout layoutTwo;
    public LinearLayout layoutThree;
    public LinearLayout layoutFour;
    public LinearLayout layoutFive;
    public LinearLayout layoutSix;

    public TextView hybridButton;
    public TextView terrainButton;
    public TextView normalButton;
    public TextView satelliteButton;
    public ImageView arrowOne;
    public ImageView arrowThree;
    public ImageView arrowTwo;
    public ImageView iconOne;
    public ImageView iconTwo;
    public ImageView iconThree;
    public ImageView iconFour;
    public ImageView iconFive;
    public TextView labelOne;
    public TextView labelTwo;
    public TextView labelThree;
    public TextView labelFour;
    public TextView labelFive;
    public TextView statusText;

    /**
     * onCreate calls this with 1 after distanceText is bound, so the distance text is filled from
     * the start.
     */
    public final void setPathMode(int mode) {
        pathMode = mode;
        updateDistanceVisibility();
    }

    /**
     * Asks for both location permissions when either is missing, keeping the callback and using
     * request code 0, whose result comes back here through onRequestPermissionsResult. When both
     * are granted, it builds and connects a location client, and onConnected then starts updates.
     */
    public final void requestLocationAccess(PermissionCallback callback) {
        // 0 is PERMISSION_GRANTED; both coarse and fine must be granted to skip the dialog.
        if (!(ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0)) {
            pendingCallback = callback;
            requestPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}, 0);
        }else{
            // The client is built only when a callback is given and none exists yet, so repeated
            // calls connect at most one client, even after a failed connection.
            if (callback != null && locationClient == null) {
                synchronized (this) {
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                    builder.addConnectionCallbacks(this);
                    builder.addOnConnectionFailedListener(this);
                    builder.addApi(LocationServices.API);
                    this.locationClient = builder.build();
                    this.locationClient.connect();
                }
            }
        }
    }
    /**
     * unitInfo must be set before any updateDistanceText call, which divides by its factor;
     * onCreate runs this before the first text update.
     */
    public final void loadUnitSettings() {
        UnitSettings unitSettings = new UnitSettings();
        unitSettings.host = this;
        unitInfo = unitSettings.getSelectedUnit("default_linear_unit");
        unitSettings.getSelectedUnit("default_square_unit");
    }

    /**
     * Appends a point. When a previous point exists, it first draws a segment from the stack top
     * to the new position and adds their distance; then it places a flat marker and pushes both.
     * Example: adding A, then B, gives a marker for A, then a segment A–B, totalDistance raised by
     * the A–B distance, and a marker for B.
     */
    public final void addPoint(LatLng position) {
        if (!points.isEmpty()) {
            PolylineOptions polylineOptions = new PolylineOptions();
            polylineOptions.color = semiTransparentBlack;
            polylineOptions.width = 5.0f;
            List polylinePoints = polylineOptions.points;
            // peek reads the previous point before the push below; pushing first would give a
            // segment from the new position to itself and a distance of zero.
            polylinePoints.add((LatLng) points.peek());
            polylinePoints.add(position);
            polylines.push(map.addPolyline(polylineOptions));
            totalDistance += MapGeometry.computeDistance(position, (LatLng) points.peek());
            // The shown value follows the running sum; the first point of a path adds nothing.
            traceDistance = totalDistance;
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(position);
        markerOptions.flat = true;
        // A 0.5/0.5 anchor centres the icon on the coordinate instead of the default
        // bottom-centre.
        markerOptions.anchorU = 0.5f;
        markerOptions.anchorV = 0.5f;
        markerOptions.icon = markerIcon;
        markers.push(this.map.addMarker(markerOptions));
        points.push(position);
        updateDistanceVisibility();
    }

    /**
     * Does nothing until onCreate binds distanceText; after that it hides elevationView and
     * rewrites the distance text.
     */
    public final void updateDistanceVisibility() {
        if (this.distanceText != null) {
            elevationView.setVisibility(View.GONE);
            updateDistanceText();
        }
    }

    /**
     * Builds the label, ": ", the value traceDistance / unitInfo.factor, and the unit label. A
     * factor of 1 or less shows whole numbers, and a larger one shows exactly three decimals.
     * Example: 850.4 with factor 1.0 gives "850", and 2500 with factor 1000 gives "2.500".
     */
    public final void updateDistanceText() {
        StringBuilder text = new StringBuilder().append(this.getString(2131689474)).append(": ");
        double value = this.traceDistance / unitInfo.factor;
        // Locale.US fixes '.' as the decimal mark and ',' for grouping, whatever the device
        // locale.
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        if (unitInfo.factor <= 1.0) {
            format.setMaximumFractionDigits(0);
        } else {
            format.setMaximumFractionDigits(3);
            format.setMinimumFractionDigits(3);
        }
        this.distanceText.setText(text.append(format.format(value)).append(unitInfo.label).toString());
    }

    /**
     * A failed connection leaves locationClient set, so requestLocationAccess will not build
     * another one.
     */
    @Override
    public final void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Nothing happens on suspension; updates are only ever requested in onConnected.
     */
    @Override
    public final void onConnectionSuspended(int cause) {
    }

    /**
     * Runs when the map from getMapAsync is ready. It applies the stored "mapView" type, hooks the
     * marker and my-location-button listeners and pads the map around the system bars, then takes
     * one of the two branches below.
     */
    @Override
    public final void onMapReady(GoogleMap controller) {
        map = controller;
        markerIcon = BitmapDescriptorFactory.defaultMarker();
        // Reads the type with default 1 and writes it straight back, so the key exists afterwards.
        int mapView = getSharedPreferences("settings", 0).getInt("mapView", 1);
        if (this.map != null) {
            this.map.setMapType(mapView);
        }
        getSharedPreferences("settings", 0).edit().putInt("mapView", mapView).commit();
        controller.setOnMarkerClickListener(new MapSearchListener(this));
        controller.setOnMyLocationButtonClickListener(new GpsSettingsCallback(this));
        // A side navigation bar gets different padding from a bottom one; both insets come from
        // onCreate.
        if (hasNavigationBar) {
            controller.setPadding(topInset, bottomInset, 0);
        } else {
            controller.setPadding(topInset, 0, bottomInset);
        }
        String action = this.getIntent().getAction();
        // Opened with a VIEW intent, the content at the intent's URI is read as one point per
        // line. Each exit of this branch returns, so the listener queues and the editor setup
        // below run only on other launches.
        if ("android.intent.action.VIEW".equals(action)) {
            Uri uri = this.getIntent().getData();
            LinkedList pointList = new LinkedList();
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(getContentResolver().openInputStream(uri)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Nothing can be read, so the map stays as it is.
                return;
            }
            while (true) {
                String line;
                try {
                    // A read error counts as the end of input, so the points read so far are still
                    // drawn.
                    line = bufferedReader.readLine();
                } catch (IOException e) {
                    line = null;
                    e.printStackTrace();
                }
                if (line != null) {
                    // Accepts "lat,lon" or "lat;lon". Example: "48.85;2.35" gives one part on ','
                    // and two on ';', and both parse. "48,85;2,35" gives four parts on ',' and two
                    // on ';', but "48,85" is not a valid double, so that line is skipped.
                    String[] parts = line.split(",");
                    if (parts.length != 2) {
                        parts = line.split(";");
                    }
                    try {
                        pointList.add(new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The old path leaves the map and all three stacks before the imported points
                    // go through addPoint one by one, which redraws the segments and sums the
                    // distance.
                    map.clear();
                    points.clear();
                    polylines.clear();
                    markers.clear();
                    totalDistance = 0.0f;
                    updateDistanceVisibility();
                    for (int index = 0; index < pointList.size(); index++) {
                        addPoint((LatLng) pointList.get(index));
                    }
                    // With no parsed points the map stays empty and the camera stays put;
                    // otherwise it centres on the first point at zoom 16.
                    if (!pointList.isEmpty()) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom((LatLng) pointList.get(0), 16.0f));
                        return;
                    }
                    return;
                }
            }
        } else {
            // Normal launch: the activity's own mapType overrides the "mapView" type applied
            // above, and location access is requested.
            map.setMapType(this.mapType);
            map.getUiSettings().enableZoomControls();
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setMapToolbarEnabled(false);
            requestLocationAccess(new DistanceMapCallback(4));
        }
        // Queued work, such as the camera move from onRestoreInstanceState, runs now that map is
        // set.
        ArrayList<StartListener> startList = startListeners;
        for (StartListener listener : startList) {
            listener.invoke();
        }
        startList.clear();
        ArrayList<StopListener> stopList = stopListeners;
        for (StopListener listener : stopList) {
            listener.invoke();
        }
        stopList.clear();
        // The old editor is detached from the map before the container is emptied, so only the new
        // editor draws the path.
        RoutePointEditor previousEditor = pathView;
        if (previousEditor != null) {
            previousEditor.setMap(null);
        }
        mapContainer.removeAllViews();
        RoutePointEditor editor = new RoutePointEditor(this);
        pathView = editor;
        editor.selection = 0;
        editor.mapActivity = this;
        mapContainer.addView(editor);
        // -1 is MATCH_PARENT, so the editor covers the whole container.
        pathView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        pathView.setMap(map);
        pathView.setDataChangeListener(this);
        // Points kept from the saved state are drawn again, now in the editor.
        for (Object point : new ArrayList<>(points)) {
            // A copy is walked because refresh, set as the editor's listener above, clears and
            // refills points whenever it runs.
            pathView.insertPoint(pathView.getCount(), new LatLngPair(((LatLng) point).latitude, ((LatLng) point).longitude));
        }
        // unitText starts hidden, holding a "--" placeholder value.
        unitText.setVisibility(View.GONE);
        unitText.setText(getString(2131689474) + ": --");
    }

    /**
     * Called as the editor's data change listener. It measures the editor's points into
     * traceDistance, rebuilds the points stack in the editor's order and rewrites the text. The
     * hint ends up hidden whether or not a point is selected.
     */
    @Override
    public final void refresh() {
        AbstractPointEditor editor = this.pathView;
        if (editor != null) {
            this.traceDistance = MapGeometry.computeLength(editor.getPoints(), false);
            // The measure panel and the saved state read the editor's path from these two.
            this.totalDistance = (float) this.traceDistance;
            this.points.clear();
            for (LatLngPair pair : editor.getPoints()) {
                this.points.push(new LatLng(pair.latitude, pair.longitude));
            }
            updateDistanceText();
            int selectedIndex = this.pathView.getSelectedIndex();
            if (selectedIndex > 0) {
                LatLngPair point = (LatLngPair) this.pathView.getPoints().get(selectedIndex);
                this.hintText.setVisibility(View.GONE);
                this.hintText.setText("");
                return;
            }
            this.hintText.setVisibility(View.GONE);
        }
    }

    /**
     * Handles three request codes: 201 returns chosen points, 205 returns a map type, and 214 asks
     * for location access again with callback 5. -1 is RESULT_OK, and other codes are ignored.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 201) {
            if (requestCode != 205) {
                if (requestCode == 214) {
                    requestLocationAccess(new DistanceMapCallback(5));
                }
            } else if (resultCode == -1 && data != null) {
                // A missing "DATA" extra gives 0, which matches no icon branch below and leaves
                // the icon as it was.
                mapType = data.getIntExtra("DATA", 0);
                // The icon and the map change only when the map exists; the new mapType is kept
                // either way for onCreateOptionsMenu.
                if (map != null) {
                    if (mapType == 4) {
                        mapTypeItem.setIcon(2131165359);
                    } else if (mapType == 2) {
                        mapTypeItem.setIcon(2131165397);
                    } else if (mapType == 1) {
                        mapTypeItem.setIcon(2131165380);
                    } else if (mapType == 3) {
                        mapTypeItem.setIcon(2131165411);
                    }
                    map.setMapType(mapType);
                }
            }
        } else if (resultCode == -1 && data != null) {
            // Expects a serializable list of LatLngPair; an empty list changes nothing.
            ArrayList selectedPoints = (ArrayList) data.getSerializableExtra("POINT");
            int size = selectedPoints.size();
            if (size > 0) {
                GoogleMap controller = this.map;
                if (controller != null) {
                    controller.clear();
                }
                if (size > 0) {
                    // the returned points replace the path; onMapReady draws them when the map is
                    // not ready yet, else the editor starts again from them
                    points.clear();
                    for (Object point : selectedPoints) {
                        points.push(new LatLng(((LatLngPair) point).latitude, ((LatLngPair) point).longitude));
                    }
                    if (pathView != null) {
                        // After the map is cleared, the editor is given the map again and each
                        // returned point at the end of its list.
                        pathView.setMap(map);
                        for (Object point : selectedPoints) {
                            pathView.insertPoint(pathView.getCount(), (LatLngPair) point);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds the layout, reads preferences and wires the controls, then starts the asynchronous
     * steps: a location settings check when LocationTracker's networkEnabled is false, and the map
     * request whose answer arrives in onMapReady.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        try {
            // A BadParcelableException from restoring saved state is swallowed, so the screen
            // still opens.
            super.onCreate(bundle);
        } catch (BadParcelableException e) {
        }
        setContentView(2131427361);
        preferences = getSharedPreferences("RATE_AREA_DISTANCE", Context.MODE_PRIVATE);
        prefsEditor = preferences.edit();

        // This must run before updateDistanceVisibility further down, which divides by
        // unitInfo.factor.
        loadUnitSettings();

        hybridButton = findViewById(2131231253);
        terrainButton = findViewById(2131231282);
        normalButton = findViewById(2131231272);
        satelliteButton = findViewById(2131231278);

        // Keeps the field's 4 when no type is stored.
        mapType = preferences.getInt("TYPE_MAP3", mapType);

        // The button for the current type gets the highlighted background and text colour, and the
        // other three the plain pair; any other value leaves all four as the layout defines them.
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


        // Each code from 0 to 15 is used once in this method, telling the shared
        // MapActionClickListener which control was tapped.
        hybridButton.setOnClickListener(new MapActionClickListener(this,7));
        normalButton.setOnClickListener(new MapActionClickListener(this,8));
        satelliteButton.setOnClickListener(new MapActionClickListener(this,9));
        terrainButton.setOnClickListener(new MapActionClickListener(this,10));

        panelOne = findViewById(2131231041);
        panelTwo = findViewById(2131231075);
        panelThree = findViewById(2131231068);
        panelFour = findViewById(2131231044);
        panelFive = findViewById(2131231055);
        panelSix = findViewById(2131231074);
        statusText = findViewById(2131231241);

        statusText.setTextColor(ContextCompat.getColor(this, 2131034203));
        // The status text and two of the panels start hidden.
        statusText.setVisibility(View.GONE);
        panelFour.setVisibility(View.GONE);
        panelSix.setVisibility(View.GONE);

        panelTwo.setOnClickListener(new MapActionClickListener(this, 11));
        panelThree.setOnClickListener(new MapActionClickListener(this, 12));
        panelFive.setOnClickListener(new MapActionClickListener(this, 13));

        toolbar = findViewById(2131231214);
        setSupportActionBar(toolbar);
        ImageView btnBack = toolbar.findViewById(2131230947);
        btnBack.setOnClickListener(new MapActionClickListener(this, 14));
        searchEdit = toolbar.findViewById(2131230908);
        // A search starts from a tap on the field's drawable or from the keyboard action.
        searchEdit.setDrawableClickListener(new MapSearchListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorListener(this, 0));

        mapContainer = findViewById(2131230904);
        hintText = findViewById(2131231113);
        // Bound here, but only filled in onMapReady.
        unitText = findViewById(2131231293);
        unitText.setVisibility(View.GONE);

        labelOne = findViewById(2131231236);
        labelTwo = findViewById(2131231248);
        labelThree = findViewById(2131231287);
        labelFour = findViewById(2131231249);
        labelFive = findViewById(2131231280);
        iconOne = findViewById(2131230946);
        iconTwo = findViewById(2131230956);
        iconThree = findViewById(2131230987);
        iconFour = findViewById(2131230959);
        iconFive = findViewById(2131230979);

        typeLayout = findViewById(2131231035);
        layoutOne = findViewById(2131231045);
        layoutTwo = findViewById(2131231057);
        layoutThree = findViewById(2131231067);
        layoutFour = findViewById(2131231054);
        layoutFive = findViewById(2131231043);
        layoutSix = findViewById(2131231058);


        layoutSix.setVisibility(View.GONE);
        layoutOne.setVisibility(View.GONE);
        layoutTwo.setVisibility(View.GONE);


        locateButton = findViewById(2131230837);
        lockButton = findViewById(2131230835);
        // The lock button starts hidden, and its clicks do nothing.
        lockButton.setVisibility(View.GONE);
        lockButton.setColorFilter(ContextCompat.getColor(this, 2131034228));

        locateButton.setOnClickListener(new MapActionClickListener(this,0));
        lockButton.setOnClickListener(new NoopClickListener(0));

        arrowOne = findViewById(2131230977);
        arrowThree = findViewById(2131230958);
        arrowTwo = findViewById(2131230966);

        ViewStyler.setTint(this, 2131034228, arrowOne);
        ViewStyler.setTint(this, 2131034228, arrowThree);
        ViewStyler.setTint(this, 2131034228, arrowTwo);
        typeLayout.setOnClickListener(new MapActionClickListener(this,1));
        ViewStyler.setTextColor(this, 2131034165, labelOne);
        ViewStyler.setTint(this, 2131034228, iconOne);
        iconOne.setBackground(ContextCompat.getDrawable(this, 2131165449));

        LinearLayout layoutPointDistance = findViewById(2131231047);
        layoutPointDistance.setOnClickListener(new MapActionClickListener(this,2));
        LinearLayout layoutAreaDistance = findViewById(2131231076);
        layoutAreaDistance.setOnClickListener(new MapActionClickListener(this,3));

        LinearLayout layoutUnits = findViewById(2131231048);
        layoutUnits.setOnClickListener(new MapActionClickListener(this,4));
        LinearLayout btnTutorial = findViewById(2131231069);
        btnTutorial.setOnClickListener(new MapActionClickListener(this,5));

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        LocationTracker locationTracker = new LocationTracker(this);
        // Success and failure callbacks run on the main thread; a completion callback is attached
        // as well.
        if (!locationTracker.networkEnabled) {
            ArrayList<LocationRequest> requests = new ArrayList<>();
            LocationRequest request = new LocationRequest();
            request.priority = 100;
            requests.add(request);
            this.settingsRequest = new LocationSettingsRequest(requests, true, false, null);
            Task task = LocationServices.createSettingsClient(this).checkLocationSettings(this.settingsRequest);
            DistanceMapCallback successCallback = new DistanceMapCallback(2);
            MainThreadExecutor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, successCallback);
            task.addOnFailureListener(executor, new GpsSettingsCallback(this));
            task.addOnCompleteListener(new DistanceMapCallback(1));
        }

        elevationView = findViewById(2131230905);

        wholeNumberFormat.setMaximumFractionDigits(0);
        preciseNumberFormat.setMaximumFractionDigits(2);
        // Metric unless the default locale is exactly Locale.US; a stored "metric" value wins.
        useMetric = getSharedPreferences("settings", 0).getBoolean("metric", !Locale.getDefault().equals(Locale.US));
        View topContainer = findViewById(2131231216);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(2131231080)).getMapAsync(this);
        // Bound after elevationView, so the update below finds both views it uses.
        distanceText = findViewById(2131230888);
        updateDistanceVisibility();
        distanceText.setOnClickListener(new MapActionClickListener(this, 15));

        panelOne.setOnClickListener(new MapActionClickListener(this,6));

        setPathMode(1);

        // getIdentifier returns 0 when the system has no such dimension, and the height then stays
        // 0.
        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = (statusBarResId > 0) ? getResources().getDimensionPixelSize(statusBarResId) : 0;
        topInset = statusBarHeight;

// Top margin below the status bar
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) topContainer.getLayoutParams();
        // Places the top container 10 pixels below the status bar.
        layoutParams.setMargins(0, topInset + 10, 0,0);
        topContainer.setLayoutParams(layoutParams);

// Navigation bar height
        int navHeightId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        int navBarHeight = (navHeightId > 0) ? getResources().getDimensionPixelSize(navHeightId) : 0;
        bottomInset = navBarHeight;

        // Real metrics include system decorations, and plain metrics only the usable area; in
        // landscape, a wider real width means a side navigation bar.
        DisplayMetrics realMetrics = new DisplayMetrics();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

// Check if nav bar is present on the side (landscape mode)


        hasNavigationBar =
                (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                        && (realMetrics.widthPixels - metrics.widthPixels > 0);



        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) elevationView.getLayoutParams();
        elevationView.setLayoutParams(params);

        mapType = preferences.getInt("TYPE_MAP3", mapType);
        if (map != null) {
            map.setMapType(mapType);
        }
    }

    /**
     * Chooses the map-type icon for the current mapType and applies the type to the map if it
     * exists; other values keep the menu's own icon.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131492869, menu);
        mapTypeItem = menu.findItem(2131230789);
        if (mapType == 4) {
            mapTypeItem.setIcon(2131165359);
        } else if (mapType == 2) {
            mapTypeItem.setIcon(2131165397);
        } else if (mapType == 1) {
            mapTypeItem.setIcon(2131165380);
        } else if (mapType == 3) {
            mapTypeItem.setIcon(2131165411);
        }
        if (map != null) {
            map.setMapType(mapType);
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The updates started in onConnected end with the screen, so it is not kept alive by them,
        // and the location client is let go.
        if (this.locationClient != null) {
            this.locationClient.execute(new RemoveUpdatesCall(this.locationClient, this));
            this.locationClient.disconnect();
        }
        // Stores the camera as "lat#lon#zoom", for example "48.85#2.35#16.0", which
        // onRequestPermissionsResult reads back when location is denied; commit writes
        // synchronously.
        if (this.map != null) {
            CameraPosition position = this.map.getCameraPosition();
            if (position != null) {
                getSharedPreferences("settings", 0).edit()
                        .putString("lastLocation", position.target.latitude + "#" + position.target.longitude + "#" + position.zoom)
                        .commit();
            }
        }
    }

    /**
     * Every fix is kept in lastLocation. The camera jumps to the fix at zoom 16 only while
     * firstFix is set and the map is zoomed out to 2 or less. firstFix is cleared only by that
     * jump, so with a closer restored camera, a later fix can still jump once the user zooms out
     * that far.
     */
    @Override
    public final void onLocationChanged(Location location) {
        lastLocation = location;
        if (location != null && map.getCameraPosition().zoom <= 2.0f && firstFix) {
            firstFix = false;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 16.0f));
        }
    }

    /**
     * One item toggles the my-location layer and another opens the distance-unit dialog; every
     * item returns true.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId != 2131230764) {
            if (itemId == 2131230790) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                View dialogView = LayoutInflater.from(this).inflate(2131427383, null);
                builder.setView(dialogView);
                RadioButton kmRadio = dialogView.findViewById(2131231126);
                RadioButton meterRadio = dialogView.findViewById(2131231127);
                RadioButton feetRadio = dialogView.findViewById(2131231124);
                RadioButton yardRadio = dialogView.findViewById(2131231128);
                ImageView btnClose = dialogView.findViewById(2131230949);
                AlertDialog dialog = builder.create();

                btnClose.setOnClickListener(new DialogDismissListener(dialog, 0));

                // 0 checks meterRadio, 1 kmRadio, 2 feetRadio and 3 yardRadio; any other stored
                // value checks none of them here.
                int distanceUnit=preferences.getInt("TYPE_DISTANCE_UNIT", 0);

                if (distanceUnit==0) {
                    kmRadio.setChecked(false);
                    meterRadio.setChecked(true);
                    feetRadio.setChecked(false);
                    yardRadio.setChecked(false);
                } else if (distanceUnit==1) {
                    kmRadio.setChecked(true);
                    meterRadio.setChecked(false);
                    feetRadio.setChecked(false);
                    yardRadio.setChecked(false);
                } else if (distanceUnit==2) {
                    kmRadio.setChecked(false);
                    meterRadio.setChecked(false);
                    feetRadio.setChecked(true);
                    yardRadio.setChecked(false);
                } else if (distanceUnit==3) {
                    kmRadio.setChecked(false);
                    meterRadio.setChecked(false);
                    feetRadio.setChecked(false);
                    yardRadio.setChecked(true);
                }

                kmRadio.setOnClickListener(new DistanceUnitClickListener(this, kmRadio, dialog, 0));
                meterRadio.setOnClickListener(new DistanceUnitClickListener(this, meterRadio, dialog, 1));
                feetRadio.setOnClickListener(new DistanceUnitClickListener(this, feetRadio, dialog, 2));
                yardRadio.setOnClickListener(new DistanceUnitClickListener(this, yardRadio, dialog, 3));


                dialog.show();
            }
        } else if (this.map != null && (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0)
                && ((checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) == 0 || checkPermission("android.permission.ACCESS_COARSE_LOCATION", Process.myPid(), Process.myUid()) == 0))) {
            // The layer toggles only when the map exists and location permission is granted;
            // otherwise the tap changes nothing.
            if (!trackingEnabled) {
                trackingEnabled = true;
                map.setMyLocationEnabled(true);
            } else {
                trackingEnabled = false;
                map.setMyLocationEnabled(false);
            }
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 is the one used by requestLocationAccess. Denying either result, coarse
        // or fine location, decides the outcome.
        if (requestCode == 0) {
            // Fewer than two results, such as the empty arrays of an interrupted request, count as
            // denied; the camera then moves to the position onDestroy stored, if any.
            if (grantResults.length <= 1 || grantResults[0] != 0 || grantResults[1] != 0) {
                String savedLocation = getSharedPreferences("settings", 0).getString("lastLocation", null);
                if (savedLocation != null && savedLocation.contains("#")) {
                    String[] parts = savedLocation.split("#");
                    try {
                        // Only a value with exactly three parts, for latitude, longitude and zoom,
                        // moves the camera; a bad number is printed and ignored.
                        if (parts.length == 3) {
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])), Float.parseFloat(parts[2])));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Both granted: asks again with the kept callback, which now passes the permission
                // check and builds the client.
                requestLocationAccess(pendingCallback);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The map is not ready yet, so the points only go back into the stack; onMapReady draws them in
     * the editor. A saved camera position waits in startListeners until then.
     */
    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        // Saved points are pushed onto the existing stack. A missing "trace" list makes
        // getParcelableArrayList return null, and the resulting exception is printed and ends the
        // restore.
        super.onRestoreInstanceState(bundle);
        try {
            useMetric = bundle.getBoolean("metric");
            Iterator<LatLng> it = bundle.<LatLng>getParcelableArrayList("trace").iterator();
            while (it.hasNext()) {
                points.push(it.next());
            }
            if (map == null && bundle.containsKey("position-lat")) {
                LatLng position = new LatLng(bundle.getDouble("position-lat"), bundle.getDouble("position-lon"));
                float zoom = bundle.getFloat("position-zoom");
                startListeners.add(() -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom)));
                return;
            }
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(bundle.getDouble("position-lat"), bundle.getDouble("position-lon")), bundle.getFloat("position-zoom")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // Points go out in stack order, oldest first. The camera is saved only when the map
        // exists, so onRestoreInstanceState finds the position keys only then.
        bundle.putParcelableArrayList("trace", new ArrayList<LatLng>(points));
        bundle.putBoolean("metric", useMetric);
        GoogleMap controller = map;
        if (controller != null) {
            bundle.putDouble("position-lon", controller.getCameraPosition().target.longitude);
            bundle.putDouble("position-lat", this.map.getCameraPosition().target.latitude);
            bundle.putFloat("position-zoom", this.map.getCameraPosition().zoom);
        }
        super.onSaveInstanceState(bundle);
    }


    /**
     * Built in onCreate for the settings check when networkEnabled is false.
     */
    public LocationSettingsRequest settingsRequest;
    /**
     * Created at most once by requestLocationAccess; onDestroy removes its updates and disconnects
     * it.
     */
    public GoogleApiClient locationClient;
    public TextView unitText;
    public LocationRequest locationRequest;
    /**
     * Allows one automatic camera jump in onLocationChanged.
     */
    public boolean firstFix = true;
    /**
     * Set by loadUnitSettings; its factor divides traceDistance, and its label follows the number
     * on screen.
     */
    public UnitDefinition unitInfo;

    @Override
    public final void onConnected(Bundle bundle) {
        // Asks for a fix every 2000 ms and no faster, and starts updates only if fine location is
        // granted at this moment.
        this.locationRequest = new LocationRequest();
        this.locationRequest.setInterval(2000L);
        this.locationRequest.setFastestInterval(2000L);
        this.locationRequest.priority = 102;
        if (checkPermission("android.permission.ACCESS_FINE_LOCATION", Process.myPid(), Process.myUid()) == 0) {
            FusedLocationProviderApi.requestLocationUpdates(this.locationClient, this.locationRequest, this);
        }
    }
}
