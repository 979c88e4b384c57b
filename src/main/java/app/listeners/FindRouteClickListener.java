package app.listeners;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branenor.direction.directions.activities.FindRouteActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import app.measure.MapController;

/**
 * One click listener serves FindRouteActivity by action. 0 toggles the expanded panel, 1 toggles
 * traffic, 2 toggles the route mode, and any other value opens the map type dialog.
 */
public final class FindRouteClickListener implements View.OnClickListener {
    public final int action;
    public final FindRouteActivity activity;

    public FindRouteClickListener(FindRouteActivity findRouteActivity, int i) {
        this.action = i;
        this.activity = findRouteActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                FindRouteActivity findRouteActivity = activity;
                if (!findRouteActivity.isExpanded) {
                    // Expanding shows expandedLayout and locateButton, and collapsing hides them.
                    // modeButton's background must be a GradientDrawable, or the cast throws.
                    // setShape(1) is GradientDrawable.OVAL.
                    findRouteActivity.isExpanded = true;
                    findRouteActivity.btnStop.setImageDrawable(ContextCompat.getDrawable(findRouteActivity.getApplicationContext(), 2131165337));
                    activity.btnInfo.setVisibility(View.VISIBLE);
                    activity.btnPlay.setVisibility(View.VISIBLE);
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034164));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(1);
                } else {
                    findRouteActivity.isExpanded = false;
                    findRouteActivity.btnStop.setImageDrawable(ContextCompat.getDrawable(findRouteActivity.getApplicationContext(), 2131165351));
                    activity.btnInfo.setVisibility(View.GONE);
                    activity.btnPlay.setVisibility(View.GONE);
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034203));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(1);
                }
                // The mode button colour finally follows the route mode
                if (!activity.isAltMode) {
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034205));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(1);
                    return;
                } else {
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034203));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(1);
                    return;
                }
            case 1:
                FindRouteActivity findRouteActivity2 = activity;
                // The traffic icon is shown on locateButton. When turning traffic on, trafficOn
                // becomes true even if mapController is null, and only the map call is skipped.
                if (!findRouteActivity2.trafficOn) {
                    findRouteActivity2.btnPlay.setImageDrawable(ContextCompat.getDrawable(findRouteActivity2.getApplicationContext(), 2131165395));
                    MapController mapController = activity.mapController;
                    if (mapController != null) {
                        mapController.setTrafficEnabled(true);
                    }
                    activity.trafficOn = true;
                    return;
                }
                // trafficOn is cleared before the null check, so the flag always flips back to
                // off.
                findRouteActivity2.trafficOn = false;
                findRouteActivity2.btnPlay.setImageDrawable(ContextCompat.getDrawable(findRouteActivity2.getApplicationContext(), 2131165414));
                MapController mapController2 = activity.mapController;
                if (mapController2 != null) {
                    mapController2.setTrafficEnabled(false);
                    return;
                }
                return;
            case 2:
                FindRouteActivity findRouteActivity3 = activity;
                // isAltMode decides which icon and colour modeButton gets. Case 0 reads the same
                // flag to pick the button's final colour.
                if (!findRouteActivity3.isAltMode) {
                    findRouteActivity3.isAltMode = true;
                    findRouteActivity3.modeButton.setImageDrawable(ContextCompat.getDrawable(findRouteActivity3.getApplicationContext(), 2131165325));
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034203));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(1);
                    return;
                } else {
                    findRouteActivity3.modeButton.setImageDrawable(ContextCompat.getDrawable(findRouteActivity3.getApplicationContext(), 2131165283));
                    ((GradientDrawable) activity.modeButton.getBackground()).setColor(ContextCompat.getColor(activity.getApplicationContext(), 2131034205));
                    ((GradientDrawable) activity.modeButton.getBackground()).setShape(1);
                    activity.isAltMode = false;
                    return;
                }
            default:
                FindRouteActivity findRouteActivity4 = activity;
                // The dialog opens only once mapController exists; before that the click does
                // nothing.
                if (findRouteActivity4.mapController != null) {
                    // Map type picker dialog; the stored TYPE_MAP choice is marked
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(findRouteActivity4);
                    String string = activity.getString(2131689680);
                    alertDialogBuilder.setTitle(string);
                    // The dialog's content is inflated with no parent, and the dialog itself hosts
                    // it.
                    View inflate = activity.getLayoutInflater().inflate(2131427385, null);
                    LinearLayout linearLayout = (LinearLayout) inflate.findViewById(2131231051);
                    LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(2131231071);
                    LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(2131231066);
                    LinearLayout linearLayout4 = (LinearLayout) inflate.findViewById(2131231061);
                    ImageView imageView = (ImageView) inflate.findViewById(2131230963);
                    ImageView imageView2 = (ImageView) inflate.findViewById(2131230983);
                    ImageView imageView3 = (ImageView) inflate.findViewById(2131230976);
                    ImageView imageView4 = (ImageView) inflate.findViewById(2131230972);
                    alertDialogBuilder.setView(inflate);
                    alertDialogBuilder.setNegativeButton(activity.getString(2131689522), null);
                    AlertDialog create = alertDialogBuilder.create();
                    // TYPE_MAP defaults to 0 when unset, so option 0 is marked. A stored value
                    // outside 0 to 3 marks no option.
                    int i = activity.prefs.getInt("TYPE_MAP", 0);
                    if (i == 0) {
                        imageView.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                    } else if (i == 1) {
                        imageView2.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                    } else if (i == 2) {
                        imageView3.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                    } else if (i == 3) {
                        imageView4.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(), 2131165428));
                    }
                    // Each row gets its option index and the dialog, so that picking a row can
                    // close it.
                    linearLayout.setOnClickListener(new MapTypeOptionListener(this, create, 0));
                    linearLayout2.setOnClickListener(new MapTypeOptionListener(this, create, 1));
                    linearLayout3.setOnClickListener(new MapTypeOptionListener(this, create, 2));
                    linearLayout4.setOnClickListener(new MapTypeOptionListener(this, create, 3));
                    create.show();
                    return;
                }
                return;
        }
    }
}
