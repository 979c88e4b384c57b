/*
 * Shows a map centred on the user's first location fix and searches for nearby places of the
 * category passed in the TYPE_MAP extra. onCreate asks for the map only once fine location
 * permission is held. onMapReady then sets the map type, reads a starting position and connects a
 * location client. The client's first fix places a marker and starts a reverse-geocode request. A
 * search, from the keyboard or the search button, clears the map, redraws the user's marker and
 * sends a Volley request built from the current position, the category type and a radius derived
 * from the typed text; results, errors and marker taps go to listener objects that receive this
 * activity.
 */
package com.branenor.direction.directions.activities;

import model.NearbyPlace;
import androidx.core.content.ContextCompat;
import model.PlaceType;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.MainThreadExecutor;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import app.dialogs.ActionClickListener;
import app.dialogs.DialogActionListener;

import app.map.ui.AppServiceHelper;
import app.measure.LocationTracker;
import com.google.android.gms.maps.GoogleMap;
import app.maps.internal.MapListenerStub;
import com.google.android.gms.maps.OnMapReadyCallback;

import com.android.volley.RequestQueue;

import com.google.android.gms.location.FusedLocationProviderApi;

import android.Manifest.permission;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.directions.R;
import com.branenor.direction.directions.service_api.ApiInterface;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.internal.ads.BaseProxy;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

import fusedlocation.LocationServices;
import com.google.android.gms.location.LocationListener;

import java.util.ArrayList;

import com.google.android.gms.maps.CameraUpdateFactory;


import androidx.core.app.ActivityCompat;


import locationcalls.RemoveUpdatesCall;

import ipc.ParcelUtils;

import com.android.volley.toolbox.StringRequest;

import api.ApiClient;

import urls.NearbyUrlBuilder;

import app.listeners.TimeoutTimer;
import app.listeners.SearchMapListener;
import app.listeners.SearchResponseHandler;
import app.listeners.SearchNearbyClickListener;
import listeners.SettingsTaskListener;
import app.listeners.GeocodeResponseCallback;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.internal.GoogleMapDelegateProxy;

