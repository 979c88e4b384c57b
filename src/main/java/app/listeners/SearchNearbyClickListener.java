/*
 * Handles several buttons of SearchNearbyActivity, with the action chosen by the type code given
 * at construction. Code 0 opens ListNearPlacesActivity with the found places and the current
 * position. Code 1 toggles isMapReady and shows or hides the close and filter buttons, and code 2
 * toggles isLocationRequested and the filter icon. Any other value opens a map type dialog whose
 * rows are handled by SearchNearbyMapTypeListener. All state lives in public fields of the
 * activity, which this class reads and flips, and codes 1 and 2 both paint the filter button's
 * background.
 */
package app.listeners;

import android.content.Intent;
import androidx.core.content.ContextCompat;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.branenor.direction.directions.activities.ListNearPlacesActivity;
import com.branenor.direction.directions.activities.SearchNearbyActivity;

public final class SearchNearbyClickListener implements View.OnClickListener {
    public final int type;
    public final SearchNearbyActivity activity;

    public SearchNearbyClickListener(SearchNearbyActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch(this.type) {
            case 0:
                // With no places the user gets a toast instead of an empty list screen.
                if (this.activity.placesList.size() > 0) {
                    Intent intent = new Intent(this.activity, ListNearPlacesActivity.class);
                    Bundle bundle = new Bundle();
                    // placesList must be Serializable to go into the bundle.
                    bundle.putSerializable("PLACE", this.activity.placesList);
                    // Sent as one string, latitude then longitude joined by a comma, such as
                    // 12.5,77.6.
                    bundle.putString("LOCATION", this.activity.currentLat + "," + this.activity.currentLng);
                    // The places and the location sit in a bundle nested under EXTRA_PLACES, so
                    // the receiver must read that bundle first.
                    intent.putExtra("EXTRA_PLACES", bundle);
                    this.activity.startActivity(intent);
                } else {
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getResources().getString(2131689678), Toast.LENGTH_LONG).show();
                }
                break;
            case 1:
                if (!this.activity.isMapReady) {
                    this.activity.isMapReady = true;
                    this.activity.refreshButton.setImageDrawable(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131165337));
                    this.activity.closeButton.setVisibility(View.VISIBLE);
                    this.activity.filterButton.setVisibility(View.VISIBLE);
                    // filterButton's background must be a GradientDrawable, or this cast throws
                    // ClassCastException.
                    GradientDrawable background = (GradientDrawable) this.activity.filterButton.getBackground();
                    background.setColor(ContextCompat.getColor(this.activity.getApplicationContext(), 2131034164));
                    background.setShape(GradientDrawable.OVAL);
                } else {
                    this.activity.isMapReady = false;
                    this.activity.refreshButton.setImageDrawable(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131165351));
                    this.activity.closeButton.setVisibility(View.GONE);
                    this.activity.filterButton.setVisibility(View.GONE);
                    GradientDrawable background = (GradientDrawable) this.activity.filterButton.getBackground();
                    background.setColor(ContextCompat.getColor(this.activity.getApplicationContext(), 2131034203));
                    background.setShape(GradientDrawable.OVAL);
                }
                // Runs after either branch above, so the fill set there is replaced at once; the
                // final color depends only on isLocationRequested and matches the one case 2 uses
                // for the same flag.
                if (!this.activity.isLocationRequested) {
                    GradientDrawable background = (GradientDrawable) this.activity.filterButton.getBackground();
                    background.setColor(ContextCompat.getColor(this.activity.getApplicationContext(), 2131034205));
                    background.setShape(GradientDrawable.OVAL);
                } else {
                    GradientDrawable background = (GradientDrawable) this.activity.filterButton.getBackground();
                    background.setColor(ContextCompat.getColor(this.activity.getApplicationContext(), 2131034203));
                    background.setShape(GradientDrawable.OVAL);
                }
                break;
            case 2:
                // Each click flips the flag, and the fill chosen for each state is the same one
                // that case 1 reapplies.
                if (!this.activity.isLocationRequested) {
                    this.activity.isLocationRequested = true;
                    this.activity.filterButton.setImageDrawable(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131165325));
                    GradientDrawable background = (GradientDrawable) this.activity.filterButton.getBackground();
                    background.setColor(ContextCompat.getColor(this.activity.getApplicationContext(), 2131034203));
                    background.setShape(GradientDrawable.OVAL);
                } else {
                    this.activity.filterButton.setImageDrawable(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131165283));
                    GradientDrawable background = (GradientDrawable) this.activity.filterButton.getBackground();
                    background.setColor(ContextCompat.getColor(this.activity.getApplicationContext(), 2131034205));
                    background.setShape(GradientDrawable.OVAL);
                    this.activity.isLocationRequested = false;
                }
                break;
            default:
                // Until googleMap is set, the click does nothing.
                if (this.activity.googleMap != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    String title = this.activity.getString(2131689680);
                    builder.setTitle(title);
                    View inflate = this.activity.getLayoutInflater().inflate(2131427385, null);
                    // The four rows and four icons are listed in map type order, 0 to 3.
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(2131231051);
                    LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(2131231071);
                    LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(2131231066);
                    LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(2131231061);
                    ImageView imageView = (ImageView) inflate.findViewById(2131230963);
                    ImageView imageView2 = (ImageView) inflate.findViewById(2131230983);
                    ImageView imageView3 = (ImageView) inflate.findViewById(2131230976);
                    ImageView imageView4 = (ImageView) inflate.findViewById(2131230972);
                    builder.setView(inflate);
                    // A null listener still closes the dialog when the button is pressed.
                    builder.setPositiveButton(this.activity.getString(2131689522), null);
                    // Created before the listeners are attached, so each row listener can be given
                    // this dialog.
                    AlertDialog dialog = builder.create();
                    // Mark the currently selected map type
                    int mapType = this.activity.prefs.getInt("TYPE_MAP", 0);
                    if (mapType == 0) {
                        imageView.setImageDrawable(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131165428));
                    } else if (mapType == 1) {
                        imageView2.setImageDrawable(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131165428));
                    } else if (mapType == 2) {
                        imageView3.setImageDrawable(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131165428));
                    } else if (mapType == 3) {
                        imageView4.setImageDrawable(ContextCompat.getDrawable(this.activity.getApplicationContext(), 2131165428));
                    }
                    // Each row listener gets this listener, the dialog and its map type index.
                    linearLayout.setOnClickListener(new SearchNearbyMapTypeListener(this, dialog, 0));
                    linearLayout2.setOnClickListener(new SearchNearbyMapTypeListener(this, dialog, 1));
                    linearLayout3.setOnClickListener(new SearchNearbyMapTypeListener(this, dialog, 2));
                    linearLayout4.setOnClickListener(new SearchNearbyMapTypeListener(this, dialog, 3));
                    dialog.show();
                }
        }
    }
}
