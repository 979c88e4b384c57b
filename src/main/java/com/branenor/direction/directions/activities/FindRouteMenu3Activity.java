/*
 * Lets the user choose a start place and an end place, draws both as map markers, and asks a
 * directions service for the route between them. Each text input has its own suggestion list,
 * adapter and result list. The listener classes built in onCreate get the activity and an action
 * code and work on its public fields. Place lookups, text searches and directions are Volley
 * string requests, and the progress view is shown before each one is queued. onCreate must run
 * before any request, and map stays null until onMapReady, so addMarker and showRoute need the map
 * to be ready.
 */
package com.branenor.direction.directions.activities;

import com.google.android.gms.maps.GoogleMap;
import androidx.core.content.ContextCompat;
import app.measure.RecyclerTapDetector;

import com.android.volley.RequestQueue;

import touch.TouchDismissListener;

import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.directions.utils.CustomEditText;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

import com.google.android.gms.maps.CameraUpdateFactory;

import urls.DirectionsUrlBuilder;


import com.android.volley.toolbox.StringRequest;

import app.map.ui.AppServiceHelper;

import app.listeners.AutoSuggestWatcher;
import callbacks.MultiCallback;
import listeners.RouteMenuButtonListener;
import listeners.RadioTouchListener;
import app.listeners.RouteFocusListener;
import app.listeners.RouteMenuItemListener;
import app.listeners.RouteMenuResponseListener;
import listeners.RouteSearchListener;
import app.listeners.SearchEditorActionListener;

import com.google.android.gms.maps.OnMapReadyCallback;

import adapters.ItemAdapter;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

/**
 * Route planner between two places entered in originInput and destinationInput. The checked radio button
 * picks the travel mode, and every lookup goes through the shared RequestQueue.
 */
public class FindRouteMenu3Activity extends AppCompatActivity implements OnMapReadyCallback {
    public static final int DEFAULT_MAP_TYPE;
    public ItemAdapter adapterA;
    /**
     * These are the rows adapterA shows under the origin input; destinationResults plays the same
     * part for adapterB.
     */
    public ArrayList<models.RouteItem> originResults;
    public CustomEditText originInput;
    public boolean isRouteHighlighted;
    public ImageView menuButton;
    public ImageView highlightButton;
    public ImageView mapTypeButton;
    public ImageView trafficButton;
    public ItemAdapter adapterB;
    public ArrayList<models.RouteItem> destinationResults;
    public CustomEditText destinationInput;
    public LinearLayout linearProgress;
    public TextView txtLoad;
    public LatLng latLonRoute;
    public LatLng latLonRouteB;
    public JSONObject directionsJson;
    /**
     * Checked in showRoute; when it is set, the old line is removed before the markers are
     * redrawn.
     */
    public Polyline routeLine;
    public RadioButton drivingRadio;
    public RadioButton transitRadio;
    public RadioButton bicyclingRadio;
    public RadioButton walkingRadio;
    public TextView txtFromRoutes;
    public TextView txtToRoutes;
    public ImageView imageRoute;
    public LinearLayout linearFrom;
    public LinearLayout linearTo;
    public boolean ignoreOriginTextChange;
    public boolean ignoreDestinationTextChange;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public ImageView iconFindRouteIm;
    public ImageView iconFindRouteA;
    public ImageView iconFindRouteB;
    public ImageView iconFindRouteC;
    public ImageView iconFindRouteD;
    public GoogleMap map;
    public RecyclerView autoListViewA;
    public RecyclerView autoListViewB;
    public boolean hasRoute;
    public boolean isLoadingRoute = false;
    public boolean isReversed = false;
    public String addressA = "";
    public String addressB = "";
    public String status = "";

    static {
        DEFAULT_MAP_TYPE = 0;
    }

