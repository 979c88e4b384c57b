/*
 * Handles taps on the map screen's buttons: each instance is bound to one MyLocationActivity and a
 * fixed action code, and onClick switches on that code to open a dialog, start or finish an
 * activity, run a place search or toggle a UI mode. Every branch reads and writes the activity's
 * public fields directly (location, markers, flags such as isCalculating, isSearchActive and
 * isLocationReady, and its views), so its results depend on what the activity has set before the
 * tap. Dialog branches hand `this` and the created AlertDialog to smaller listeners
 * (AddressCopyListener, ShareClickListener, MapTypeClickListener and others), which reach the
 * activity back through the public activity field.
 */
package app.listeners;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branenor.direction.directions.R;
import com.branenor.direction.directions.activities.HistoryActivity;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import androidx.appcompat.app.AlertDialog;
import app.map.routing.AddressDialogClickListener;
import app.dialogs.DialogActionListener;
import config.ApiKeyProvider;

/**
 * One listener is made per button; the same class serves all of them and the action code alone
 * decides the behaviour, so adding a button means adding a case or reusing an existing code.
 */
public final class MapMenuClickListener implements View.OnClickListener {

    /**
     * Public so the helper listeners built with `this` inside onClick can read and change the
     * activity's state and views.
     */
    public final MyLocationActivity activity;
    /**
     * Fixed at construction; 0 to 8 select specific cases and any other value falls to the
     * marker-info branch at the end of the switch.
     */
    public final int action;

    public MapMenuClickListener(MyLocationActivity activity, int action) {

        this.action = action;
        this.activity = activity;
    }

