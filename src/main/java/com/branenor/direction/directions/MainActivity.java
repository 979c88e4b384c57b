/*
 * Home screen. onCreate loads a banner ad, builds a sorted menu list from resource arrays and
 * wires click listeners. It also counts launches in SharedPreferences to decide when to post a
 * rating prompt. prefs and prefsEditor are set in onCreate and later read by onBackPressed, so
 * that method relies on onCreate having run. Back presses show a rating dialog until the app is
 * marked rated, and after that need two presses to exit. The permission result either opens
 * MyLocationActivity or explains the denial once. The banner follows the activity's pause, resume
 * and destroy.
 */
package com.branenor.direction.directions;

import adapters.ItemListAdapter;

import com.google.android.gms.ads.AdRequest;

import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import tasks.MessageRunnable;

import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.DialogActionListener;

import com.branenor.direction.directions.activities.MyLocationActivity;
import com.google.android.gms.ads.AdView;

import listeners.ListRowClickListener;

import tasks.ExitResetRunnable;

import java.util.ArrayList;
import java.util.Collections;

import models.ListItem;

import app.map.ui.AdBannerListener;
import app.map.ui.MenuClickListener;
import app.map.ui.RateAppDialog;

public class MainActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE;

    /**
     * When true, the next back press goes to the default handling and leaves the screen.
     */
    public boolean readyToExit = false;

    public ListView listView;
    public ArrayList items;

    public AdView adView;
    /**
     * Mirrors the "counter" preference after onCreate updates it; it wraps rather than growing
     * without limit.
     */
    public int launchCount = 0;
    /**
     * Stays 0 until the denial dialog has been shown once; it is never reset, so the dialog
     * appears at most once per activity instance.
     */
    public int permissionDialogShown = 0;

    public TextView policyText, feedbackText;

    public SharedPreferences prefs;

    public SharedPreferences.Editor prefsEditor;

    static {
        DEFAULT_STATE = 0;
    }

    @Override
    public final void onBackPressed() {

        if (readyToExit) {
            super.onBackPressed();

        }
        else {
            // Until RATED_IN_STORE is true, each back press opens the rating dialog instead of
            // arming the exit, so the two-press exit only applies once the app is rated.
            if(!prefs.getBoolean("RATED_IN_STORE",false)) {
                new RateAppDialog(this).show();
            } else {
                readyToExit = true;
                Toast.makeText(this, getString(2131689520), Toast.LENGTH_SHORT).show();
                // ExitResetRunnable is scheduled 2000 ms after the first press.
                new Handler().postDelayed(new ExitResetRunnable(4, this), 2000l);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427360);


        policyText = findViewById(R.id.policy_text);
        SpannableString content = new SpannableString(getString(2131689507));
        // The span covers the whole string, from 0 to its length, so the entire policy label is
        // underlined.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        policyText.setText(content);
        policyText.setOnClickListener(new MenuClickListener(this,3));

        feedbackText = findViewById(R.id.feedback_text);
        feedbackText.setOnClickListener(new MenuClickListener(this,4));


        // Preferences are fetched before the launch counter below reads them. onBackPressed also
        // depends on this field being set.
        prefs = this.getSharedPreferences("DIRECTIONS",
                Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        adView = findViewById(R.id.mainActivityAdView);

        AdRequest.Builder requestBuilder = new AdRequest.Builder(0);
        AdRequest adRequest = new AdRequest(requestBuilder);


        adView.setAdListener(new AdBannerListener(this));
        adView.loadAd(adRequest);

        items = new ArrayList();
        listView = findViewById(R.id.list);
        String[] title = getResources().getStringArray(2130837506);
        String[] subTitle = getResources().getStringArray(2130837507);
        TypedArray icons = getResources().obtainTypedArray(2130837505);

        final int size = title.length;
        // The loop is bounded by the title count, so the subtitle array must hold at least as many
        // entries or indexing fails. A missing icon entry yields -1.
        for (int i = 0; i < size; i++) {
            ListItem item = new ListItem();
            item.subtitle = subTitle[i];
            item.title = title[i];
            item.icon = icons.getResourceId(i, -1);
            items.add(item);
        }
        // The TypedArray is recycled only after every icon id has been read from it.
        icons.recycle();
        // Sorting happens before the adapter is built, so the list shows in comparator order from
        // the start.
        Collections.sort(items, new sorting.ItemComparator(3));

        ItemListAdapter adapter = new ItemListAdapter(this, items);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ListRowClickListener(2,this));

        findViewById(R.id.directions).setOnClickListener(new MenuClickListener(this,5));
        findViewById(R.id.location).setOnClickListener(new MenuClickListener(this,6));
        findViewById(R.id.places).setOnClickListener(new MenuClickListener(this,7));
        findViewById(R.id.aboutus).setOnClickListener(new MenuClickListener(this,0));
        findViewById(R.id.privacy).setOnClickListener(new MenuClickListener(this,1));
        findViewById(R.id.feedback).setOnClickListener(new MenuClickListener(this,2));


        launchCount = prefs.getInt("counter", 0);

            // Example: stored 0 becomes 1 and is saved; stored 10 becomes 11 and is saved; stored
            // 11 becomes 12, which is over 11, so 0 is saved and the cycle restarts. In memory,
            // launchCount stays 12 for this launch.
            if (launchCount <= 12) {
                launchCount++;

                if (launchCount > 11) {
                    prefsEditor.putInt("counter", 0);
                    prefsEditor.commit();
                } else {
                    prefsEditor.putInt("counter", launchCount);
                    prefsEditor.commit();
                }
            }

        // The prompt runs on in-memory counts 2 through 11. It skips the first launch and the
        // launch that wrapped the counter to 12, and never runs once the app is rated.
        if (launchCount >= 2 && launchCount <= 11&&!prefs.getBoolean("RATED_IN_STORE",false)) {
            // Posting to the decor view delays the prompt until the view can run queued work,
            // rather than running it in the middle of onCreate.
            getWindow().getDecorView().post(new MessageRunnable(3,this));
        }}

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled; other codes are ignored.
        if (requestCode == 100) {

            // An empty result array, as when the request is cancelled, falls to the denied branch
            // and shows the toast and dialog.
            if (grantResults.length > 0&&grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Fine location is checked again for this process and uid before
                // MyLocationActivity is started.
                if (checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,  Process.myPid(),Process.myUid())== PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, MyLocationActivity.class);
                    startActivity(intent);
                }
            }  else {
                Toast.makeText(this, "permission denied", Toast.LENGTH_LONG).show();
                if(permissionDialogShown==0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(getString(2131689586));
                    builder.setMessage(getString(2131689585));
                    builder.setPositiveButton(getString(2131689508), new DialogActionListener(3, this));
                    builder.setNegativeButton(getString(2131689522), null);
                    builder.create().show();
                    permissionDialogShown =1;

                }


            }


        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume re-enables the app-open ad, so AppOpenManager may show one on the next
        // foreground start.
        AppOpenManager.shouldShowAd = true;
        if (adView != null) {
            adView.resume();
        }
    }
}
