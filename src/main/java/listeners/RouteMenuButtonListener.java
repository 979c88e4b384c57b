/*
 * Handles the route planner's buttons by action, reading and writing the planner's fields
 * directly: it checks the two picked places before asking the activity to draw, toggles the button
 * panel, the highlight flag and traffic, and builds the map type dialog. Each button has its own
 * instance, so on is per button and starts false. The map type choice is kept in the activity's
 * preferences under TYPE_MAP as an option index 0 to 3, which the rows map to the library's map
 * types 4, 3, 2 and 1 (hybrid, terrain, satellite, normal).
 */
package listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.branenor.direction.directions.activities.FindRouteMenu3Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

/**
 * The buttons of the route planner, by action. 0 (imageRoute) draws the route between the two
 * places picked, 1 (menuButton) shows or hides the other three buttons, 2 (highlightButton) toggles the
 * route highlight, 3 (trafficButton) toggles traffic, and any other value (mapTypeButton) opens the map type
 * dialog. The buttons are those of FindRouteActivity, and 1 to 3 and the dialog work as
 * FindRouteClickListener's do there.
 */
public final class RouteMenuButtonListener implements View.OnClickListener {
    public final FindRouteMenu3Activity activity;
    public final int action;
    /**
     * What this button has switched on: the panel for action 1, traffic for action 3.
     */
    public boolean on;

    public RouteMenuButtonListener(FindRouteMenu3Activity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Both places must have been picked from the result lists first.
                if (activity.latLonRoute == null || activity.latLonRouteB == null) {
                    Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(2131689569), Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the fields set when results were picked are read; this button starts no
                // search.
                activity.showRoute(activity.latLonRoute, activity.latLonRouteB, activity.addressA, activity.addressB);
                return;
            case 1:
                // The three buttons start hidden (onCreate). highlightButton's background must be a
                // GradientDrawable, or the cast throws.
                on = !on;
                // GONE also removes the buttons from layout, so the space they took is freed.
                int visibility = on ? View.VISIBLE : View.GONE;
                // The menu icon swaps with the panel state.
                activity.menuButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), on ? 2131165337 : 2131165351));
                activity.mapTypeButton.setVisibility(visibility);
                activity.trafficButton.setVisibility(visibility);
                activity.highlightButton.setVisibility(visibility);
                // The highlight button's colour follows the highlight.
                ((GradientDrawable) activity.highlightButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), activity.isRouteHighlighted ? 2131034203 : 2131034205));
                ((GradientDrawable) activity.highlightButton.getBackground()).setShape(GradientDrawable.OVAL);
                return;
            case 2:
                // isRouteHighlighted draws the next route red instead of yellow (MapTask 4).
                activity.isRouteHighlighted = !activity.isRouteHighlighted;
                // Icon, colour and shape change together with the flag; the colour pair is the
                // same as the panel's, so both paths show the same state.
                activity.highlightButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), activity.isRouteHighlighted ? 2131165325 : 2131165283));
                ((GradientDrawable) activity.highlightButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), activity.isRouteHighlighted ? 2131034203 : 2131034205));
                ((GradientDrawable) activity.highlightButton.getBackground()).setShape(GradientDrawable.OVAL);
                return;
            case 3:
                // The flag flips even before the map exists; only the map call is skipped then.
                on = !on;
                // The icon follows the flag, not the map's actual traffic state.
                activity.trafficButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), on ? 2131165395 : 2131165414));
                if (activity.map != null) {
                    activity.map.setTrafficEnabled(on);
                }
                return;
            default:
                // The dialog opens only once the map exists.
                if (activity.map == null) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(2131689680));
                View content = activity.getLayoutInflater().inflate(2131427385, null);
                LinearLayout hybridRow = content.findViewById(2131231051);
                LinearLayout terrainRow = content.findViewById(2131231071);
                LinearLayout satelliteRow = content.findViewById(2131231066);
                LinearLayout normalRow = content.findViewById(2131231061);
                // radios[option] is marked below, so this order must follow the option indices the
                // rows store.
                ImageView[] radios = {
                        content.findViewById(2131230963),
                        content.findViewById(2131230983),
                        content.findViewById(2131230976),
                        content.findViewById(2131230972)};
                builder.setView(content);
                // A button with no listener still closes the dialog, leaving the map type as it
                // was.
                builder.setNegativeButton(activity.getString(2131689522), null);
                AlertDialog dialog = builder.create();
                // TYPE_MAP is the option index, 0 when unset; onMapReady reads it back.
                int option = activity.prefs.getInt("TYPE_MAP", 0);
                // A stored value outside 0 to 3 marks no radio instead of indexing past the array.
                if (option >= 0 && option <= 3) {
                    radios[option].setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                }
                // Example: tapping the terrain row closes the dialog, sets map type 3 and stores
                // option 1, so the next opening marks radios[1].
                onMapTypeRow(hybridRow, dialog, 0, 4);
                onMapTypeRow(terrainRow, dialog, 1, 3);
                onMapTypeRow(satelliteRow, dialog, 2, 2);
                onMapTypeRow(normalRow, dialog, 3, 1);
                dialog.show();
                return;
        }
    }

    /**
     * A row of the map type dialog closes it, applies its map type and stores its option index.
     */
    private void onMapTypeRow(LinearLayout row, final AlertDialog dialog, final int option, final int mapType) {
        row.setOnClickListener(v -> {
            // The dialog closes even when the map has gone; the choice is then neither applied nor
            // stored.
            dialog.dismiss();
            if (activity.map != null) {
                activity.map.setMapType(mapType);
                activity.prefsEditor.putInt("TYPE_MAP", option);
                // commit writes synchronously on the UI thread; its boolean result is not checked.
                activity.prefsEditor.commit();
            }
        });
    }
}
