/*
 * Restyles the current-address screen and records the chosen map type when one of its buttons is
 * tapped. One instance is attached per button, told apart only by the action code given at
 * construction. A map-type tap moves the highlight to that button, pushes the type into the
 * activity's googleMap and writes it through prefsEditor under TYPE_MAP3. Any other tap flips the
 * activity's flag and optionsLayout together. All state this code reads and writes lives in public
 * fields of the activity, which are used without null checks except googleMap, so the buttons,
 * prefsEditor and optionsLayout must exist before the first tap.
 */
package app.listeners;

import android.view.View;
import androidx.core.content.ContextCompat;

import com.branenor.direction.directions.activities.CurrentAddressActivity;


public final class CurrentAddressClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 highlights hybridButton and applies type 4, 1 normalButton
     * and type 1, 2 satelliteButton and type 2, 3 terrainButton and type 3, and any other value
     * toggles the options panel.
     */
    public final int action;
    /**
     * The activity whose fields are read and changed directly, so each effect shows at once on the
     * live screen.
     */
    public final CurrentAddressActivity activity;

    /**
     * Nothing is checked here: a negative action or any value above 3 quietly becomes the options
     * toggle.
     */
    public CurrentAddressClickListener(CurrentAddressActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * The tapped view is ignored; the outcome depends only on action and the activity's current
     * fields.
     */
    @Override
    public final void onClick(View view) {
        // Actions 0-3 highlight the tapped map type button, apply that map type and store it; any other action toggles the options layout
        switch (action) {
            // Each map-type case rewrites all four buttons, not just the tapped one, so whichever
            // button held the highlight before loses it; leaving one out would leave two buttons
            // highlighted.
            case 0:
                CurrentAddressActivity currentAddressActivity = activity;
                // Drawable 2131165459 with colour 2131034228 is the pair for the chosen button,
                // and drawable 2131165466 with colour 2131034146 the pair for the other three; the
                // other cases reuse exactly these four ids.
                currentAddressActivity.hybridButton.setBackground(ContextCompat.getDrawable(currentAddressActivity.getApplicationContext(), 2131165459));
                activity.hybridButton.setTextColor(ContextCompat.getColor(currentAddressActivity.getApplicationContext(), 2131034228));
                activity.terrainButton.setTextColor(ContextCompat.getColor(currentAddressActivity.getApplicationContext(), 2131034146));
                activity.terrainButton.setBackground(ContextCompat.getDrawable(currentAddressActivity.getApplicationContext(), 2131165466));
                activity.normalButton.setTextColor(ContextCompat.getColor(currentAddressActivity.getApplicationContext(), 2131034146));
                activity.normalButton.setBackground(ContextCompat.getDrawable(currentAddressActivity.getApplicationContext(), 2131165466));
                activity.satelliteButton.setTextColor(ContextCompat.getColor(currentAddressActivity.getApplicationContext(), 2131034146));
                activity.satelliteButton.setBackground(ContextCompat.getDrawable(currentAddressActivity.getApplicationContext(), 2131165466));
                // googleMap can still be null before the map is ready. The choice is then not
                // shown on the map, but it is still kept in mapType and the preference.
                if (activity.googleMap != null) {
                    // setMapType takes GoogleMap's MAP_TYPE constants, in which 4 is hybrid, 1
                    // normal, 2 satellite and 3 terrain, so each case's value matches the button
                    // it highlights.
                    activity.googleMap.setMapType(4);
                }
                // mapType and the preference hold the GoogleMap constant itself, not the case
                // number: tapping the case-0 button stores 4, while cases 1, 2 and 3 store 1, 2
                // and 3.
                activity.mapType = 4;
                // TYPE_MAP3 is a different key from the TYPE_MAP that MapTypeOptionListener
                // writes, and it holds a GoogleMap constant where that key holds a dialog row
                // index.
                activity.prefsEditor.putInt("TYPE_MAP3", activity.mapType);
                // commit writes synchronously on the UI thread before returning; its success
                // result is ignored.
                activity.prefsEditor.commit();
                return;
            // Same steps as case 0, with the highlight on normalButton and map type 1.
            case 1:
                CurrentAddressActivity currentAddressActivity2 = activity;
                currentAddressActivity2.hybridButton.setBackground(ContextCompat.getDrawable(currentAddressActivity2.getApplicationContext(), 2131165466));
                activity.hybridButton.setTextColor(ContextCompat.getColor(currentAddressActivity2.getApplicationContext(), 2131034146));
                activity.terrainButton.setTextColor(ContextCompat.getColor(currentAddressActivity2.getApplicationContext(), 2131034146));
                activity.terrainButton.setBackground(ContextCompat.getDrawable(currentAddressActivity2.getApplicationContext(), 2131165466));
                activity.normalButton.setTextColor(ContextCompat.getColor(currentAddressActivity2.getApplicationContext(), 2131034228));
                activity.normalButton.setBackground(ContextCompat.getDrawable(currentAddressActivity2.getApplicationContext(), 2131165459));
                activity.satelliteButton.setTextColor(ContextCompat.getColor(currentAddressActivity2.getApplicationContext(), 2131034146));
                activity.satelliteButton.setBackground(ContextCompat.getDrawable(currentAddressActivity2.getApplicationContext(), 2131165466));
                if (activity.googleMap != null) {
                    activity.googleMap.setMapType(1);
                }
                activity.mapType = 1;
                activity.prefsEditor.putInt("TYPE_MAP3", activity.mapType);
                activity.prefsEditor.commit();
                return;
            // Same steps with the highlight on satelliteButton and map type 2; case 3 below uses
            // terrainButton and type 3.
            case 2:
                CurrentAddressActivity currentAddressActivity3 = activity;
                currentAddressActivity3.hybridButton.setBackground(ContextCompat.getDrawable(currentAddressActivity3.getApplicationContext(), 2131165466));
                activity.hybridButton.setTextColor(ContextCompat.getColor(currentAddressActivity3.getApplicationContext(), 2131034146));
                activity.terrainButton.setTextColor(ContextCompat.getColor(currentAddressActivity3.getApplicationContext(), 2131034146));
                activity.terrainButton.setBackground(ContextCompat.getDrawable(currentAddressActivity3.getApplicationContext(), 2131165466));
                activity.normalButton.setTextColor(ContextCompat.getColor(currentAddressActivity3.getApplicationContext(), 2131034146));
                activity.normalButton.setBackground(ContextCompat.getDrawable(currentAddressActivity3.getApplicationContext(), 2131165466));
                activity.satelliteButton.setTextColor(ContextCompat.getColor(currentAddressActivity3.getApplicationContext(), 2131034228));
                activity.satelliteButton.setBackground(ContextCompat.getDrawable(currentAddressActivity3.getApplicationContext(), 2131165459));
                if (activity.googleMap != null) {
                    activity.googleMap.setMapType(2);
                }
                activity.mapType = 2;
                activity.prefsEditor.putInt("TYPE_MAP3", activity.mapType);
                activity.prefsEditor.commit();
                return;
            case 3:
                CurrentAddressActivity currentAddressActivity4 = activity;
                currentAddressActivity4.hybridButton.setBackground(ContextCompat.getDrawable(currentAddressActivity4.getApplicationContext(), 2131165466));
                activity.hybridButton.setTextColor(ContextCompat.getColor(currentAddressActivity4.getApplicationContext(), 2131034146));
                activity.terrainButton.setTextColor(ContextCompat.getColor(currentAddressActivity4.getApplicationContext(), 2131034228));
                activity.terrainButton.setBackground(ContextCompat.getDrawable(currentAddressActivity4.getApplicationContext(), 2131165459));
                activity.normalButton.setTextColor(ContextCompat.getColor(currentAddressActivity4.getApplicationContext(), 2131034146));
                activity.normalButton.setBackground(ContextCompat.getDrawable(currentAddressActivity4.getApplicationContext(), 2131165466));
                activity.satelliteButton.setTextColor(ContextCompat.getColor(currentAddressActivity4.getApplicationContext(), 2131034146));
                activity.satelliteButton.setBackground(ContextCompat.getDrawable(currentAddressActivity4.getApplicationContext(), 2131165466));
                if (activity.googleMap != null) {
                    activity.googleMap.setMapType(3);
                }
                activity.mapType = 3;
                activity.prefsEditor.putInt("TYPE_MAP3", activity.mapType);
                activity.prefsEditor.commit();
                return;
            // Any action other than 0 to 3 lands here. flag mirrors optionsLayout, true while
            // VISIBLE and false while GONE, and each tap flips both together. If flag starts out
            // of step with the layout's real visibility, the first tap only sets the state the
            // layout already has.
            default:
                CurrentAddressActivity currentAddressActivity5 = activity;
                if (!currentAddressActivity5.flag) {
                    currentAddressActivity5.flag = true;
                    currentAddressActivity5.optionsLayout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    currentAddressActivity5.flag = false;
                    currentAddressActivity5.optionsLayout.setVisibility(View.GONE);
                    return;
                }
        }
    }
}
