/*
 * Lists saved history entries. onCreate reads every row of the HISTORY_SAVE_LOCATION table into
 * HistoryItem objects, shows them through ItemAdapter and toggles the empty text. The isEmpty flag
 * set there is read later by onCreateOptionsMenu to hide the menu item. That item opens a
 * confirmation dialog whose positive button goes to DialogActionListener with code 5.
 */
package com.branenor.direction.directions.activities;

import models.HistoryItem;

import app.measure.RecyclerTapDetector;

import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.dialogs.DialogActionListener;

import app.map.ui.ActionHandler;

import adapters.ItemAdapter;

import database.HistoryDbHelper;

public class HistoryActivity extends AppCompatActivity {

    public TextView emptyTxt;
    public RecyclerView recyclerView;

    public ArrayList<HistoryItem> historyItems;
    public ItemAdapter historyAdapter;
    public HistoryDbHelper sqLiteDatabaseHelper;
    public boolean isEmpty;
    public MenuItem menuItem;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427359);
        this.emptyTxt = findViewById(2131231252);
        this.emptyTxt.setVisibility(View.VISIBLE);
        setSupportActionBar(findViewById(2131231214));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.sqLiteDatabaseHelper = new HistoryDbHelper(this);
        this.recyclerView = findViewById(2131231135);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ArrayList items = new ArrayList();
        // Columns are read by position, 1 as title and 2 as location, so the table's column order
        // must match these indexes.
        Cursor cursor = this.sqLiteDatabaseHelper.getWritableDatabase().rawQuery("SELECT  * FROM HISTORY_SAVE_LOCATION", null);
        if (cursor.moveToFirst()) {
            do {
                HistoryItem historyItem = new HistoryItem();
                // the id column is parsed but not kept
                Integer.parseInt(cursor.getString(0));
                historyItem.title = cursor.getString(1);
                historyItem.location = cursor.getString(2);
                items.add(historyItem);
            } while (cursor.moveToNext());
        }
        cursor.close();
        this.historyItems = items;
        // isEmpty is set here because onCreateOptionsMenu runs after onCreate and uses it to hide
        // the menu item.
        if (this.historyItems.size() > 0) {
            this.emptyTxt.setVisibility(View.INVISIBLE);
            this.isEmpty = false;
        } else {
            this.emptyTxt.setVisibility(View.VISIBLE);
            this.isEmpty = true;
        }
        this.historyAdapter = new ItemAdapter();
        this.historyAdapter.items = this.historyItems;
        this.recyclerView.setAdapter(this.historyAdapter);
        // Taps on history rows go to ActionHandler with code 3.
        this.recyclerView.addOnItemTouchListener(new RecyclerTapDetector(this, new ActionHandler(3, this)));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131492866, menu);
        this.menuItem = menu.findItem(2131230777);
        if (this.isEmpty) {
            this.menuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // finish does not return from this method, so the next check still runs; the method
        // returns true for every item and the superclass never receives one.
        if (id == 16908332) {
            finish();
        }
        if (id == 2131230777) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            String title = getString(2131689557);
            builder.setTitle(title);
            builder.setMessage(getString(2131689558));
            builder.setNegativeButton(getString(2131689610), null);
            builder.setPositiveButton(getString(2131689686), new DialogActionListener(5, this));
            builder.create().show();
        }
        return true;
    }
}
