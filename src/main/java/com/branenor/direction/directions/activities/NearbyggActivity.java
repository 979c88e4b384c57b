/*
 * Builds the category list from three parallel resource arrays, sorts it and shows it in a
 * ListView. Row taps go to a listener that is given this activity. The only other behaviour is
 * closing the screen from the toolbar's up arrow.
 */
package com.branenor.direction.directions.activities;

import model.PlaceType;

import sorting.ItemComparator;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.branenor.direction.directions.R;

import listeners.ListRowClickListener;

import java.util.ArrayList;
import java.util.Collections;

import adapters.PlaceAdapter;

/**
 * Lists the place categories sorted by title, and hands each tap
 * to ListRowClickListener.
 */
public class NearbyggActivity extends AppCompatActivity {

    public ListView listView;
    public ArrayList<PlaceType> places;

    public final static int selectedIndex = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_nearbygg);

        Toolbar toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        places = new ArrayList<>();

        listView = findViewById(R.id.list);

        String[] nameCat = getResources().getStringArray(R.array.category);

        String[] nameOfCat = getResources().getStringArray(R.array.nameplaces);

        TypedArray typedArray = getResources().obtainTypedArray(R.array.icons);

        // The three arrays are read at the same index i, so category, nameplaces and icons must
        // line up entry for entry. The loop length comes from category, so the other two need at
        // least that many entries. An icons entry that is not a resource gives -1 as iconRes.
        for (int i = 0; i < nameCat.length; i++) {
            PlaceType placeType = new PlaceType();
            placeType.title = nameOfCat[i];
            placeType.type = nameCat[i];
            placeType.iconRes = typedArray.getResourceId(i, -1);
            places.add(placeType);
        }

        // The TypedArray is recycled only after the loop, because getResourceId reads from it on
        // every pass.
        typedArray.recycle();

        Collections.sort(places, new ItemComparator(5));

        PlaceAdapter placeAdapter = new PlaceAdapter(this, places);

        listView.setAdapter(placeAdapter);

        listView.setOnItemClickListener(new ListRowClickListener(5, this));

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
        }

        // Every menu item is reported as handled, including items other than home, so no default
        // handling runs for them.
        return true;
    }


}
