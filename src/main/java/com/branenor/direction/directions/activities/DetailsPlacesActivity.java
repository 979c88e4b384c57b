/*
 * Shows details for the place whose id arrives in the PlaceID intent extra, fetched from the
 * Google Places Details web service with Volley. onCreate binds the view fields and builds the
 * request URL with the key from ApiKeyProvider. When a network is active, it queues a
 * StringRequest whose response goes to PlaceDetailsCallback and whose error goes to
 * AppServiceHelper(4, this), both given this activity.
 */
package com.branenor.direction.directions.activities;

import com.android.volley.RequestQueue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.map.ui.AppServiceHelper;


import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import config.ApiKeyProvider;

import com.android.volley.toolbox.StringRequest;

import places.PlaceDetailsCallback;

public class DetailsPlacesActivity extends AppCompatActivity{

    /**
     * These public list and view fields are all assigned in onCreate before the request is queued,
     * so they are set by the time a response is delivered.
     */
    public ArrayList<app.map.model.Review> reviewList;

    public PlaceDetailsCallback placeDetailsCallback;
    public RecyclerView photosRecycler;
    public LinearLayout contentLayout, addressLayout, ratingLayout, phoneLayout, websiteLayout, hoursLayout;

    public TextView titleView, ratingLabelView, subtitleView, nameView, statusView, reviewCountView, phoneView, websiteView;

    public RatingBar ratingBar;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427372);
        setSupportActionBar(findViewById(2131231214));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        this.reviewList = new ArrayList();

        this.contentLayout = findViewById(2131231063);
        this.titleView = findViewById(2131231223);
        this.ratingLabelView = findViewById(2131231221);
        this.subtitleView = findViewById(2131231225);
        this.nameView = findViewById(2131231224);
        this.statusView = findViewById(2131231230);

        this.addressLayout = findViewById(2131231023);
        this.ratingLayout = findViewById(2131231027);
        this.phoneLayout = findViewById(2131231024);
        this.websiteLayout = findViewById(2131231022);
        this.hoursLayout = findViewById(2131231028);

        this.reviewCountView = findViewById(2131231227);
        this.phoneView = findViewById(2131231226);
        this.websiteView = findViewById(2131231231);

        this.ratingBar = findViewById(2131231130);

        // Without a PlaceID extra nothing is requested, and the screen stays as inflated.
        String placeId = getIntent().getStringExtra("PlaceID");

        if (placeId != null) {
            String url = "https://maps.googleapis.com/maps/api/place/details/json?placeid=" + placeId + "&key=" + ApiKeyProvider.getApiKey();
            // A null network info means no active connection, so a long toast from a string
            // resource is shown instead of sending the request.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                    activeNetworkInfo.getType();
                }
                // The content layout is made visible before the response arrives.
                this.contentLayout.setVisibility(View.VISIBLE);

                // The three-argument StringRequest sends a GET; the queue is the shared one held
                // in the AppServiceHelper singleton's target field.
                StringRequest placeDetailsRequest = new StringRequest(
                        url,
                        new PlaceDetailsCallback(this, this),
                        new AppServiceHelper(4, this)
                );
                ((RequestQueue) AppServiceHelper.getInstance().target).add(placeDetailsRequest);

            } else {
                Toast.makeText(this, getResources().getString(2131689609), Toast.LENGTH_LONG).show();
            }
        }
    }
@Override
public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
    return true;
}

}