    /**
     * Runs synchronously on the UI thread for each tap; the clicked view itself is ignored, since
     * the action code already identifies the button.
     */
    @Override
    public final void onClick(View clickedView) {

        switch (action) {

            case 0:

                // Both the title and the marker must be set before anything is shown; if either is
                // null the user only gets a toast and no dialog opens.
                if (activity.customTitle == null || activity.currentMarker == null) {

                    Toast.makeText(activity.getApplicationContext(), "No find address", Toast.LENGTH_LONG).show();
                    return;
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(R.string.info_curent));
                View v = activity.getLayoutInflater().inflate(R.layout.dialog_name_coordinate, null);
                TextView titleTopText = v.findViewById(R.id.TitleText);
                TextView coordsTopText = v.findViewById(R.id.CoordsText);
                TextView titleBottomText = v.findViewById(R.id.TitleBottomText);
                TextView coordsvBottomText = v.findViewById(R.id.CoordsBottomText);
                titleTopText.setText(activity.customTitle);
                titleBottomText.setText(activity.customTitle);
                // The coordinate text is latitude and longitude joined by a comma with Java's
                // default double formatting, for example a marker at 48.85, 2.35 gives
                // "48.85,2.35"; the same string is shown twice and passed to both copy listeners.
                LatLng p = activity.currentMarker.getPosition();
                String coordinates = p.latitude + "," + p.longitude + "";
                coordsTopText.setText(coordinates);
                coordsvBottomText.setText(coordinates);
                ImageView img1 = v.findViewById(R.id.img1);
                ImageView img2 = v.findViewById(R.id.img2);
                ImageView img3 = v.findViewById(R.id.img3);
                img1.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                img2.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                img3.setColorFilter(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                builder.setView(v);
                builder.setPositiveButton(activity.getString(R.string.positive_ok), null);
                // The dialog is created before the icon listeners are attached so that each
                // listener receives this exact dialog instance; the OK button has no listener and
                // just closes it.
                final AlertDialog alertDialog = builder.create();
                img1.setOnClickListener(new AddressDialogClickListener(this, alertDialog, 3));
                // img2 and img3 share the same coordinate string and dialog and differ only by the
                // mode argument 0 or 1 given to AddressCopyListener.
                img2.setOnClickListener(new AddressCopyListener(this, coordinates, alertDialog, 0));
                img3.setOnClickListener(new AddressCopyListener(this, coordinates, alertDialog, 1));
                alertDialog.show();

                break;

            case 1:

                // Uses the activity's currentLat and currentLng rather than the marker; if either
                // is exactly zero the tap does nothing and gives no feedback.
                if (activity.currentLat == 0D || activity.currentLng == 0D) return;

                AlertDialog.Builder downBuilder = new AlertDialog.Builder(activity);
                LayoutInflater downInflater = LayoutInflater.from(activity.getApplicationContext());
                View downView = downInflater.inflate(R.layout.dialog_share_menu, null);
                LinearLayout menuCoords = downView.findViewById(R.id.menuCoords);
                LinearLayout menuUrl = downView.findViewById(R.id.menuUrl);
                TextView coordsText = downView.findViewById(R.id.coordsText);
                TextView urlText = downView.findViewById(R.id.urlText);
                coordsText.setText(activity.currentLat + "," + activity.currentLng);
                urlText.setText("http://maps.google.com/maps?q=" + activity.currentLat + "," + activity.currentLng + "&iwloc=A");
                ImageView imageCoords = downView.findViewById(R.id.imageCoords);
                ImageView imageUrl = downView.findViewById(R.id.imageUrl);
                ImageView imageQr = downView.findViewById(R.id.imageQr);
                imageCoords.setColorFilter(ContextCompat.getColor(activity, R.color.black));
                imageUrl.setColorFilter(ContextCompat.getColor(activity, R.color.black));
                imageQr.setColorFilter(ContextCompat.getColor(activity, R.color.black));
                downBuilder.setView(downView);
                downBuilder.setTitle(activity.getString(R.string.info_curent));
                downBuilder.setPositiveButton(activity.getString(R.string.positive_ok), null);
                final AlertDialog downAlertDialog = downBuilder.create();
                // The dialog is shown before the row listeners are attached; this still works
                // because the rows already exist in the inflated view and the listeners only need
                // the dialog reference.
                downAlertDialog.show();
                menuCoords.setOnClickListener(new ShareClickListener(this, downAlertDialog, 0));
                menuUrl.setOnClickListener(new ShareClickListener(this, downAlertDialog, 1));

                break;

            case 2:

                Intent intent = new Intent(activity.getApplicationContext(), HistoryActivity.class);
                // Starts the history screen for a result; the request code 100 identifies this
                // launch when the result comes back to MyLocationActivity.
                activity.startActivityForResult(intent, 100);
                break;

            case 3:

                activity.finish();
                break;


            case 4:

                // Toggles isCalculating: the first tap switches the GPS icon to the track drawable
                // and turns the traffic layer on, the next tap restores the travel icon and turns
                // traffic off. The flag and icon change even when googleMap is still null, so only
                // the traffic layer waits for the map.
                if (activity.isCalculating == false) {

                    activity.imageGps.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_track));

                    if (activity.googleMap != null) {
                        activity.googleMap.setTrafficEnabled(true);
                    }

                    activity.isCalculating = true;
                } else {
                    activity.isCalculating = false;
                    activity.imageGps.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_travel));

