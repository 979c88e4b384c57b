/*
 * Lists places near the user, with distances requested from the Google Distance Matrix web
 * service. onCreate reads the places and an origin from the starting intent and builds one request
 * with every place as a destination. When a network is active it shows a loading layout and queues
 * that request on a shared Volley queue. The list view is bound to an adapter over nearbyList,
 * which starts empty, and row clicks go to a ListRowClickListener.
 */
package com.branenor.direction.directions.activities;

import com.android.volley.RequestQueue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.directions.R;


import listeners.ListRowClickListener;

import java.util.ArrayList;

import config.ApiKeyProvider;

import com.android.volley.toolbox.StringRequest;

import app.map.ui.AppServiceHelper;
import app.map.ui.ActionHandler;

import model.NearbyPlace;

import adapters.PlacesAdapter;

public class ListNearPlacesActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Places passed in through the intent; only their placeId values are read here, to name the
     * destinations.
     */
    public ArrayList<NearbyPlace> places;
    public ListView placesList;
    public PlacesAdapter placesAdapter;
    /**
     * List backing the adapter; the adapter is given this same object, not a copy.
     */
    public ArrayList nearbyList;
    public LinearLayout loadingLayout;

    /**
     * Calls finish after the default back handling.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Only the back button finishes; clicks from any other view are ignored.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btnBack) {
            return;
        }
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nearby_places);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.loadingLayout = findViewById(R.id.custom_load);
        this.nearbyList = new ArrayList();
        Intent intent = getIntent();
        // Without the EXTRA_PLACES bundle no request is made and the list stays empty, but the
        // rest of the screen is still set up below.
        Bundle bundleExtra = intent.getBundleExtra("EXTRA_PLACES");
        if (bundleExtra != null) {
            this.places = (ArrayList) bundleExtra.getSerializable("PLACE");
            String origin = bundleExtra.getString("LOCATION");
            ArrayList placeList = this.places;
            String apiKey = ApiKeyProvider.getApiKey();
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://maps.googleapis.com/maps/api/distancematrix/json?origins=");
            // The origin string goes into the URL exactly as it came in the bundle.
            urlBuilder.append(origin);
            urlBuilder.append("&destinations=");
            int size = placeList.size();
            int i = 0;
            // Example: places with ids a and b give destinations=place_id:a|place_id:b, with no
            // pipe after the last one.
            while (i < size) {
                StringBuilder destination = new StringBuilder();
                destination.append("place_id:");
                destination.append(((NearbyPlace) placeList.get(i)).placeId);
                urlBuilder.append(destination.toString());
                if (i < size - 1) {
                    urlBuilder.append("|");
                }
                i++;
            }
            String requestUrl = urlBuilder.append("&key=").append(apiKey).toString();
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // With no active network, this warns with a long toast and sends no
            // request; the adapter, item-click and back-button setup below still run.
            if (activeNetworkInfo == null) {
                Toast.makeText(this, getResources().getString(R.string.error_no_network), Toast.LENGTH_LONG).show();
            } else {
                if (activeNetworkInfo.getType() != 1) {
                    activeNetworkInfo.getType();
                }
                try {
                    // The loading layout is shown before queuing; the response and error listeners
                    // receive this activity along with the codes 5 and 4.
                    this.loadingLayout.setVisibility(View.VISIBLE);
                    AppServiceHelper responseListener = new AppServiceHelper(5, this);
                    final ActionHandler errorListener = new ActionHandler(4, this);
                    StringRequest request = new StringRequest(requestUrl, responseListener, errorListener);
                    ((RequestQueue) AppServiceHelper.getInstance().target).add(request);
                } catch (Exception unused) {
                }
            }
        }
        ArrayList items = this.nearbyList;
        // The adapter's context and items are assigned directly as fields, not through a
        // constructor.
        PlacesAdapter adapter = new PlacesAdapter();
        adapter.context = this;
        adapter.items = items;
        this.placesAdapter = adapter;
        this.placesList = findViewById(R.id.lvPlaces);
        this.placesList.setAdapter(this.placesAdapter);
        findViewById(R.id.btnBack).setOnClickListener(this);

        this.placesList.setOnItemClickListener(new ListRowClickListener(3, this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // That one menu id closes the screen; every other item goes to the superclass.
        if (menuItem.getItemId() == 16908332) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
