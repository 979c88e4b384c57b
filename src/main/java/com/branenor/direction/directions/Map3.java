/*
 * Shows a map on which the user builds a polygon and reads its area in a chosen square unit, with
 * map type, traffic and location handled alongside. onCreate binds views and listeners, restores
 * the map type from preferences and asks for the map asynchronously. Until onMapReady sets map,
 * work that needs it waits in pendingListeners and pendingMarkers. onMapReady either draws points
 * imported from a VIEW intent as markers joined by segments, or builds a PolygonEditor overlay
 * that reports changes to refresh through setDataChangeListener. refresh computes the area and
 * copies the overlay's points into tracePoints, which instance state saves with the camera; on
 * destroy the camera is also kept in the "settings" preferences.
 */
package com.branenor.direction.directions;

import app.map.routing.NoopClickListener;
import app.map.routing.DialogDismissListener;
import app.map.routing.SearchEditorListener;
import app.map.routing.UnitDefinition;

import app.measure.LocationTracker;
import com.google.android.gms.maps.GoogleMap;
import measure.PermissionCallback;
import app.measure.PolygonEditor;
import app.measure.Refreshable;
import app.measure.UnitSettings;

import com.google.android.gms.maps.OnMapReadyCallback;

import app.map.routing.LatLngPair;

import androidx.appcompat.app.AlertDialog;

import callbacks.MultiCallback;

import android.Manifest;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import com.google.android.gms.common.api.GoogleApiClient;

import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.FusedLocationProviderApi;
import locationcalls.RemoveUpdatesCall;
import fusedlocation.LocationServices;

import styling.ViewStyler;

import app.map.ui.AppServiceHelper;
import app.map.ui.AreaUnitOptionListener;
import app.map.ui.LocationSettingsCallback;
import app.map.ui.MapButtonListener;
import app.map.routing.MapDefaults;
import app.map.ui.SearchActionListener;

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

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import geometry.MapGeometry;