                    if (activity.googleMap != null) {
                        activity.googleMap.setTrafficEnabled(false);
                    }
                }

                break;

            case 5:

                // Same zero-coordinate guard as the share branch; the search needs a known current
                // position before it runs.
                if (activity.currentLat == 0D || activity.currentLng == 0D) return;

                String addressInput;

                try {
                    // Leading and trailing spaces are trimmed, so input made only of spaces counts
                    // as empty and shows the search error toast instead of searching.
                    addressInput = activity.searchInput.getText().toString().trim();
                    if (!addressInput.equals("")) {
                        ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        // A null active network means no connection: the user gets the network
                        // error toast and the method returns before the map is cleared or a
                        // request is built. With a connection of any type the existing map
                        // overlays are cleared first.
                        NetworkInfo netInfo = cm.getActiveNetworkInfo();
                        if (netInfo != null) {
                            if (netInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                                netInfo.getType();
                            }

                            if (activity.googleMap != null) {
                                activity.googleMap.clear();
                            }
                        } else {
                            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.error_network), Toast.LENGTH_LONG).show();
                            return;
                        }

                        String encodeddata, placesUrl = null;

                        try {
                            String key = ApiKeyProvider.getApiKey();
                            // The query is URL-encoded as UTF-8 so spaces and symbols survive in
                            // the query string, for example "Main St & 5th" becomes
                            // "Main+St+%26+5th".
                            encodeddata = URLEncoder.encode(addressInput, "utf-8");
                            placesUrl = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + encodeddata + "&key=" + key;
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        try {
                            // Resets the route-related flags and hides the hint before handing the
                            // URL to searchPlaces; any exception from these steps is swallowed so
                            // that the focus clearing and keyboard hiding below still run.
                            activity.hasRoute = true;
                            activity.distanceShown = false;
                            activity.autoCentered = false;
                            activity.hintText.setVisibility(View.GONE);
                            activity.hintText.setText("");
                            activity.searchPlaces(placesUrl);
                        } catch (Exception e) {
                        }

                        activity.searchInput.clearFocus();
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Removes focus from the search box and hides the soft keyboard using the
                        // box's window token, so the map is visible for the results.
                        inputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
                    } else {
                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_search), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception escaping the steps above, including from reading the search
                    // box or the system services, ends in this generic toast rather than a crash.
                    Toast.makeText(activity.getApplicationContext(), "Error format", Toast.LENGTH_LONG).show();
                }
                break;

            case 6:

                // Toggles isSearchActive: turning it on swaps the refresh icon and shows the five
                // extra buttons, turning it off restores the icon and hides them with GONE so they
                // take no space. Both branches cast imageSwap's background to GradientDrawable, so
                // that view's background must be a shape drawable.
                if (activity.isSearchActive == false) {

                    activity.isSearchActive = true;
                    activity.imageRefresh.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_refresh_maker));
                    activity.imageSwap.setVisibility(View.VISIBLE);
                    activity.imageAdd.setVisibility(View.VISIBLE);
                    activity.imageRemove.setVisibility(View.VISIBLE);
                    activity.imageBack.setVisibility(View.VISIBLE);
                    activity.imageMenu.setVisibility(View.VISIBLE);
                    GradientDrawable refreshColor = (GradientDrawable) activity.imageSwap.getBackground();
                    refreshColor.setColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.green));
                    refreshColor.setShape(GradientDrawable.OVAL);
                } else {
                    activity.isSearchActive = false;
                    activity.imageRefresh.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_refresh_marker));
                    activity.imageSwap.setVisibility(View.GONE);
                    activity.imageAdd.setVisibility(View.GONE);
                    activity.imageRemove.setVisibility(View.GONE);
                    activity.imageBack.setVisibility(View.GONE);
                    activity.imageMenu.setVisibility(View.GONE);
                    GradientDrawable refreshColor = (GradientDrawable) activity.imageSwap.getBackground();
                    refreshColor.setColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                    refreshColor.setShape(GradientDrawable.OVAL);
                }


                // the background colour finally follows the isLocationReady state
                if (activity.isLocationReady == false) {
                    // Because this runs after the toggle, the colour set in the branch above is
                    // replaced here: the swap button ends red while isLocationReady is false and
                    // white while it is true, whatever isSearchActive now holds.
                    GradientDrawable refreshColor = (GradientDrawable) activity.imageSwap.getBackground();
                    refreshColor.setColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.red));
                    refreshColor.setShape(GradientDrawable.OVAL);
                } else {
                    GradientDrawable refreshColor = (GradientDrawable) activity.imageSwap.getBackground();
                    refreshColor.setColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                    refreshColor.setShape(GradientDrawable.OVAL);
                }

                break;

            case 7:


                // Toggles isLocationReady: when switching it on the reset icon is shown, the
                // search, result and extra panels are hidden and the swap button turns white;
                // switching it off shows the route icon and the three panels again and turns the
                // button red. The colours match the ones the previous case applies from the same
                // flag.
                if (activity.isLocationReady == false) {

                    activity.isLocationReady = true;
                    activity.imageSwap.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_reset));
                    activity.searchLayout.setVisibility(View.GONE);
                    activity.resultLayout.setVisibility(View.GONE);
                    activity.extraLayout.setVisibility(View.GONE);
                    GradientDrawable refreshColor = (GradientDrawable) activity.imageSwap.getBackground();
                    refreshColor.setColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.white));
                    refreshColor.setShape(GradientDrawable.OVAL);
                } else {
                    activity.imageSwap.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_map_route));
                    activity.searchLayout.setVisibility(View.VISIBLE);
                    activity.resultLayout.setVisibility(View.VISIBLE);
                    activity.extraLayout.setVisibility(View.VISIBLE);
                    GradientDrawable refreshColor = (GradientDrawable) activity.imageSwap.getBackground();
                    refreshColor.setColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.red));
                    refreshColor.setShape(GradientDrawable.OVAL);
                    activity.isLocationReady = false;
                }

                break;

            case 8:

                // The layer picker opens only once the map exists; before that the tap is ignored
                // without feedback.
                if (activity.googleMap != null) {

                    AlertDialog.Builder layerBuilder = new AlertDialog.Builder(activity);
                    layerBuilder.setTitle(activity.getString(R.string.info_layer));
                    View view = activity.getLayoutInflater().inflate(R.layout.dialog_layer, null);
                    LinearLayout btNormal = view.findViewById(R.id.btNormal);
                    LinearLayout btSatellite = view.findViewById(R.id.btSatellite);
                    LinearLayout btTerrain = view.findViewById(R.id.btTerrain);
                    LinearLayout btHybrid = view.findViewById(R.id.btHybrid);
                    ImageView radioNormal = view.findViewById(R.id.radioNormal);
                    ImageView radioSatellite = view.findViewById(R.id.radioSatellite);
                    ImageView radioTerrain = view.findViewById(R.id.radioTerrain);
                    ImageView radioHybrid = view.findViewById(R.id.radioHybrid);
                    layerBuilder.setView(view);
                    layerBuilder.setNegativeButton(activity.getString(R.string.negative_cancel), null);
                    final AlertDialog layerDialog = layerBuilder.create();
                    // mark the currently saved map type
                    int layerType = activity.settings.getInt("TYPE_MAP", 0);

                    // Stored values 0 to 3 mark normal, satellite, terrain and hybrid; any other
                    // stored value leaves every radio icon unselected. The same indices are passed
                    // to MapTypeClickListener below, so the marked row and the row's action stay
                    // in step.
                    if (layerType == 0) {
                        radioNormal.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_radio_selected));
                    } else if (layerType == 1) {
                        radioSatellite.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_radio_selected));
                    } else if (layerType == 2) {
                        radioTerrain.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_radio_selected));
                    } else if (layerType == 3) {
                        radioHybrid.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_radio_selected));
                    }

                    btNormal.setOnClickListener(new MapTypeClickListener(this, layerDialog, 0));
                    btSatellite.setOnClickListener(new MapTypeClickListener(this, layerDialog, 1));
                    btTerrain.setOnClickListener(new MapTypeClickListener(this, layerDialog, 2));
                    btHybrid.setOnClickListener(new MapTypeClickListener(this, layerDialog, 3));
                    // Shown after all four listeners are attached; the cancel button has no
                    // listener and only closes the dialog.
                    layerDialog.show();
                }

                break;

            default:

                // Reached for every action code outside 0 to 8; it needs the map, a marker title
                // and a destination position, and shows an error toast when the map exists but
                // either of the other two is missing.
                if (activity.googleMap != null) {

                    if (activity.markerTitle != null && activity.destinationLatLng != null) {

                        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                        alertBuilder.setTitle(activity.getString(R.string.info_marker));
                        View viewAlert = activity.getLayoutInflater().inflate(R.layout.dialog_marker_info, null);
                        TextView markerTitleTextView = viewAlert.findViewById(R.id.TitleText);
                        TextView markerLatLngTextView = viewAlert.findViewById(R.id.CoordsText);
                        markerTitleTextView.setText(activity.markerTitle);
                        markerLatLngTextView.setText(activity.destinationLatLng.latitude + "," + activity.destinationLatLng.longitude);
                        alertBuilder.setView(viewAlert);
                        // The positive button is labelled with the cancel text and just closes the
                        // dialog, while the negative button carries the delete text and runs
                        // DialogActionListener with code 6 and this listener.
                        alertBuilder.setPositiveButton(activity.getString(R.string.negative_cancel), null);
                        alertBuilder.setNegativeButton(activity.getString(R.string.neutral_delete), new DialogActionListener(6, this));
                        AlertDialog infoDialog = alertBuilder.create();
                        infoDialog.show();

                    } else {

                        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_title), Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }
}