    /**
     * Static, so the caller passes in the activity whose progress views it uses. Replies go to
     * RouteSearchListener with code 1, and errors go to RouteMenuItemListener with code 2.
     * searchPlace uses a different pair of listeners for the same kind of request.
     */
    public static void requestPlace(FindRouteMenu3Activity activity, String url) {
        activity.linearProgress.setVisibility(View.VISIBLE);
        activity.txtLoad.setText(activity.getResources().getString(2131689655));
        StringRequest placesRequest = new StringRequest(url, new RouteSearchListener(activity, 1), new RouteMenuItemListener(activity, 2));
        ((RequestQueue) AppServiceHelper.getInstance().target).add(placesRequest);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427388);
        // On this screen TYPE_MAP comes from the DIRECTIONS file, not the preference file that
        // FindRouteActivity reads.
        this.prefs = getSharedPreferences("DIRECTIONS", 0);
        this.prefsEditor = this.prefs.edit();
        this.linearFrom = findViewById(2131231025);
        this.linearTo = findViewById(2131231037);
        Toolbar toolbar = findViewById(2131231214);
        setSupportActionBar(toolbar);
        this.menuButton = findViewById(2131230969);
        this.mapTypeButton = findViewById(2131230986);
        this.trafficButton = findViewById(2131230984);
        this.highlightButton = findViewById(2131230961);
        // Of these four buttons, only the menu button starts visible.
        this.highlightButton.setVisibility(View.GONE);
        this.mapTypeButton.setVisibility(View.GONE);
        this.trafficButton.setVisibility(View.GONE);
        this.menuButton.setOnClickListener(new RouteMenuButtonListener(this, 1));
        this.trafficButton.setOnClickListener(new RouteMenuButtonListener(this, 3));
        this.highlightButton.setOnClickListener(new RouteMenuButtonListener(this, 4));
        this.mapTypeButton.setOnClickListener(new RouteMenuButtonListener(this, 5));
        this.imageRoute = findViewById(2131230978);
        this.txtFromRoutes = findViewById(2131231248);
        this.txtToRoutes = findViewById(2131231283);
        this.drivingRadio = findViewById(2131231119);
        this.transitRadio = findViewById(2131231121);
        this.bicyclingRadio = findViewById(2131231118);
        this.walkingRadio = findViewById(2131231122);
        // Driving starts as the checked mode; showRoute reads these radios to choose the mode
        // string for the directions URL.
        this.drivingRadio.setChecked(true);
        this.transitRadio.setChecked(false);
        this.bicyclingRadio.setChecked(false);
        this.walkingRadio.setChecked(false);
        this.iconFindRouteIm = findViewById(2131230957);
        this.iconFindRouteA = findViewById(2131230985);
        this.iconFindRouteB = findViewById(2131230948);
        this.iconFindRouteC = findViewById(2131230990);
        this.iconFindRouteD = findViewById(2131230974);
        // All five icons get the same color filter from one color resource.
        this.iconFindRouteB.setColorFilter(ContextCompat.getColor(this, 2131034145));
        this.iconFindRouteD.setColorFilter(ContextCompat.getColor(this, 2131034145));
        this.iconFindRouteIm.setColorFilter(ContextCompat.getColor(this, 2131034145));
        this.iconFindRouteA.setColorFilter(ContextCompat.getColor(this, 2131034145));
        this.iconFindRouteC.setColorFilter(ContextCompat.getColor(this, 2131034145));
        this.drivingRadio.setOnTouchListener(new RadioTouchListener(this, 0));
        this.bicyclingRadio.setOnTouchListener(new RadioTouchListener(this, 1));
        this.transitRadio.setOnTouchListener(new RadioTouchListener(this, 2));
        this.walkingRadio.setOnTouchListener(new RadioTouchListener(this, 3));
        this.linearProgress = findViewById(2131231064);
        this.txtLoad = findViewById(2131231262);
        this.originInput = findViewById(2131230910);
        // A tap on the origin input's drawable goes to RouteMenuResponseListener with code 3, and
        // on the destination's with code 0. Apart from that, the two inputs are wired alike, with
        // codes 0 and 1.
        this.originInput.setDrawableClickListener(new RouteMenuResponseListener(this, 3));
        this.autoListViewA = findViewById(2131231134);
        this.autoListViewA.setLayoutManager(new LinearLayoutManager(this));
        this.autoListViewA.setHasFixedSize(true);
        this.originResults = new ArrayList();
        this.adapterA = new ItemAdapter(this.originResults);
        this.autoListViewA.setAdapter(this.adapterA);
        // A tap on an origin suggestion row goes to RouteMenuItemListener with code 0; the
        // destination list uses code 1.
        this.autoListViewA.addOnItemTouchListener(new RecyclerTapDetector(this, new RouteMenuItemListener(this, 0)));
        // Focus is cleared before the focus listener is attached, so this clear does not reach
        // RouteFocusListener.
        this.originInput.clearFocus();
        // Scrolling either suggestion list reaches a TouchDismissListener built with this
        // activity.
        this.autoListViewA.addOnScrollListener(new TouchDismissListener(this));
        this.originInput.setOnFocusChangeListener(new RouteFocusListener(this, 0));
        this.originInput.addTextChangedListener(new AutoSuggestWatcher(this, 0));
        this.originInput.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        this.destinationInput = findViewById(2131230909);
        this.destinationInput.setDrawableClickListener(new RouteMenuResponseListener(this, 0));
        this.autoListViewB = findViewById(2131231133);
        this.autoListViewB.setLayoutManager(new LinearLayoutManager(this));
        this.autoListViewB.setHasFixedSize(true);
        this.destinationResults = new ArrayList();
        this.adapterB = new ItemAdapter(this.destinationResults);
        this.autoListViewB.setAdapter(this.adapterB);
        this.autoListViewB.addOnItemTouchListener(new RecyclerTapDetector(this, new RouteMenuItemListener(this, 1)));
        this.destinationInput.clearFocus();
        this.autoListViewB.addOnScrollListener(new TouchDismissListener(this));
        this.destinationInput.setOnFocusChangeListener(new RouteFocusListener(this, 1));
        this.destinationInput.addTextChangedListener(new AutoSuggestWatcher(this, 1));
        this.destinationInput.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
        // The suggestion replies (MultiCallback 25 and 26) fill this screen's lists.
        MultiCallback.routePlanner = new WeakReference<>(this);
        this.imageRoute.setOnClickListener(new RouteMenuButtonListener(this, 0));
        // Replaces the RouteMenuButtonListener(this, 4) set above. A View keeps only its last click
        // listener, so action 4 is never bound to highlightButton.
        this.highlightButton.setOnClickListener(new RouteMenuButtonListener(this, 2));
        // No permission check comes before the map load here, and onMapReady turns the my-location
        // setting off.
        SupportMapFragment fragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(2131231080);
        fragment.getMapAsync(this);
    }

    @Override
    public final void onMapReady(GoogleMap theMap) {
        // An exception during map setup is caught and dropped, so later settings may not be
        // applied. map is assigned first, so it is set even then.
        try {
            this.map = theMap;
            this.map.getUiSettings().enableZoomControls();
            this.map.getUiSettings().enableCompass();
            this.map.getUiSettings().setMapToolbarEnabled(true);
            this.map.getUiSettings().disableMyLocation();
            this.map.getUiSettings().enableRotateGestures();
            this.map.getUiSettings().startUpdates();
            // Uses the same mapping as FindRouteActivity: stored 0 gives setMapType(4) and 3 gives
            // setMapType(1). A missing key counts as 0, and other values leave the type unchanged.
            int typeMap = this.prefs.getInt("TYPE_MAP", 0);
            if (typeMap == 0) {
                this.map.setMapType(4);
            } else if (typeMap == 1) {
                this.map.setMapType(3);
            } else if (typeMap == 2) {
                this.map.setMapType(2);
            } else if (typeMap == 3) {
                this.map.setMapType(1);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adds one marker without clearing the map, so repeated calls add up. For addMarker(48.85,
     * 2.35, s) the title is "48.85,2.35". The camera jumps to the point at zoom 15 and the info
     * window opens. map must already be set by onMapReady.
     */
    public final void addMarker(double pointLat, double pointLon, String snippet) {
        LatLng latLng = new LatLng(pointLat, pointLon);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position = latLng;
        markerOptions.title = pointLat + "," + pointLon;
        markerOptions.snippet = snippet;
        markerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
        markerOptions.alpha = 1.0f;
        markerOptions.rotation = 20.0f;
        Marker marker = this.map.addMarker(markerOptions);
        this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        marker.showInfoWindow();
    }

    /**
     * Shows the progress view and queues the directions request. RouteMenuResponseListener receives
     * both points and both addresses along with the request.
     */
    public final void requestDirections(String url, LatLng latLonRoute, LatLng latLonRouteB, String startAddress, String endAddress) {
        this.linearProgress.setVisibility(View.VISIBLE);
        // Errors from this request go to RouteMenuItemListener with code 3.
        this.txtLoad.setText(getResources().getString(2131689565));
        StringRequest directionsRequest = new StringRequest(url, new RouteMenuResponseListener(this, startAddress, endAddress, latLonRoute, latLonRouteB), new RouteMenuItemListener(this, 3));
        ((RequestQueue) AppServiceHelper.getInstance().target).add(directionsRequest);
    }

    /**
     * Places marker A at the start and marker B at the end, then requests directions for the
     * checked travel mode and moves the camera to the start. With no active network it only shows
     * a toast. Both points must be non-null and the map must be ready.
     */
    public final void showRoute(LatLng latLonRoute, LatLng latLonRouteB, String startAddress, String endAddress) {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null) {
            // the connection type is read but not used
            if (activeNetwork.getType() != 1) {
                activeNetwork.getType();
            }
            // Both branches clear the map and add the same A marker; when a previous route line
            // exists, it is removed first.
            Polyline routeOverlay = this.routeLine;
            if (routeOverlay != null) {
                routeOverlay.remove();
                this.map.clear();
                LatLng origin = new LatLng(latLonRoute.latitude, latLonRoute.longitude);
                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position = origin;
                markerOptions.title = "A";
                markerOptions.snippet = startAddress;
                markerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                markerOptions.alpha = 1.0f;
                markerOptions.rotation = 20.0f;
                Marker marker = this.map.addMarker(markerOptions);
                marker.showInfoWindow();
            } else {
                this.map.clear();
                LatLng origin = new LatLng(latLonRoute.latitude, latLonRoute.longitude);
                MarkerOptions originOptions = new MarkerOptions();
                originOptions.position = origin;
                originOptions.title = "A";
                originOptions.snippet = startAddress;
                originOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
                originOptions.alpha = 1.0f;
                originOptions.rotation = 20.0f;
                Marker originMarker = this.map.addMarker(originOptions);
                originMarker.showInfoWindow();
            }
            // B uses the default hue while A uses 120, so the two pins differ in color.
            MarkerOptions destinationOptions = new MarkerOptions();
            destinationOptions.position(latLonRouteB);
            destinationOptions.title = "B";
            destinationOptions.snippet = endAddress;
            destinationOptions.icon = BitmapDescriptorFactory.defaultMarker();
            destinationOptions.alpha = 1.0f;
            destinationOptions.rotation = 20.0f;
            Marker destinationMarker = this.map.addMarker(destinationOptions);
            destinationMarker.showInfoWindow();
            // one of the configured keys is picked at random for each request
            String key = "";
            String[] keys = {"YOUR_API_KEY_1", "YOUR_API_KEY_2", "YOUR_API_KEY_3", "YOUR_API_KEY_4", "YOUR_API_KEY_5"};
            Random random = new Random();
            // nextInt(5) returns 0 to 4, so any index of the five-key array can be chosen; for
            // example, 3 picks the fourth key.
            int index = random.nextInt(5);
            key = keys[index];
            // The radios are tested in the order driving, bicycling, transit, walking, and the
            // first checked one wins. If none is checked, no request is sent, but the markers stay
            // and the camera still moves.
            if (this.drivingRadio.isChecked()) {
                requestDirections(DirectionsUrlBuilder.buildDirectionsUrl(latLonRoute, latLonRouteB, "driving", key), latLonRoute, latLonRouteB, startAddress, endAddress);
            } else if (this.bicyclingRadio.isChecked()) {
                requestDirections(DirectionsUrlBuilder.buildDirectionsUrl(latLonRoute, latLonRouteB, "bicycling", key), latLonRoute, latLonRouteB, startAddress, endAddress);
            } else if (this.transitRadio.isChecked()) {
                requestDirections(DirectionsUrlBuilder.buildDirectionsUrl(latLonRoute, latLonRouteB, "transit", key), latLonRoute, latLonRouteB, startAddress, endAddress);
            } else if (this.walkingRadio.isChecked()) {
                requestDirections(DirectionsUrlBuilder.buildDirectionsUrl(latLonRoute, latLonRouteB, "walking", key), latLonRoute, latLonRouteB, startAddress, endAddress);
            }
            // The camera moves right after the request is queued, before any reply arrives: it
            // centres on the start, then animates to zoom 14.
            this.map.moveCamera(CameraUpdateFactory.newLatLng(latLonRoute));
            this.map.animateCamera(CameraUpdateFactory.zoomTo(14.0f));
            this.map.getUiSettings().setMapToolbarEnabled(true);
            return;
        }
        // With no active network, the map and its markers are left as they were.
        Toast.makeText(getApplicationContext(), getResources().getString(2131689609), Toast.LENGTH_LONG).show();
    }

    /**
     * The text search URL is queued like the other requests, with RouteSearchListener for its reply.
     */
    public final void searchPlace(String url) {
        this.linearProgress.setVisibility(View.VISIBLE);
        // Shows the same loading text as requestPlace. Replies go to RouteSearchListener built
        // with the activity alone, and errors go to RouteMenuResponseListener with code 1.
        this.txtLoad.setText(getResources().getString(2131689655));
        StringRequest searchRequest = new StringRequest(url, new RouteSearchListener(this), new RouteMenuResponseListener(this, 1));
        ((RequestQueue) AppServiceHelper.getInstance().target).add(searchRequest);
    }
}
