/*
 * Runs the route screen's floating controls, with the action code fixed at construction choosing
 * what a tap does. Code 0 expands or collapses the menu, code 1 toggles traffic and code 2
 * switches between two route modes. Any other code opens a map-type dialog, whose rows are handled
 * by MapTypeOptionListener instances that reach the activity back through this listener. State
 * lives in the activity's isExpanded, trafficOn and isAltMode flags. The mode button's colour is
 * written by both code 0 and code 2, which pick the same colour for each mode, so the two never
 * disagree.
 */
package app.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branenor.direction.directions.activities.FindRouteActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import com.google.android.gms.maps.GoogleMap;

public final class FindRouteClickListener implements View.OnClickListener {
    /**
     * 0 menu, 1 traffic, 2 route mode, anything else the map-type dialog; no value is rejected.
     */
    public final int action;
    /**
     * Also read by MapTypeOptionListener as owner.activity, to apply and persist the picked type.
     */
    public final FindRouteActivity activity;

    public FindRouteClickListener(FindRouteActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tapped view is unused; behaviour comes only from action and the activity's flags.
        switch (action) {
            case 0:
                if (!activity.isExpanded) {
                    // Expanding shows mapTypeButton and trafficButton, and collapsing hides them.
                    // modeButton's background must be a GradientDrawable, or the cast throws.
                    // setShape(1) is GradientDrawable.OVAL.
                    activity.isExpanded = true;
                    // The menu icon tracks isExpanded: this drawable while expanded, 2131165351
                    // while collapsed.
                    activity.menuButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165337));
                    activity.mapTypeButton.setVisibility(View.VISIBLE);
                    activity.trafficButton.setVisibility(View.VISIBLE);
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034164));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(GradientDrawable.OVAL);
                } else {
                    activity.isExpanded = false;
                    activity.menuButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165351));
                    activity.mapTypeButton.setVisibility(View.GONE);
                    activity.trafficButton.setVisibility(View.GONE);
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034203));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(GradientDrawable.OVAL);
                }
                // The mode button colour finally follows the route mode
                if (!activity.isAltMode) {
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034205));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(GradientDrawable.OVAL);
                    return;
                } else {
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034203));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(GradientDrawable.OVAL);
                    return;
                }
            case 1:
                // The traffic icon is shown on trafficButton. When turning traffic on, trafficOn
                // becomes true even if mapController is null, and only the map call is skipped.
                if (!activity.trafficOn) {
                    // Drawable 2131165395 is shown while traffic is on and 2131165414 while it is
                    // off, so after each tap the icon matches trafficOn.
                    activity.trafficButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165395));
                    GoogleMap mapController = activity.mapController;
                    if (mapController != null) {
                        mapController.setTrafficEnabled(true);
                    }
                    activity.trafficOn = true;
                    return;
                }
                activity.trafficOn = false;
                activity.trafficButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165414));
                GoogleMap mapController = activity.mapController;
                if (mapController != null) {
                    mapController.setTrafficEnabled(false);
                    return;
                }
                return;
            // Flips isAltMode and restyles modeButton. True pairs icon 2131165325 with colour
            // 2131034203, and false pairs icon 2131165283 with colour 2131034205. These are the
            // colours case 0 reapplies for each mode, so opening or closing the menu keeps the
            // mode's colour.
            case 2:
                if (!activity.isAltMode) {
                    activity.isAltMode = true;
                    activity.modeButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165325));
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034203));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(GradientDrawable.OVAL);
                    return;
                } else {
                    activity.modeButton.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165283));
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034205));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(GradientDrawable.OVAL);
                    activity.isAltMode = false;
                    return;
                }
            default:
                // With no map yet, the tap is ignored and no dialog opens.
                if (activity.mapController != null) {
                    // Map type picker dialog; the stored TYPE_MAP choice is marked
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    // Layout 2131427385 must contain the four option rows and four radio images at
                    // these ids; a missing id gives null from findViewById and a throw on first
                    // use.
                    String title = activity.getString(2131689680);
                    alertDialogBuilder.setTitle(title);
                    View content = activity.getLayoutInflater().inflate(2131427385, null);
                    LinearLayout btNormal = (LinearLayout) content.findViewById(2131231051);
                    LinearLayout btSatellite = (LinearLayout) content.findViewById(2131231071);
                    LinearLayout btTerrain = (LinearLayout) content.findViewById(2131231066);
                    LinearLayout btHybrid = (LinearLayout) content.findViewById(2131231061);
                    ImageView radioNormal = (ImageView) content.findViewById(2131230963);
                    ImageView radioSatellite = (ImageView) content.findViewById(2131230983);
                    ImageView radioTerrain = (ImageView) content.findViewById(2131230976);
                    ImageView radioHybrid = (ImageView) content.findViewById(2131230972);
                    alertDialogBuilder.setView(content);
                    // A negative button with a null listener only dismisses the dialog.
                    alertDialogBuilder.setNegativeButton(activity.getString(2131689522), null);
                    // The dialog is created before the option listeners because each
                    // MapTypeOptionListener needs it in order to dismiss it on a pick.
                    AlertDialog dialog = alertDialogBuilder.create();
                    // TYPE_MAP holds the row index 0 to 3 saved by MapTypeOptionListener, and
                    // reads as 0 when absent, so the first row is marked. Only the matching radio
                    // gets drawable 2131165428 and the rest keep the layout's image, so a stored
                    // value outside 0 to 3 marks none.
                    int savedType = activity.prefs.getInt("TYPE_MAP", 0);
                    if (savedType == 0) {
                        radioNormal.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                    } else if (savedType == 1) {
                        radioSatellite.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                    } else if (savedType == 2) {
                        radioTerrain.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                    } else if (savedType == 3) {
                        radioHybrid.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                    }
                    // Each row's listener gets the same index the marking above tests, so
                    // reopening the dialog marks the row that was last picked.
                    btNormal.setOnClickListener(new MapTypeOptionListener(this, dialog, 0));
                    btSatellite.setOnClickListener(new MapTypeOptionListener(this, dialog, 1));
                    btTerrain.setOnClickListener(new MapTypeOptionListener(this, dialog, 2));
                    btHybrid.setOnClickListener(new MapTypeOptionListener(this, dialog, 3));
                    dialog.show();
                    return;
                }
                return;
        }
    }
}