import pending.PendingMarker;
import pending.PendingListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class Map3 extends AppCompatActivity
        implements OnMapReadyCallback,
        OnConnectionFailedListener,
        ConnectionCallbacks,
        LocationListener, Refreshable {

    /**
     * Map type handed to map.setMapType, read from and written to the "TYPE_MAP3" preference. In
     * onCreate the values 1 to 4 each pick one of the four type buttons to highlight, and any
     * other value leaves all four as the layout made them.
     */
    public int mapType = 4;



    public CustomEditText searchEditText;
    /**
     * Colour of every segment addTracePoint draws: black at alpha 128 of 255, so the map shows
     * through at about half strength.
     */
    public static final int traceColor = Color.argb(128, 0, 0, 0);

    static {
        // The result is not stored.
        Color.argb(128, 255, 0, 0);
    }
    public Toolbar toolbar;
    /**
     * Mirrors what action_traffic last passed to setTrafficEnabled; it starts false, so the first
     * tap turns traffic on.
     */
    public boolean isTrafficOn;
    public LinearLayout mapTypeNormalLayout;

    public int statusBarHeight;
    public int navigationBarHeight;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public boolean isLandscape;
    /**
     * Editing overlay created in onMapReady's non-VIEW branch and stretched over mapContainer.
     * While it is null, refresh does nothing and onActivityResult only refills tracePoints. A
     * later onMapReady detaches the old overlay before replacing it.
     */
    public PolygonEditor mapOverlay = null;

    public TextView titleView;
    public TextView secondTitleView;
    public TextView thirdTitleView;
    public TextView fourthTitleView;
    public TextView fifthTitleView;
    public TextView hybridButton;
    public TextView normalButton;
    public TextView terrainButton;
    public boolean isRouteMode;
    public TextView satelliteButton;
    public ImageView mapTypeNormalIcon;
    public ImageView mapTypeSatelliteIcon;
    public ImageView mapTypeTerrainIcon;
    public ImageView mapTypeHybridIcon;
    public ImageView zoomInIcon;
    public int unitMode;

    public ImageView backIcon;
    public ImageView clearIcon;
    public ImageView compassIcon;
    public ImageView searchIcon;
    public ImageView locationIcon;
    public TextView distanceView;
    /**
     * Segments drawn by addTracePoint, one pushed for each point after the first; the import path
     * clears it together with the map.
     */
    public final Stack polylines = new Stack();
    /**
     * LatLng points of the current shape, oldest at the bottom. addTracePoint, refresh,
     * onActivityResult and onRestoreInstanceState write it; onSaveInstanceState saves it as
     * "trace" and onMapReady redraws it in the overlay. addTracePoint reads the top with peek, so
     * the top must be the last point drawn before a new one is added.
     */
    public final Stack tracePoints = new Stack();
    /**
     * Markers placed by addTracePoint, one per point.
     */
    public final Stack markers = new Stack();

    public GoogleMap map;
    /**
     * Marker image shared by all instances; onMapReady sets it to the default marker before the
     * import path calls addTracePoint, which reads it.
     */
    public static AppServiceHelper markerIcon;
    /**
     * Set true in each onCreate, then replaced by the saved "metric" value when
     * onRestoreInstanceState runs after it.
     */
    public static boolean isMetric = true;
    /**
     * Kept while the system permission dialog is open, so onRequestPermissionsResult can pass it
     * back to requestLocationPermission once both permissions are granted.
     */
    public PermissionCallback pendingPermissionCallback;
    public static final NumberFormat integerFormat = NumberFormat.getInstance(Locale.getDefault());
    public static final NumberFormat decimalFormat = NumberFormat.getInstance(Locale.getDefault());
    /**
     * Built only in requestLocationPermission, and only while still null; onDestroy stops its
     * updates and disconnects it.
     */
    public GoogleApiClient locationClient;
    public LocationRequest locationRequest;
    public Location lastLocation;
    public LocationSettingsRequest locationSettingsRequest;
    public FrameLayout mapContainer;
    public LinearLayout menuLayoutOne;
    public LinearLayout menuLayoutTwo;
    public LinearLayout menuLayoutThree;
    public LinearLayout menuLayoutFour;

    public LinearLayout menuLayoutFive;
    public LinearLayout menuLayoutSix;

    public TextView hintView;
    public LinearLayout bottomLayoutOne;
    public LinearLayout bottomLayoutTwo;
    public LinearLayout bottomLayoutThree;

    /**
     * Keeps onLocationChanged from moving the camera more than once; it turns false only when such
     * a move happens.
     */
    public boolean isFirstLocation = true;
    public TextView bottomPanel;
    public TextView hiddenPanel;

    /**
     * Area unit loaded by initUnits; its factor divides the raw area before display and its label
     * follows the number.
     */
    public UnitDefinition squareUnit;
    /**
     * Holds an area, not a distance: refresh stores the overlay polygon's area here and
     * addTracePoint stores MapGeometry.computeArea of tracePoints.
     */
    public double totalDistance;
    /**
     * Length of the current trace: grown per segment by addTracePoint, reset to 0 by the import
     * path and recomputed from the overlay's points by refresh.
     */
    public float traceLength;
    /**
     * Work queued before the map exists. onMapReady runs every entry, listeners first and then
     * markers, and empties both lists.
     */
    public final ArrayList pendingMarkers = new ArrayList();
    /**
     * onRestoreInstanceState queues the saved camera move here, since the map is not ready when it
     * runs.
     */
    public final ArrayList pendingListeners = new ArrayList();

    /**
     * Formats an area already divided by unit.factor. Units with a factor of at most 1 show whole
     * numbers, larger ones exactly three decimals. Locale.US fixes a dot for decimals and a comma
     * for grouping whatever the device locale. Example: 12345.678 with factor 1 gives "12,346";
     * 1.5 with factor 10000 gives "1.500".
     */
    public static String formatDistance(double value, UnitDefinition unit) {
        DecimalFormat format = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        if (unit.factor <= 1.0) {
            format.setMaximumFractionDigits(0);
        } else {
            format.setMaximumFractionDigits(3);
            format.setMinimumFractionDigits(3);
        }
        return format.format(value);
    }

    /**
     * Builds the screen before the map exists. The preferences and initUnits must come first
     * because updateDistanceText reads squareUnit, and distanceView must be found before that
     * call. The map itself arrives later through getMapAsync and onMapReady.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
        } catch (BadParcelableException e) {
            // Saved state that can no longer be read is ignored.
        }
        this.setContentView(R.layout.map_view);
        this.preferences = this.getSharedPreferences("DIRECTIONS", 0);
        this.preferencesEditor = this.preferences.edit();
        this.initUnits();

        this.hybridButton = this.findViewById(R.id.mapTypeNormalButton);
        this.terrainButton = this.findViewById(R.id.metricButton);
        this.normalButton = this.findViewById(R.id.mapTypeSatelliteButton);
        this.satelliteButton = this.findViewById(R.id.mapTypeTerrainButton);

        // The saved type decides which of the four buttons gets the stroked background and dark
        // blue text; the other three get the plain background and gray text.
        mapType = preferences.getInt("TYPE_MAP3", mapType);

        if (mapType == 4){
            this.hybridButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps_strocke));
            this.hybridButton.setTextColor(ContextCompat.getColor(this, R.color.colorDarkBlue));
            this.terrainButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.terrainButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.normalButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.normalButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.satelliteButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.satelliteButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
        }else if (mapType == 1){
            this.hybridButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.hybridButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.terrainButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.terrainButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.normalButton.setTextColor(ContextCompat.getColor(this, R.color.colorDarkBlue));
            this.normalButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps_strocke));
            this.satelliteButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.satelliteButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
        }else if (mapType == 2){
            this.hybridButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.hybridButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.terrainButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.terrainButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.normalButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.normalButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.satelliteButton.setTextColor(ContextCompat.getColor(this, R.color.colorDarkBlue));
            this.satelliteButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps_strocke));
        }else if (mapType == 3){
            this.hybridButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.hybridButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.terrainButton.setTextColor(ContextCompat.getColor(this, R.color.colorDarkBlue));
            this.terrainButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps_strocke));
            this.normalButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.normalButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
            this.satelliteButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
            this.satelliteButton.setBackground(ContextCompat.getDrawable(this, R.drawable.card_background_maps));
        }



        // Each MapButtonListener gets this activity and a code; the codes 0 to 15 used in this
        // method each appear once, so every view has its own action.
        this.hybridButton.setOnClickListener(new MapButtonListener(this, 7));
        this.normalButton.setOnClickListener(new MapButtonListener(this, 8));
        this.satelliteButton.setOnClickListener(new MapButtonListener(this, 9));
        this.terrainButton.setOnClickListener(new MapButtonListener(this, 10));

        this.menuLayoutOne = this.findViewById(R.id.menuLayoutOne);
        this.menuLayoutTwo = this.findViewById(R.id.menuLayoutTwo);
        this.menuLayoutThree = this.findViewById(R.id.menuLayoutThree);
        this.menuLayoutFour = this.findViewById(R.id.menuLayoutFour);
        this.menuLayoutFive = this.findViewById(R.id.menuLayoutFive);
        this.menuLayoutSix = this.findViewById(R.id.menuLayoutSix);

        this.hintView = this.findViewById(R.id.hintView);
        this.hintView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        this.hintView.setVisibility(View.GONE);

        this.menuLayoutFour.setVisibility(View.GONE);
        this.menuLayoutSix.setVisibility(View.GONE);

        this.menuLayoutTwo.setOnClickListener(new MapButtonListener(this, 11));
        this.menuLayoutThree.setOnClickListener(new MapButtonListener(this, 12));
        this.menuLayoutFive.setOnClickListener(new MapButtonListener(this, 13));

        this.toolbar = this.findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        ImageView menuIcon = this.toolbar.findViewById(R.id.icon_menu);
        menuIcon.setOnClickListener(new MapButtonListener(this, 14));

        this.searchEditText = this.toolbar.findViewById(R.id.editText_search);
        this.searchEditText.setDrawableClickListener(new SearchActionListener(this));
        // The editor action goes to SearchEditorListener with code 2 and the drawable tap to
        // SearchActionListener, which onMapReady also uses for marker clicks.
        this.searchEditText.setOnEditorActionListener(new SearchEditorListener(this,2));

        this.mapContainer = this.findViewById(R.id.map_container);

        this.bottomPanel = this.findViewById(R.id.bottom_panel);

        this.hiddenPanel = this.findViewById(R.id.hidden_bottom);
        this.hiddenPanel.setVisibility(View.GONE);

        this.titleView = this.findViewById(R.id.title);
        this.secondTitleView = this.findViewById(R.id.title2);
        this.thirdTitleView = this.findViewById(R.id.title3);
        this.fourthTitleView = this.findViewById(R.id.title4);
        this.fifthTitleView = this.findViewById(R.id.title5);
        this.mapTypeNormalIcon = this.findViewById(R.id.mapTypeNormalIcon);
        this.mapTypeSatelliteIcon = this.findViewById(R.id.mapTypeSatelliteIcon);
        this.mapTypeTerrainIcon = this.findViewById(R.id.mapTypeTerrainIcon);
        this.mapTypeHybridIcon = this.findViewById(R.id.mapTypeHybridIcon);
        this.zoomInIcon = this.findViewById(R.id.zoomInIcon);
        this.mapTypeNormalLayout = this.findViewById(R.id.mapTypeNormalLayout);
        this.bottomLayoutOne = this.findViewById(R.id.bottomLayoutOne);
        this.bottomLayoutTwo = this.findViewById(R.id.bottomLayoutTwo);
        LinearLayout bottomLayoutFour = this.findViewById(R.id.bottomLayoutFour);

        LinearLayout bottomLayoutFive = this.findViewById(R.id.bottomLayoutFive);


        LinearLayout bottomLayoutSix = this.findViewById(R.id.bottomLayoutSix);

        this.bottomLayoutThree = this.findViewById(R.id.bottomLayoutThree);
        this.bottomLayoutThree.setVisibility(View.GONE);


        this.bottomLayoutOne.setVisibility(View.GONE);
        this.bottomLayoutTwo.setVisibility(View.GONE);

        this.backIcon = this.findViewById(R.id.leftIcon);
        this.clearIcon = this.findViewById(R.id.clearIcon);
        this.clearIcon.setVisibility(View.GONE);


        this.clearIcon.setColorFilter(ContextCompat.getColor(this, R.color.colorDarkBlue));

        this.backIcon.setOnClickListener(new MapButtonListener(this, 0));
        this.clearIcon.setOnClickListener(new NoopClickListener(4));

        this.compassIcon = this.findViewById(R.id.compassIcon);
        this.searchIcon = this.findViewById(R.id.searchIcon);
        this.locationIcon = this.findViewById(R.id.locationIcon);


       ViewStyler.setTint(this,R.color.colorDarkBlue,this.compassIcon);
        ViewStyler.setTint(this,R.color.colorDarkBlue,this.searchIcon);
        ViewStyler.setTint(this,R.color.colorDarkBlue,this.locationIcon);
        this.mapTypeNormalLayout.setOnClickListener(new MapButtonListener(this, 1));
       this.mapTypeNormalIcon.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorDarkBlue));
       LinearLayout trafficLayout = this.findViewById(R.id.trafficLayout);
        trafficLayout.setOnClickListener(new MapButtonListener(this, 2));

       LinearLayout markerType = this.findViewById(R.id.markerType);
        markerType.setOnClickListener(new MapButtonListener(this, 3));

        LinearLayout copyAll = this.findViewById(R.id.copyAll);
        copyAll.setOnClickListener(new MapButtonListener(this, 4));

        LinearLayout importFile = this.findViewById(R.id.importFile);
        importFile.setOnClickListener(new MapButtonListener(this, 5));

        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The location settings check runs only when the network provider is off. Success and
        // completion go to MultiCallback with codes 19 and 18, and failure goes to
        // LocationSettingsCallback.
        if (!(new LocationTracker(this)).networkEnabled) {
            ArrayList locationRequests = new ArrayList();
            LocationRequest request = new LocationRequest();
            request.priority = 100;
            locationRequests.add(request);

            this.locationSettingsRequest = new LocationSettingsRequest(locationRequests, true, false,null);
            final Task settingsTask = LocationServices.createSettingsClient(this).checkLocationSettings(this.locationSettingsRequest);
            settingsTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new MultiCallback(19));

            settingsTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, new LocationSettingsCallback(this));

            settingsTask.addOnCompleteListener(new MultiCallback(18));
        }

        // The formats are static and shared, so every onCreate sets them again: integerFormat
        // drops decimals and decimalFormat keeps at most two.
        integerFormat.setMaximumFractionDigits(0);
        decimalFormat.setMaximumFractionDigits(2);
        this.getSharedPreferences("settings", Context.MODE_PRIVATE);

        isMetric = true;
        View loadingIndicator = this.findViewById(R.id.loading_indicator);
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        this.distanceView = this.findViewById(R.id.distanceView);
        // Shows whatever area totalDistance holds, 0 on a fresh start.
        this.updateDistanceText();

        this.distanceView.setOnClickListener(new MapButtonListener(this, 15));
        this.menuLayoutOne.setOnClickListener(new MapButtonListener(this, 6));
        // Stores mode 2 and redraws the area text.
        this.setUnitMode(2);
        int defaultValue = MapDefaults.NONE;


        // The system's status bar height, or 0 when the dimension is not found. The loading
        // indicator sits 10 px below it, and onMapReady uses it for the map padding.
        int statusBarResId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        this.statusBarHeight = statusBarResId > 0 ? getResources().getDimensionPixelSize(statusBarResId) : 0;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) loadingIndicator.getLayoutParams();
        layoutParams.setMargins(0, this.statusBarHeight + 10, 0, 0);
        loadingIndicator.setLayoutParams(layoutParams);

        // Navigation bar height found the same way; onMapReady passes it to setPadding in a
        // position chosen by isLandscape.
        int navBarResId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        this.navigationBarHeight = navBarResId > 0 ? getResources().getDimensionPixelSize(navBarResId) : 0;

        DisplayMetrics realMetrics = new DisplayMetrics();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.getWindowManager().getDefaultDisplay().getRealMetrics(realMetrics);

        // True only in landscape when the real display is wider than the app's area, so something
        // outside that area, such as a side navigation bar, takes width. Example: a real width of
        // 2340 against a usable 2214 gives true.
        this.isLandscape = this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE && realMetrics.widthPixels -
                metrics.widthPixels > 0;

        // Reads TYPE_MAP3 again and applies it only if map is already set.
        mapType = this.preferences.getInt("TYPE_MAP3", mapType);
        if (this.map != null) {
            this.map.setMapType(mapType);
        }


    }

    /**
     * Asks UnitSettings, hosted by this activity, for the unit under "default_square_unit". It
     * must run before any text update, which divides by squareUnit.factor.
     */
    public final void initUnits() {
        UnitSettings unitSettings = new UnitSettings();
        unitSettings.host = this;
        unitSettings.getSelectedUnit("default_linear_unit");
        this.squareUnit = unitSettings.getSelectedUnit("default_square_unit");
    }


    /**
     * Stores the mode and redraws the text; the text itself depends only on totalDistance and
     * squareUnit.
     */
    public final void setUnitMode(int mode) {
        this.unitMode = mode;
        this.updateDistanceText();
    }

    /**
     * With both location permissions granted (0 is PERMISSION_GRANTED), builds and connects the
     * location client when a callback is given and no client exists yet; the connection answers in
     * onConnected or onConnectionFailed. The callback is not called here, only its being non-null
     * matters. Without both permissions it keeps the callback and asks for both with request code
     * 0, which onRequestPermissionsResult handles by calling this again.
     */
    public final void requestLocationPermission(PermissionCallback callback) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
            if (callback != null && this.locationClient == null) {
                synchronized (this) {
                    GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
                    builder.addConnectionCallbacks(this);
                    builder.addOnConnectionFailedListener(this);
                    builder.addApi(LocationServices.API);
                    this.locationClient = builder.build();
                    this.locationClient.connect();
                }
            }
        } else {
            this.pendingPermissionCallback = callback;
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        }
    }

    /**
     * Runs once the map is ready. The type saved under "mapView" in "settings", default 1, is
     * applied and written back. A VIEW intent replaces the shape with points read from the
     * intent's data; any other start sets up the editing overlay.
     */
    @Override
    public final void onMapReady(GoogleMap controller) {
        this.map = controller;
        markerIcon = BitmapDescriptorFactory.defaultMarker();
        int savedMapType = this.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("mapView", 1);
        if (this.map != null) {
            this.map.setMapType(savedMapType);
        }

        this.getSharedPreferences("settings", 0).edit().putInt("mapView", savedMapType).commit();
        this.map.setOnMarkerClickListener(new SearchActionListener(this));
        this.map.setOnMyLocationButtonClickListener(new LocationSettingsCallback(this));
        if (this.isLandscape) {
            this.map.setPadding(this.statusBarHeight, this.navigationBarHeight, 0);
        } else {
            this.map.setPadding(this.statusBarHeight, 0, this.navigationBarHeight);
        }

        // Imported file: one point per line, latitude first. A line is split on commas, then on
        // semicolons unless that gave exactly two fields. "51.5,-0.12" and "51.5;-0.12" both give
        // a point; "51.5,-0.12,10" keeps one whole field after the semicolon split, so parsing
        // fails. Any line that fails to parse is printed and skipped.
        if ("android.intent.action.VIEW".equals(this.getIntent().getAction())) {
            Uri uri = this.getIntent().getData();
            int lineCount = MapDefaults.NONE;
            LinkedList path = new LinkedList();
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new InputStreamReader(this.getContentResolver().openInputStream(uri)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Nothing can be read, so the map stays as it is.
                return;
            }

            String currentLine;
            while (true) {
                try {
                    // A read error ends the file as if there were no more lines; the points read
                    // so far are still drawn.
                    currentLine = reader.readLine();
                } catch (IOException e) {
                    e.printStackTrace();
                    currentLine = null;
                }

                if (currentLine == null) {
                    break;
                }

                String[] fields = currentLine.split(",");
                if (fields.length != 2) {
                    fields = currentLine.split(";");
                }

                try {
                    double latitude = Double.parseDouble(fields[0]);
                    double longitude = Double.parseDouble(fields[1]);
                    LatLng point = new LatLng(latitude, longitude);
                    path.add(point);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Clears the map and the three stacks first, so addTracePoint starts from an empty
            // tracePoints and draws no segment for the first point. An empty file still clears the
            // map but leaves the camera where it was.
            this.map.clear();
            this.tracePoints.clear();
            this.polylines.clear();
            this.markers.clear();
            this.traceLength = 0.0F;
            this.updateDistanceText();

            // Each point goes through addTracePoint, which draws the segment from the previous
            // point and its marker and grows traceLength.
            for (int i = 0; i < path.size(); ++i) {
                LatLng point = (LatLng) path.get(i);
                this.addTracePoint(point);
            }

            if (!path.isEmpty()) {
                LatLng first = (LatLng) path.get(0);
                // Centres the camera on the first imported point at zoom 16.
                this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 16.0F));
            }

        } else {
            // mapType replaces the "mapView" type applied above. MultiCallback(21) is non-null, so
            // with permissions already granted the location client gets built and connected.
            this.map.setMapType(mapType);
            this.map.getUiSettings().enableZoomControls();
            this.map.getUiSettings().enableCompass();
            this.map.getUiSettings().setMapToolbarEnabled(true);
            MultiCallback permissionCallback = new MultiCallback(21);
            this.requestLocationPermission(permissionCallback);
            // Runs the work queued before the map existed, now that map is set.
            Iterator iterator = this.pendingListeners.iterator();
            while (iterator.hasNext()) {
                PendingListener listener = (PendingListener) iterator.next();
                listener.run();
            }

            this.pendingListeners.clear();
            iterator = this.pendingMarkers.iterator();

            while (iterator.hasNext()) {
                PendingMarker markerTask = (PendingMarker) iterator.next();
                markerTask.run();
            }

            this.pendingMarkers.clear();
            // The old overlay is detached from the map before the container is emptied, so only
            // the new one stays tied to it.
            if (this.mapOverlay != null) {
                this.mapOverlay.setMapWrapper(null);
            }

            this.mapContainer.removeAllViews();

            // The new overlay starts with selection 0, fills the container (-1 is MATCH_PARENT in
            // both directions), draws on map and reports changes to refresh.
            PolygonEditor overlay = new PolygonEditor(this);
            overlay.selection = 0;
            overlay.mapOptionsProvider = this;
            this.mapOverlay = overlay;

            this.mapContainer.addView(this.mapOverlay);
            this.mapOverlay.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            this.mapOverlay.setMapWrapper(this.map);
            this.mapOverlay.setDataChangeListener(this);
            // Points kept from the saved state are drawn again, now in the overlay.
            for (Object point : new ArrayList<>(this.tracePoints)) {
                // The loop walks a copy because refresh, the overlay's change listener, clears and
                // refills tracePoints; if the overlay reports while vertices are inserted, the
                // live stack would change under the loop.
                this.mapOverlay.insertVertex(this.mapOverlay.getCount(), new LatLngPair(((LatLng) point).latitude, ((LatLng) point).longitude));
            }
        }
    }

    /**
     * Called by the overlay as Refreshable. Recomputes the area and length from the overlay's
     * points, republishes those points into tracePoints and redraws the text; without an overlay
     * it does nothing.
     */
    @Override
    public final void refresh() {
        double area = 0.0D;
        if (this.mapOverlay != null) {
            List<LatLngPair> points = this.mapOverlay.getPoints();
            // Fewer than three points enclose nothing, so the area stays 0.
            if (points != null && points.size() >= 3) {
                List northOffsets = new ArrayList();
                List eastOffsets = new ArrayList();
                List terms = new ArrayList();
                LatLngPair pair = points.get(0);
                // Each later point becomes an offset from the first: north is Δlat times
                // 40030173.59/360, about 111195 per degree, and east is Δlon times that scale
                // times the cosine of the point's own latitude, so east offsets shrink away from
                // the equator. Example: 0.001 degrees of latitude gives about 111.19 north.
                double firstLat = pair.latitude;
                double firstLon = pair.longitude;

                int i;
                for (i = 1; i < points.size(); ++i) {
                    pair = points.get(i);
                    double lat = pair.latitude;
                    double lon = pair.longitude;
                    northOffsets.add((lat - firstLat) * 4.003017359204114E7D / 360.0D);
                    eastOffsets.add(Math.cos(Math.toRadians(lat)) * ((lon - firstLon) * 4.003017359204114E7D) / 360.0D);
                }

                // Shoelace sum with the first point as origin: every term that uses it is zero,
                // including the closing pair, so only neighbouring later points contribute, each
                // (x1·y2 − x2·y1)/2. Example: first (0,0), then (lat 0, lon 0.001) giving east
                // 111.19, north 0, then (lat 0.001, lon 0) giving east 0, north 111.19; the single
                // term is 111.19 × 111.19 / 2, about 6182.
                for (i = 1; i < eastOffsets.size(); ++i) {
                    double prevEast = (Double) eastOffsets.get(i - 1);
                    double prevNorth = (Double) northOffsets.get(i - 1);
                    double north = (Double) northOffsets.get(i);
                    double east = (Double) eastOffsets.get(i);
                    terms.add((prevEast * north - east * prevNorth) / 2.0D);
                }

                double term = 0.0D;

                // The update clause runs after each body, so area gains every term exactly once
                // and the starting 0 of term is never added on its own.
                for (Iterator it = terms.iterator(); it.hasNext(); area = term + area) {
                    Double next = (Double) it.next();
                    term = next;
                }

                // The sign depends on the winding direction, so abs makes clockwise and
                // anticlockwise outlines equal. The long cast then truncates to two decimals:
                // 6182.158 becomes 6182.15, not rounded.
                area = Math.abs(area);
                area = (double) ((long) (area * 100.0D)) / 100.0D;
            }

            // Written even with fewer than three points, which leaves the area at 0.
            this.totalDistance = area;
            this.traceLength = (float) MapGeometry.computeLength(points, true);
            // The measure panel and the saved state read the drawn polygon from these two.
            this.tracePoints.clear();
            for (LatLngPair point : points) {
                this.tracePoints.push(new LatLng(point.latitude, point.longitude));
            }
            this.refreshDistanceText();
            // A selected index above 0 returns early and leaves bottomPanel as it is; 0 or below
            // hides it.
            int selectedIndex = this.mapOverlay.getSelectedIndex();
            if (selectedIndex > 0) {
                LatLngPair item = (LatLngPair) this.mapOverlay.getPoints().get(selectedIndex);
                return;
            }
            this.bottomPanel.setVisibility(View.GONE);
        }

    }

    /**
     * Order matters: the segment and the added length use peek, the previous top, so they come
     * before the push; the first point only gets a marker. After the push the area is recomputed
     * over all points and the text redrawn.
     */
    public final void addTracePoint(LatLng point) {
        if (!this.tracePoints.isEmpty()) {
            PolylineOptions options = new PolylineOptions();
            options.color = traceColor;
            options.width = 5.0F;
            options.points.add((LatLng) this.tracePoints.peek());
            options.points.add(point);
            this.polylines.push(this.map.addPolyline(options));
            this.traceLength = (float) ((double) this.traceLength + MapGeometry.computeDistance(point, (LatLng) this.tracePoints.peek()));
        }

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(point);
        markerOptions.flat = true;
        // Anchoring at 0.5, 0.5 centres the flat marker on the point.
        markerOptions.anchorU = 0.5F;
        markerOptions.anchorV = 0.5F;
        markerOptions.icon = markerIcon;
        this.markers.push(this.map.addMarker(markerOptions));
        this.tracePoints.push(point);
        this.totalDistance = MapGeometry.computeArea(this.tracePoints);
        this.updateDistanceText();
    }

    /**
     * Text is the menu_distance label, ": ", the area divided by the unit factor and the unit
     * label; with totalDistance 6182.15 and factor 1 the number reads "6,182". It does nothing
     * while distanceView is null.
     */
    public final void updateDistanceText() {
        if (this.distanceView != null) {
            String text = this.getResources().getString(R.string.menu_distance) + ": " + formatDistance(this.totalDistance / this.squareUnit.factor, this.squareUnit) + this.squareUnit.label;
            this.distanceView.setText(text);
        }
    }

    /**
     * Same text as updateDistanceText without the null check, so distanceView must already be set
     * by onCreate.
     */
    public final void refreshDistanceText() {
        String text = this.getResources().getString(R.string.menu_distance) + ": " + formatDistance(this.totalDistance / this.squareUnit.factor, this.squareUnit) + this.squareUnit.label;
        this.distanceView.setText(text);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 201:
                if (resultCode == -1 && data != null) {
                    // Expects a list of LatLngPair under "POINT"; an empty list changes nothing.
                    ArrayList points = (ArrayList) data.getSerializableExtra("POINT");
                    int count = points.size();
                    if (count > 0 && this.map != null) {
                        this.map.clear();
                    }
                    if (count > 0) {
                        // The returned points replace the trace. onMapReady draws them when the map
                        // is not ready yet; otherwise the overlay starts again from them.
                        this.tracePoints.clear();
                        for (Object point : points) {
                            this.tracePoints.push(new LatLng(((LatLngPair) point).latitude, ((LatLngPair) point).longitude));
                        }
                        if (this.mapOverlay != null) {
                            this.mapOverlay.setMapWrapper(this.map);
                            for (Object point : points) {
                                this.mapOverlay.insertVertex(this.mapOverlay.getCount(), (LatLngPair) point);
                            }
                        }
                    }
                }
                break;
            case 205:
                // -1 is RESULT_OK. The new type is applied to the map at once and kept in
                // TYPE_MAP3, as the map-type buttons do, so the next onCreate reads it back.
                if (resultCode == -1 && data != null) {
                    this.mapType = data.getIntExtra("DATA", 0);
                    this.preferencesEditor.putInt("TYPE_MAP3", this.mapType);
                    this.preferencesEditor.commit();
                    if (this.map != null) {
                        this.map.setMapType(this.mapType);
                    }
                }
                break;
            case 214:
                // Asks again whatever the result code; the non-null callback means granted
                // permissions lead to a connected client.
                this.requestLocationPermission(new MultiCallback(22));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.map_settings, menu);
        menu.findItem(R.id.map_type);
        return true;
    }

    /**
     * Returns true for every item, handled or not.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_traffic:
                // Traffic toggles only when the map exists and both location permissions are
                // granted; otherwise the tap does nothing.
                if (this.map != null && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == 0 && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == 0) {
                    int pid = Process.myPid();
                    int uid = Process.myUid();
                    if (this.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) != 0 && this.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, pid, uid) != 0) {
                        return true;
                    }

                    if (!this.isTrafficOn) {
                        this.isTrafficOn = true;
                        this.map.setTrafficEnabled(true);
                    } else {
                        this.isTrafficOn = false;
                        this.map.setTrafficEnabled(false);
                    }
                }
                break;
            case R.id.map_settings:
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Map3.this);
                //inflate view

                final View dialogView = LayoutInflater.from(Map3.this).inflate(R.layout.area_units_dialog, null);
                alertDialogBuilder.setView(dialogView);
                final RadioButton square_centimeter = dialogView.findViewById(R.id.square_centimeter);
                final RadioButton square_meter = dialogView.findViewById(R.id.square_meter);
                final RadioButton square_kilometer = dialogView.findViewById(R.id.square_kilometer);
                final RadioButton square_feet = dialogView.findViewById(R.id.square_feet);
                final RadioButton square_yard = dialogView.findViewById(R.id.square_yard);
                final RadioButton acre = dialogView.findViewById(R.id.acre);
                final ImageView imageClose = dialogView.findViewById(R.id.imageClose);
                final AlertDialog dialog = alertDialogBuilder.create();
                imageClose.setOnClickListener(new DialogDismissListener(dialog,1));
                // The stored TYPE_AREA_UNIT value picks the checked button; a value outside 0 to 5
                // leaves none checked.
                int selectedUnit = preferences.getInt("TYPE_AREA_UNIT", 0);


                switch (selectedUnit){
                    case 0:
                        square_centimeter.setChecked(true);
                        square_meter.setChecked(false);
                        square_kilometer.setChecked(false);
                        square_feet.setChecked(false);
                        square_yard.setChecked(false);
                        acre.setChecked(false);
                        break;
                    case 1:
                        square_yard.setChecked(true);
                        square_meter.setChecked(false);
                        square_centimeter.setChecked(false);
                        square_kilometer.setChecked(false);
                        square_feet.setChecked(false);
                        acre.setChecked(false);
                        break;
                    case 2:
                        square_meter.setChecked(true);
                        square_centimeter.setChecked(false);
                        square_kilometer.setChecked(false);
                        square_feet.setChecked(false);
                        square_yard.setChecked(false);
                        acre.setChecked(false);
                        break;
                    case 3:
                        square_kilometer.setChecked(true);
                        square_meter.setChecked(false);
                        square_centimeter.setChecked(false);
                        square_feet.setChecked(false);
                        square_yard.setChecked(false);
                        acre.setChecked(false);
                        break;
                    case 4:
                        square_feet.setChecked(true);
                        square_meter.setChecked(false);
                        square_centimeter.setChecked(false);
                        square_kilometer.setChecked(false);
                        square_yard.setChecked(false);
                        acre.setChecked(false);
                        break;
                    case 5:
                        acre.setChecked(true);
                        square_centimeter.setChecked(false);
                        square_kilometer.setChecked(false);
                        square_feet.setChecked(false);
                        square_yard.setChecked(false);
                        square_meter.setChecked(false);
                        break;
                }

                // These codes are AreaUnitOptionListener's own and differ from the switch above:
                // square meter gets 0 here but is checked for 2 there.
                square_centimeter.setOnClickListener(new AreaUnitOptionListener(this,square_centimeter,dialog,1));
                square_meter.setOnClickListener(new AreaUnitOptionListener(this,square_meter,dialog,0));
                square_kilometer.setOnClickListener(new AreaUnitOptionListener(this,square_kilometer,dialog,2));
                square_feet.setOnClickListener(new AreaUnitOptionListener(this,square_feet,dialog,3));
                square_yard.setOnClickListener(new AreaUnitOptionListener(this,square_yard,dialog,4));
                acre.setOnClickListener(new AreaUnitOptionListener(this,acre,dialog,5));


                dialog.show();
                break;

        }

        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Both results must be granted, the coarse and the fine permission in the order
            // requested.
            if (grantResults.length > 1 && grantResults[0] == 0 && grantResults[1] == 0) {
                this.requestLocationPermission(this.pendingPermissionCallback);
            } else {
                // Fallback when permission is refused: the camera saved by onDestroy as
                // "lat#lon#zoom", such as "48.85#2.35#12.0", which moves to that point at zoom 12.
                // A string without "#" or without exactly three parts is ignored, and bad numbers
                // are printed and ignored.
                String savedLocation = this.getSharedPreferences("settings", 0).getString("lastLocation", null);
                if (savedLocation != null && savedLocation.contains("#")) {
                    String[] parts = savedLocation.split("#");

                    try {
                        if (parts.length == 3) {
                            LatLng target = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
                            float zoom = Float.parseFloat(parts[2]);
                            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(target, zoom));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Stores the camera as latitude, longitude and zoom joined by "#", the form
     * onRequestPermissionsResult splits; commit writes it before returning.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The updates started in onConnected end with the screen, so it is not kept alive by them,
        // and the location client is let go.
        if (this.locationClient != null) {
            this.locationClient.execute(new RemoveUpdatesCall(this.locationClient, this));
            this.locationClient.disconnect();
        }
        if (this.map != null) {
            CameraPosition cameraPos = this.map.getCameraPosition();
            if (cameraPos != null) {
                String savedPosition = cameraPos.target.latitude + "#" + cameraPos.target.longitude + "#" + cameraPos.zoom;
                SharedPreferences.Editor editor = this.getSharedPreferences("settings", 0).edit();
                editor.putString("lastLocation", savedPosition).commit();
            }
        }

    }

    /**
     * Saved points are pushed on top of whatever tracePoints already holds. Any failure, such as a
     * missing "trace" list or a map that is still null, is printed and ignored, keeping what was
     * restored so far.
     */
    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        try {
            isMetric = savedInstanceState.getBoolean("metric");
            // The map is not ready yet, so the saved points only go back into tracePoints;
            // onMapReady draws them in the overlay, and a saved camera waits in pendingListeners.
            Iterator trace = savedInstanceState.<LatLng>getParcelableArrayList("trace").iterator();

            while (trace.hasNext()) {
                LatLng latLng = (LatLng) trace.next();
                this.tracePoints.push(latLng);
            }

            // Built before knowing a position was saved; getDouble and getFloat give 0 for missing
            // keys.
            LatLng position = new LatLng(savedInstanceState.getDouble("position-lat"), savedInstanceState.getDouble("position-lon"));
            // The lambda captures position and zoom, so the move runs unchanged when onMapReady
            // drains pendingListeners.
            if (this.map == null && savedInstanceState.containsKey("position-lat")) {
                float zoom = savedInstanceState.getFloat("position-zoom");
                PendingListener cameraMove = () -> this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, zoom));
                this.pendingListeners.add(cameraMove);
                return;
            }
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, savedInstanceState.getFloat("position-zoom")));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The ArrayList copy keeps the stack's bottom-to-top order, so restoring pushes the points
     * back in the same order. Camera keys are written only when the map exists, which is why
     * onRestoreInstanceState checks containsKey.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putParcelableArrayList("trace", new ArrayList<LatLng>(this.tracePoints));
        savedInstanceState.putBoolean("metric", isMetric);
        if (this.map != null) {
            savedInstanceState.putDouble("position-lon", this.map.getCameraPosition().target.longitude);
            savedInstanceState.putDouble("position-lat", this.map.getCameraPosition().target.latitude);
            savedInstanceState.putFloat("position-zoom", this.map.getCameraPosition().zoom);
        }

        super.onSaveInstanceState(savedInstanceState);
    }


    @Override
    public final void onConnectionFailed(ConnectionResult result) {
    }

    /**
     * Asks for updates every 2000 ms, none faster, and only with the fine permission granted; they
     * arrive in onLocationChanged.
     */
    @Override
    public final void onConnected(Bundle connectionHint) {
        this.locationRequest = new LocationRequest();
        this.locationRequest.setInterval(2000L);
        this.locationRequest.setFastestInterval(2000L);
        this.locationRequest.priority = 102;
        if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == 0) {
            FusedLocationProviderApi.requestLocationUpdates(this.locationClient, this.locationRequest, this);
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    /**
     * Moves the camera to the first fix at zoom 16, but only while the camera is zoomed out to 2
     * or less. If the first fix comes at zoom 5, the flag stays true, so a later fix can still
     * move the camera once the user zooms out that far.
     */
    @Override
    public final void onLocationChanged(Location location) {
        this.lastLocation = location;
        if (this.lastLocation != null && this.map.getCameraPosition().zoom <= 2.0F && this.isFirstLocation) {
            this.isFirstLocation = false;
            LatLng latLng = new LatLng(this.lastLocation.getLatitude(), this.lastLocation.getLongitude());
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
        }

    }


}
