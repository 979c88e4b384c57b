/*
 * Lists nearby place categories built from three parallel resource arrays of types, labels and
 * icons. The list is sorted with ItemComparator(4) and shown through PlaceAdapter; a row tap goes
 * to ListRowClickListener, and the toolbar's Up button closes the screen.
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

public class NearbyActivity extends AppCompatActivity {
    public static final int defaultSort = 0;
    public ListView listView;
    public ArrayList<PlaceType> places;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_nearby);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.places = new ArrayList<>();
        this.listView = findViewById(R.id.list);
        String[] types = getResources().getStringArray(R.array.nearby_types);
        String[] labels = getResources().getStringArray(R.array.nearby_labels);
        TypedArray icons = getResources().obtainTypedArray(R.array.nearby_icons);
        // The three arrays are read by the same index, so labels and icons need at least as many
        // entries as types. getResourceId gives -1 for a missing icon.
        for (int i = 0; i < types.length; i++) {
            PlaceType placeType = new PlaceType();
            placeType.title=(labels[i]);

            placeType.type=(types[i]);
            placeType.iconRes=(icons.getResourceId(i, -1));

            this.places.add(placeType);
        }
        // The TypedArray is recycled once, only after the loop has read every icon.
        icons.recycle();
        Collections.sort(this.places, new ItemComparator(4));
       this.listView.setAdapter(new PlaceAdapter(this, this.places));
        this.listView.setOnItemClickListener(new ListRowClickListener(4, this));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // 16908332 is android.R.id.home, the Up arrow. Every menu item returns true, so no item is
        // passed on to the default handling.
        if (menuItem.getItemId() == 16908332) {
            finish();
        }
        return true;
    }
}