public class SearchNearbyActivity extends AppCompatActivity
        implements View.OnClickListener, TextView.OnEditorActionListener,
		OnMapReadyCallback, ConnectionCallbacks, OnConnectionFailedListener, LocationListener {

	public String requestUrl = null;
	public Toolbar toolbar;
	public TextView titleLabel;

	public CountDownTimer timer;

	public GoogleApiClient apiClient;

	/**
	 * Both stay 0 until onMapReady or the first fix sets them. Every search URL and search marker
	 * is built from them, so a search made before any position is known is centred at 0,0.
	 */
	public double currentLat = 0, currentLng = 0;

	public EditText searchInput;

	public PolylineOptions polylineOptions = null;

	public Polyline routeLine;

	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	/**
	 * Set from the TYPE_MAP extra in onCreate. Its title goes into the toolbar and its type into
	 * every search URL.
	 */
	public PlaceType searchParams = null;

	public LocationRequest locationRequest;


	public Location currentLocation;
	public boolean isLocationRequested;
	public boolean isMapReady;
	/**
	 * Lets onLocationChanged act only on the first non-null fix. It is only ever set to false
	 * here.
	 */
	public boolean firstLocationUpdate = true;

	public LinearLayout loadingLayout, resultsLayout;

	public ArrayList<NearbyPlace> placesList;

	public TextView statusText, loadingText;
	public ImageView searchButton, navigateButton, listButton;
	/**
	 * selectedMarker is the user's position marker, added by onLocationChanged or addSearchMarker.
	 * clickedMarker is compared with it when the list button is pressed.
	 */
	public Marker selectedMarker, clickedMarker;
	public LocationSettingsRequest locationSettingsRequest;
	public LocationTracker locationHelper;
	public String searchText = "", addressText = "";
	public String placeName;
	/**
	 * Target of the navigate button; that button does nothing while this is null.
	 */
	public LatLng destination;

	public ImageView refreshButton, filterButton, closeButton, backButton;

	public GoogleMap googleMap;

	/**
	 * Static counterpart of requestPlaces that takes the activity as a parameter and passes
	 * different int arguments to the same two listener classes. It returns as soon as the request
	 * is queued, and the outcome arrives later in those listeners.
	 */
	public static void requestFromUrl(SearchNearbyActivity activity, String url) {

		activity.loadingLayout.setVisibility(View.VISIBLE);

		activity.loadingText.setText(activity.getResources().getString(2131689565));

		StringRequest googleRequest = new StringRequest(
				url,
				new SearchResponseHandler(activity, 2),
				new SearchMapListener(activity, 3));
		((RequestQueue) AppServiceHelper.getInstance().target).add(googleRequest);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);

		toolbar = findViewById(R.id.toolbar);

		setSupportActionBar(toolbar);

		titleLabel = toolbar.findViewById(R.id.title);

		refreshButton = findViewById(R.id.refreshmenu);

		filterButton = findViewById(R.id.filer);

		closeButton = findViewById(R.id.close);

		backButton = toolbar.findViewById(R.id.back);

		closeButton.setVisibility(View.GONE);

		filterButton.setVisibility(View.GONE);

		statusText = findViewById(R.id.status);

		loadingLayout = findViewById(R.id.loading_layout);

		resultsLayout = findViewById(R.id.results_layout);
		resultsLayout.setVisibility(View.GONE);

		loadingText = findViewById(R.id.loading_text);

		// start() returns the timer itself, so the field holds the running instance.
		timer = new TimeoutTimer(this, 1).start();

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Without permission, ensureLocationPermission prompts the user and returns false. The map
		// is then requested from onRequestPermissionsResult once the permission is granted.
		if(ensureLocationPermission()) {
			((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
		}

		backButton.setOnClickListener(new SearchNearbyClickListener(this, 0));

		refreshButton.setOnClickListener(new SearchNearbyClickListener(this, 1));

		filterButton.setOnClickListener(new SearchNearbyClickListener(this, 2));

		closeButton.setOnClickListener(new SearchNearbyClickListener(this, 3));

		// Without extras, searchParams stays null and no title is set. A later search reads
		// searchParams.type, so this screen expects the TYPE_MAP extra.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {

			searchParams = (PlaceType) extras.getSerializable("TYPE_MAP");

			getSupportActionBar().setTitle(searchParams.title);

			titleLabel.setText(searchParams.title);

		}

		searchInput = findViewById(R.id.search_input);
		searchButton = findViewById(R.id.search_places);
		navigateButton = findViewById(R.id.navigate);
		listButton = findViewById(R.id.list_places);

		navigateButton.setColorFilter(ContextCompat.getColor(this, R.color.white));
		listButton.setColorFilter(ContextCompat.getColor(this, R.color.white));
		navigateButton.setVisibility(View.GONE);

		placesList = new ArrayList<NearbyPlace>();

		searchButton.setOnClickListener(this);
		navigateButton.setOnClickListener(this);
		listButton.setOnClickListener(this);
		searchInput.setOnEditorActionListener(this);

		placesList = new ArrayList<NearbyPlace>();

		prefs = getSharedPreferences("DIRECTIONS", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// key_rate counts openings of this screen up to 3. A stored 0 becomes 1 and 1 becomes 2; 2
		// becomes 3 and shows the rate dialog. From 3 on neither branch runs, so the dialog
		// appears once.
		int rateCount = prefs.getInt("key_rate", 0);
		if (rateCount < 2) {
			prefsEditor.putInt("key_rate", ++rateCount);
			// commit writes synchronously, so the new count is stored before the dialog is built.
			prefsEditor.commit();
		} else if (rateCount == 2) {
			prefsEditor.putInt("key_rate", ++rateCount);
			prefsEditor.commit();
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

			alertDialog.setMessage(null);
			alertDialog.setView(LayoutInflater.from(this).inflate(R.layout.dialog_rate, null));
			alertDialog.setPositiveButton(getResources().getString(R.string.rate),
					new DialogActionListener(7, this));

			// A null listener on the negative button only dismisses the dialog.
			alertDialog.setNegativeButton(getResources().getString(R.string.cancel), null);

			alertDialog.create().show();

		}

	}

	/**
	 * Runs after apiClient.connect() in onMapReady. Updates are asked for every second with
	 * balanced power priority (102). Without fine location permission no request is made, and
	 * onLocationChanged never runs.
	 */
	@Override
	public final void onConnected(Bundle connectionHint) {

		locationRequest = new LocationRequest();
		locationRequest.setInterval(1000L);
		locationRequest.setFastestInterval(1000L);
		locationRequest.priority = 102;

		if (checkPermission(permission.ACCESS_FINE_LOCATION, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {

			FusedLocationProviderApi.requestLocationUpdates(apiClient, locationRequest, this);
		}

	}

	@Override
	public final void onConnectionSuspended(int cause) {

	}

	@Override
	public final void onLocationChanged(Location location) {

		currentLocation = location;

		if (currentLocation != null) {
			if (firstLocationUpdate) {
				firstLocationUpdate = false;
				currentLat = currentLocation.getLatitude();
				currentLng = currentLocation.getLongitude();
				double lat2 = currentLocation.getLatitude();
				double lon2 = currentLocation.getLongitude();
				double lat1 = currentLat;
				double lon1 = currentLng;
				boolean isConnected = false;
				NetworkInfo activeNetworkInfo = ((ConnectivityManager) getApplicationContext()
						.getSystemService(getApplicationContext().CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (activeNetworkInfo != null) {
					// any active network counts as connected
					isConnected = true;
				}
				// Offline, the marker is still drawn but no address lookup is made. While
				// placeName is null, the snippet falls back to the mylocation string in both
				// branches.
				if (isConnected == false) {
					Toast.makeText(
							getApplicationContext(),
							getResources().getString(R.string.no_network),
							Toast.LENGTH_LONG).show();

					final LatLng mylatLng = new LatLng(lat1, lon1);
					MarkerOptions mMarkerOptions = new MarkerOptions();
					mMarkerOptions.position = mylatLng;
					mMarkerOptions.title = String.valueOf(lat1) + ","
							+ String.valueOf(lon1);
					mMarkerOptions.snippet = placeName == null ? getResources().getString(
									R.string.mylocation) : placeName;
					// Hue 120 on the default marker gives a green pin. Alpha 1 is fully opaque,
					// and the pin is rotated 20 degrees.
					mMarkerOptions.icon = BitmapDescriptorFactory
							.defaultMarker(120.0f);
					mMarkerOptions.alpha = 1f;
					mMarkerOptions.rotation = 20.0f;
					googleMap.moveCamera(CameraUpdateFactory
							.newLatLng(mylatLng));
					// moveCamera first centres on the fix at the current zoom, then animateCamera
					// zooms to 12 around that centre.
					googleMap.animateCamera(CameraUpdateFactory
							.zoomTo(12.0f));
					selectedMarker = googleMap
							.addMarker(mMarkerOptions);
				} else {

					final LatLng mylatLng = new LatLng(lat1, lon1);
					MarkerOptions mMarkerOptions = new MarkerOptions();
					mMarkerOptions.position = mylatLng;
					mMarkerOptions.title = String.valueOf(lat1) + ","
							+ String.valueOf(lon1);
					mMarkerOptions.snippet = placeName == null ? getResources().getString(
									R.string.mylocation) : placeName;
					mMarkerOptions.icon = BitmapDescriptorFactory
							.defaultMarker(120.0f);
					mMarkerOptions.alpha = 1f;
					mMarkerOptions.rotation = 20.0f;
					googleMap.moveCamera(CameraUpdateFactory
							.newLatLng(mylatLng));
					googleMap.animateCamera(CameraUpdateFactory
							.zoomTo(12.0f));
					selectedMarker = googleMap
							.addMarker(mMarkerOptions);

					loadingLayout.setVisibility(View.VISIBLE);
					loadingText.setText(getResources().getString(2131689596));

					// The coordinates are joined as "lat,lng"; for example, 48.85 and 2.35 give
					// "48.85,2.35".
					String latLng = String.valueOf(lat1) + ","
							+ String.valueOf(lon1);

					// The call is enqueued, so this method returns before the address is known.
					// GeocodeResponseCallback gets the response together with lat1 and lon1.
					ApiClient.getClient().create(ApiInterface.class)
							.getAddressLocation(latLng.trim(), config.ApiKeyProvider.getApiKey())
							.enqueue(new GeocodeResponseCallback(this, lat1, lon1, 2));
				}
				// Updates are removed after the first fix in either branch. onDestroy removes them
				// again if the activity closes before any fix arrives.
				if (apiClient != null) {
					apiClient.execute(new RemoveUpdatesCall(apiClient, this));

				}
			}
		}

	}

	/**
	 * Re-adds the user's marker at currentLat, currentLng after a search has cleared the map,
	 * zooms to 15 and opens its info window. Unlike the first-fix marker, the snippet is placeName
	 * with no fallback. selectedMarker is replaced only when addMarker returns a marker.
	 */
	public final void addSearchMarker() {
		LatLng latLng = new LatLng(currentLat, currentLng);
		MarkerOptions mMarkerOptions = new MarkerOptions();
		mMarkerOptions.position = latLng;
		mMarkerOptions.title = String.valueOf(currentLat) + "," + String.valueOf(currentLng);
		mMarkerOptions.snippet = placeName;
		mMarkerOptions.icon = BitmapDescriptorFactory.defaultMarker(120.0f);
		mMarkerOptions.alpha = 1f;
		mMarkerOptions.rotation = 20.0f;
        Marker addedMarker = googleMap.addMarker(mMarkerOptions);
		if (addedMarker != null) {
			selectedMarker = addedMarker;
		}
		googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
		addedMarker.showInfoWindow();
	}

	/**
	 * Shown when a search starts with empty input; its only button dismisses it.
	 */
	public final void showEmptyInputDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		String title = getResources().getString(R.string.alert);
		builder.setTitle(title);
		builder.setMessage(getResources().getString(R.string.enter_address));
		builder.setNegativeButton(
				getResources().getString(2131689563),
				null);
		builder.create().show();
	}

	/**
	 * Can run more than once: from getMapAsync, and again from onActivityResult after location
	 * settings are resolved. That repeat is why the API client below is built only while apiClient
	 * is null. With permission, the start position comes from LocationTracker: if its network flag
	 * is off, the loading layout is hidden and a high-accuracy (100) settings check starts; if it
	 * is on, the tracker's coordinates are copied.
	 */
	@Override
	public final void onMapReady(GoogleMap googleMap) {
		this.googleMap = googleMap;

		if (ensureLocationPermission()) {

			// enable my location button
			this.googleMap.setMyLocationEnabled(true);
			this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);

			locationHelper = new LocationTracker(this);

			// Reset so that in the settings-check branch the position stays 0,0 rather than
			// keeping a value from an earlier run.
			currentLat = 0;

			currentLng = 0;

			if (locationHelper.networkEnabled == false) {
				loadingLayout.setVisibility(View.GONE);
				ArrayList<LocationRequest> mLocationRequests = new ArrayList<LocationRequest>();
				LocationRequest requestLocation = new LocationRequest();
				requestLocation.priority = 100;
				mLocationRequests.add(requestLocation);

				locationSettingsRequest = new LocationSettingsRequest(mLocationRequests, true, false, null);
				Task settingsTask = LocationServices.createSettingsClient(this).checkLocationSettings(locationSettingsRequest);

				MainThreadExecutor mainExecutor = TaskExecutors.MAIN_THREAD;
				settingsTask.addOnSuccessListener(mainExecutor, new SettingsTaskListener(5));
				settingsTask.addOnFailureListener(mainExecutor, new SearchMapListener(this, 0));
				settingsTask.addOnCompleteListener(new SettingsTaskListener(4));

			} else if (locationHelper.networkEnabled == true) {
				// When lastLocation is null, the tracker's own longitude and latitude fields are
				// copied as they stand.
				if (locationHelper != null) {
					if (locationHelper.lastLocation != null) {
						locationHelper.longitude = locationHelper.lastLocation
								.getLongitude();
					}
				}
				currentLng = locationHelper.longitude;

				if (locationHelper != null) {
					if (locationHelper.lastLocation != null) {
						locationHelper.latitude = locationHelper.lastLocation
								.getLatitude();
					}
				}
				currentLat = locationHelper.latitude;
			}

		}

		// stored map type index mapped to the map's type values
		int mTypeMap = prefs.getInt("TYPE_MAP", 0);
		// With the library's map type constants, stored 0 gives hybrid (4), 1 terrain (3), 2
		// satellite (2) and 3 normal (1); any other value keeps the current type. This and the UI
		// settings below run whether or not permission is held.
		if (mTypeMap == 0) {
			this.googleMap.setMapType(4);
		} else if (mTypeMap == 1) {
			this.googleMap.setMapType(3);
		} else if (mTypeMap == 2) {
			this.googleMap.setMapType(2);
		} else if (mTypeMap == 3) {
			this.googleMap.setMapType(1);
		}
		this.googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		this.googleMap.getUiSettings().enableZoomControls();
		this.googleMap.getUiSettings().enableCompass();

		// Build and connect the location API client once
		if (apiClient == null) {
			synchronized (this) {
				GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(
						this);
				apiClientBuilder.addConnectionCallbacks(this);
				apiClientBuilder.addOnConnectionFailedListener(this);
				apiClientBuilder.addApi(LocationServices.API);
				apiClient = apiClientBuilder.build();
				apiClient.connect();

			}
		}

		// googleMap here is the method parameter, not the field. A RemoteException from the
		// transaction is rethrown unchecked, which ends onMapReady before the marker click
		// listener is set.
		if (googleMap != null) {
			SearchResponseHandler responseHandler = new SearchResponseHandler(this, 0);
			BaseProxy delegate = (GoogleMapDelegateProxy) googleMap.delegate;
			// Registers the handler directly through the map delegate's binder transaction
			try {
				MapListenerStub listenerStub = new MapListenerStub(responseHandler);
				Parcel parcel = delegate.obtainAndWriteInterfaceToken();
				ParcelUtils.writeInterface(parcel, listenerStub);
				delegate.transactAndReadExceptionReturnVoid(parcel, 32);
			} catch (RemoteException e) {
				throw new RuntimeRemoteException(e);
			}
			googleMap
					.setOnMarkerClickListener(new SearchMapListener(this, 1));
		}
	}

	/**
	 * Returns true only when fine location is already granted. Otherwise it either shows an
	 * explanation dialog, whose OK button hands the permission list to ActionClickListener, or
	 * requests the permission directly with request code 99, which onRequestPermissionsResult
	 * matches. Both paths return false at once, before the user answers.
	 */
	public final boolean ensureLocationPermission() {

		if(checkPermission(permission.ACCESS_FINE_LOCATION,
				Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED){

			return true;
		} else {

			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission.ACCESS_FINE_LOCATION)) {

				String title = getResources().getString(R.string.noloc);
				String[] permissions = {permission.ACCESS_FINE_LOCATION};
				String msg = getResources().getString(R.string.location_msg);
				AlertDialog.Builder mAlertDialogBuilder = new AlertDialog.Builder(this);
				mAlertDialogBuilder.setMessage(msg);
				mAlertDialogBuilder.setTitle(title);
				mAlertDialogBuilder.setNegativeButton(getResources()
						.getString(R.string.cancel), null);

				mAlertDialogBuilder.setPositiveButton(
						getResources().getString(R.string.ok),
						new ActionClickListener(this, permissions, 4));

				mAlertDialogBuilder.create().show();

			} else {

				ActivityCompat.requestPermissions(this,
						new String[]{permission.ACCESS_FINE_LOCATION}, 99);
			}

			return false;
		}
	}

	/**
	 * Only the keyboard search action is handled; any other action returns false so the text view
	 * applies its default handling. Empty text shows the alert and returns false, but text made
	 * only of spaces is not empty here. With no map yet, the method returns true without
	 * searching.
	 */
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		if (actionId == EditorInfo.IME_ACTION_SEARCH) {

			if (searchInput.getText().toString().equals("")) {

				showEmptyInputDialog();

				return false;

			} else {

			if (googleMap != null) {

			placesList.clear();

			googleMap.clear();

			addSearchMarker();

			navigateButton.setVisibility(View.GONE);

			resultsLayout.setVisibility(View.GONE);

			String key = config.ApiKeyProvider.getApiKey();

			// The typed text reaches the URL only through the radius derived from it; the kind of
			// place comes from searchParams.type.
			Double radius = NearbyUrlBuilder.radius(searchInput.getText().toString());

			requestUrl = NearbyUrlBuilder.buildSearchUrl(currentLat, currentLng,
					 radius, searchParams.type, key);

			// Connectivity is checked again on each search. Without an active network the URL is
			// still stored in requestUrl, but no request is sent.
			boolean isConnected = false;
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			if (networkInfo != null) {
				// any active network counts as connected
				isConnected = true;
			}
			if (isConnected) {

				try {

					requestPlaces(requestUrl);
				} catch (Exception e) {
					// request failures are ignored
				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.no_network),
						Toast.LENGTH_LONG).show();

				return false;
			}



		}
			return true;
		}
		}

		return false;
	}

	/**
	 * Handles the three buttons registered with this listener in onCreate. The toolbar buttons use
	 * their own SearchNearbyClickListener objects instead.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.search_places:

			if (searchInput.getText().toString().equals("")) {

				showEmptyInputDialog();

			} else {

			if (googleMap != null) {

			// clearing the map whenever a new search
			// is to be made. also adds the person's location on the map
			googleMap.clear();

			placesList.clear();

			// Must follow googleMap.clear(), which removes every marker including the user's;
			// selectedMarker then points at the new marker.
			addSearchMarker();

			navigateButton.setVisibility(View.GONE);

			resultsLayout.setVisibility(View.GONE);

			String key = config.ApiKeyProvider.getApiKey();

			Double radius = NearbyUrlBuilder.radius(searchInput.getText().toString());

			requestUrl = NearbyUrlBuilder.buildSearchUrl(currentLat, currentLng,
					 radius, searchParams.type, key);

			boolean isConnected = false;
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			if (networkInfo != null) {
				// any active network counts as connected
				isConnected = true;
			}
			if (isConnected) {

				try {
					
					requestPlaces(requestUrl);
				} catch (Exception e) {
					// request failures are ignored
				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.no_network),
						Toast.LENGTH_LONG).show();
			}

		}
			}

			break;

		// Opens navigation to destination with a URI such as "google.navigation:q=48.85,2.35".
		// setPackage limits the intent to the maps app. resolveActivity returns null when no
		// activity can handle it, and a toast is shown instead of calling startActivity.
		case R.id.navigate:

			if(destination != null){

				String uri = "google.navigation:q="+destination.latitude+","+destination.longitude;

				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));

				intent.setPackage("com.google.android.apps.maps");
				if(intent.resolveActivity(getPackageManager()) != null) {
					startActivity(intent);
				}
				else
					Toast.makeText(getApplicationContext(),"No support google maps",Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.list_places:

			// Needs a tapped marker, the user's marker and at least one result. Tapping the user's
			// own marker makes this button do nothing.
			int size = placesList.size();

			if (clickedMarker != null && selectedMarker != null && size > 0) {

				try {
					boolean sameMarker = clickedMarker.equals(selectedMarker);
					if (sameMarker) {
						break;

					} else {

						for (int i = 0; i < size; i++) {

							String markerTitle = clickedMarker.getTitle();

							String placeName = placesList.get(i).name;

							// The marker title is compared with each place's name. Result markers
							// must carry the name as their title. Only the first match is used, and
							// a match without a placeId does nothing.
							if (markerTitle.equals(placeName)) {

								String placeId = placesList.get(i).placeId;

								if (placeId != null) {

									Intent intent = new Intent(this,
											DetailsPlacesActivity.class);

									intent.putExtra("PlaceID", placeId);

									startActivity(intent);
								}

								break;

							}

						}
					}
				} catch (Exception e) {

				}

			} else {
				break;
			}
		default:
			break;
		}
	}

	/**
	 * Shows the loading layout and queues a Volley GET for the given URL. The method returns
	 * before any response, which arrives later in SearchResponseHandler on success or
	 * SearchMapListener on error. The parameter shadows the requestUrl field.
	 */
	public final void requestPlaces(String requestUrl) {

		loadingLayout.setVisibility(View.VISIBLE);

		loadingText.setText(getResources().getString(2131689596));



        StringRequest googleRequest = new StringRequest(
				requestUrl,
				new SearchResponseHandler(this, 1),
				new SearchMapListener(this, 2));
        ((RequestQueue) AppServiceHelper.getInstance().target).add(googleRequest);
	}

	@Override
	public final void onConnectionFailed(ConnectionResult connectionResult) {

	}

	/**
	 * Updates that no fix has removed yet stop here, and the location client is let go.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (apiClient != null) {
			apiClient.execute(new RemoveUpdatesCall(apiClient, this));
			apiClient.disconnect();
		}
	}

	/**
	 * Only the up arrow is handled: it finishes the activity and returns true. Other items return
	 * false so the default handling runs.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();

		switch (id) {
		case android.R.id.home:
			finish();
			return true;

		}

		return false;
	}

	/**
	 * Item ids 0 to 4 match the cases in onContextItemSelected, and their order arguments set the
	 * order in which the items are shown.
	 */
	@Override
	public final void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.add(0, 0, 0, "MAP NORMAL");
		menu.add(0, 1, 1, "MAP HYBRID");
		menu.add(0, 2, 2, "MAP SATELLITE");
		menu.add(0, 3, 3, "MAP TERRAIN");
		menu.add(0, 4, 4, "MAP NONE");

	}

	/**
	 * Ids map to the library's constants: 0 normal (1), 1 hybrid (4), 2 satellite (2), 3 terrain
	 * (3) and 4 none (0). The choice is not written to TYPE_MAP, so onMapReady keeps using the
	 * stored value. googleMap must already be set when an item is chosen.
	 */
	@Override
	public final boolean onContextItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case 0:
			googleMap.setMapType(1);
			break;

		case 1:
			googleMap.setMapType(4);
			break;
		case 2:
			googleMap.setMapType(2);
			break;
		case 3:
			googleMap.setMapType(3);
			break;
		case 4:
			googleMap.setMapType(0);
			break;

		}

		return true;
	}

	/**
	 * 214 is the location settings resolution started by SearchMapListener. Once the user has
	 * turned location on, the map setup runs again and reads the fix.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 214 && resultCode == RESULT_OK && googleMap != null) {
			onMapReady(googleMap);
		}
	}

	/**
	 * Code 99 comes from ensureLocationPermission. An empty grantResults, which the platform gives
	 * when the request is interrupted, counts as denied. On a grant the map is requested again, so
	 * onMapReady runs with permission.
	 */
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {

		if(requestCode == 99) {

			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

				if(checkPermission(permission.ACCESS_FINE_LOCATION,Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED){

					((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);

				}

			} else {

				Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
			}
		}


	}

}
