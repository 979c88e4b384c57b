/*
 * Drives most buttons of the distance-map activity through one listener, with actionId picking the
 * action. Ids 1 to 5 switch a five-tab bar by restyling each label and icon pair, and ids 1, 2 and
 * 4 also set a path mode. Id 3 also opens the measurement panel with distance and area in several
 * units. Ids 7 to 10 choose the map type, ids 6 and 11 to 13 work on the selected route point
 * through the activity's RoutePointEditor, and id 14 closes the activity. Any other id toggles the
 * path mode, and all state read or written lives in the activity.
 */
package app.map.routing;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.location.Location;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import app.measure.RoutePointEditor;
import app.measure.ViewActionCommand;
import com.branenor.direction.directions.R;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;
import com.google.android.gms.maps.model.LatLng;
import geometry.MapGeometry;
import styling.ViewStyler;

import java.text.NumberFormat;

/**
 * actionId is fixed at construction, so a listener keeps one action for its whole life. Case 3
 * passes this same instance on to CheckedChangeListener and AddressDialogClickListener, which read
 * activity from it.
 */
public final class MapActionClickListener implements View.OnClickListener {
    public final Map4DistanceMapActivity activity;
    public final int actionId;

    public MapActionClickListener(Map4DistanceMapActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The local copy shadows the field, and every case below works through it.
        final Map4DistanceMapActivity activity = this.activity;
        switch (actionId) {
            case 0: {
                Location lastLocation = activity.lastLocation;
                if (lastLocation != null) {
                    lastLocation.getLatitude();
                    activity.lastLocation.getLongitude();
                }
                break;
            }

            // Tab 1 sets path mode 2 and hides layoutSix, layoutOne and layoutTwo. The first label
            // and icon get text 2131034165, tint 2131034228 and image 2131165449, while the other
            // four pairs get 2131034145 and image 2131165452. Cases 2 to 5 follow the same pattern
            // for the second to fifth pair.
            case 1: {
                final int overlayColor = Map4DistanceMapActivity.semiTransparentBlack;
                activity.setPathMode(2);
                activity.layoutSix.setVisibility(View.GONE);
                ViewStyler.setTextColor(activity, 2131034165, activity.labelOne);
                ViewStyler.setTint(activity, 2131034228, activity.iconOne);
                activity.layoutOne.setVisibility(View.GONE);
                activity.layoutTwo.setVisibility(View.GONE);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelTwo);
                ViewStyler.setTint(activity, 2131034145, activity.iconTwo);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelThree);
                ViewStyler.setTint(activity, 2131034145, activity.iconThree);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelFour);
                ViewStyler.setTint(activity, 2131034145, activity.iconFour);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelFive);
                ViewStyler.setTint(activity, 2131034145, activity.iconFive);
                ViewStyler.setImage(activity, 2131165449, activity.iconOne);
                ViewStyler.setImage(activity, 2131165452, activity.iconTwo);
                ViewStyler.setImage(activity, 2131165452, activity.iconThree);
                ViewStyler.setImage(activity, 2131165452, activity.iconFour);
                ViewStyler.setImage(activity, 2131165452, activity.iconFive);
                break;
            }

            // Tab 2 sets path mode 1 and marks the second pair, hiding the same three panels as
            // tab 1.
            case 2:
                activity.layoutSix.setVisibility(View.GONE);
                activity.setPathMode(1);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelOne);
                ViewStyler.setTint(activity, 2131034145, activity.iconOne);
                activity.layoutOne.setVisibility(View.GONE);
                activity.layoutTwo.setVisibility(View.GONE);
                ViewStyler.setTextColor(activity, 2131034165, activity.labelTwo);
                ViewStyler.setTint(activity, 2131034228, activity.iconTwo);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelThree);
                ViewStyler.setTint(activity, 2131034145, activity.iconThree);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelFour);
                ViewStyler.setTint(activity, 2131034145, activity.iconFour);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelFive);
                ViewStyler.setTint(activity, 2131034145, activity.iconFive);
                ViewStyler.setImage(activity, 2131165452, activity.iconOne);
                ViewStyler.setImage(activity, 2131165449, activity.iconTwo);
                ViewStyler.setImage(activity, 2131165452, activity.iconThree);
                ViewStyler.setImage(activity, 2131165452, activity.iconFour);
                ViewStyler.setImage(activity, 2131165452, activity.iconFive);
                break;

            // Tab 3 sets no path mode. It opens the measurement panel, shows layoutOne, layoutTwo
            // and the unit checkbox, and marks the third pair.
            case 3: {
                activity.layoutSix.setVisibility(View.GONE);
                // The views are looked up again on each click, so the two listeners set below
                // replace any set by an earlier click.
                CheckBox checkBox = activity.findViewById(R.id.check_box_measure);
                // The box starts from the static useMetric flag. CheckedChangeListener mode 0 then
                // inverts that flag and stores the new state on each change.
                checkBox.setChecked(Map4DistanceMapActivity.useMetric);
                checkBox.setOnCheckedChangeListener(
                        new CheckedChangeListener(this, 0));
                // The area comes from the activity's current points, and the labels below present
                // the result as square metres.
                double area = MapGeometry.computeArea(activity.points);
                TextView distanceText = activity.findViewById(R.id.distance_text);
                TextView areaText = activity.findViewById(R.id.area_text);
                ImageView close_button =
                        activity.findViewById(R.id.close_button);
                // AddressDialogClickListener kind 0 hides layoutTwo, layoutOne and this checkbox
                // again, which undoes the three visibility calls just below.
                close_button.setOnClickListener(
                        new AddressDialogClickListener(this, checkBox, 0));

                activity.layoutTwo.setVisibility(View.VISIBLE);
                activity.layoutOne.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.VISIBLE);

                // Both texts share this static format, so its settings decide how every line below
                // is rounded.
                NumberFormat numberFormat = Map4DistanceMapActivity.preciseNumberFormat;

                // totalDistance is shown in metres and divided by exact factors: 1000 for km,
                // 0.3048 for ft, 0.9144 for yd, 1609.344 for mi and 1852 for nautical miles. For
                // 1609.344 m the lines read 1.609344 km, 5280 ft, 1760 yd, 1 mi and about 0.869
                // nautical miles, before formatting. Only the m, ft and yd lines are clamped at
                // zero.
                distanceText.setText(
                        numberFormat.format(Math.max(0f, activity.totalDistance)) + " m" +
                                "\n" + numberFormat.format(activity.totalDistance / 1000f) +
                                " km" + "\n" + "\n" + numberFormat.format(
                                        Math.max(0f, activity.totalDistance / 0.3048f)) + " ft" +

                                "\n" + numberFormat.format(
                                        Math.max(0.0, activity.totalDistance / 0.9144)) + " yd" +
                                "\n" + numberFormat.format(activity.totalDistance / 1609.344f) +
                                " mi" + "\n" +
                                numberFormat.format(activity.totalDistance / 1852.0f) +
                                " nautical miles");
                // The area factors are 10000 for ha, 1000000 for km², 0.09290304 for ft²,
                // 4046.8726099 for the U.S. survey acre and 2589988.110336 for mi². For 10000 m²
                // that gives 1 ha, 0.01 km², about 107639 ft², about 2.471 ac and about 0.00386
                // mi². Only the m² and ft² lines are clamped at zero.
                areaText.setText(

                        numberFormat.format(Math.max(0.0, area)) + " m" + "\u00b2" + "\n" +
                                numberFormat.format(area / 10000.0) + " ha" + "\n" +
                                numberFormat.format(area / 1000000.0) + " km" + "\u00b2"
                                + "\n" + "\n" + numberFormat.format(
                                        Math.max(0.0, area / 0.09290304)) + " ft" + "\u00b2" +
                                "\n" + numberFormat.format(area / 4046.8726099) +
                                " ac (U.S. Survey)" + "\n" +
                                numberFormat.format(area / 2589988.110336) + " mi" +
                                "\u00b2");
                // The third pair is marked here. The first icon and second label take 2131034145
                // through ContextCompat directly rather than through ViewStyler.
                ViewStyler.setTextColor(activity, 2131034145, activity.labelOne);
                activity.iconOne.setColorFilter(
                        ContextCompat.getColor(activity.getApplicationContext(), 2131034145));
                activity.labelTwo.setTextColor(
                        ContextCompat.getColor(activity.getApplicationContext(), 2131034145));
                ViewStyler.setTint(activity, 2131034145, activity.iconTwo);
                ViewStyler.setTextColor(activity, 2131034165, activity.labelThree);
                ViewStyler.setTint(activity, 2131034228, activity.iconThree);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelFour);
                ViewStyler.setTint(activity, 2131034145, activity.iconFour);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelFive);
                ViewStyler.setTint(activity, 2131034145, activity.iconFive);
                ViewStyler.setImage(activity, 2131165452, activity.iconOne);
                ViewStyler.setImage(activity, 2131165452, activity.iconTwo);
                ViewStyler.setImage(activity, 2131165449, activity.iconThree);
                ViewStyler.setImage(activity, 2131165452, activity.iconFour);
                ViewStyler.setImage(activity, 2131165452, activity.iconFive);
                break;
            }

            // Tab 4 sets path mode 3, hides the three panels and marks the fourth pair.
            case 4: {
                final int overlayColor = Map4DistanceMapActivity.semiTransparentBlack;
                activity.setPathMode(3);
                activity.layoutSix.setVisibility(View.GONE);
                activity.layoutOne.setVisibility(View.GONE);
                activity.layoutTwo.setVisibility(View.GONE);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelOne);
                ViewStyler.setTint(activity, 2131034145, activity.iconOne);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelTwo);
                ViewStyler.setTint(activity, 2131034145, activity.iconTwo);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelThree);
                ViewStyler.setTint(activity, 2131034145, activity.iconThree);
                ViewStyler.setTextColor(activity, 2131034165, activity.labelFour);
                ViewStyler.setTint(activity, 2131034228, activity.iconFour);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelFive);
                ViewStyler.setTint(activity, 2131034145, activity.iconFive);
                ViewStyler.setImage(activity, 2131165452, activity.iconOne);
                ViewStyler.setImage(activity, 2131165452, activity.iconTwo);
                ViewStyler.setImage(activity, 2131165452, activity.iconThree);
                ViewStyler.setImage(activity, 2131165449, activity.iconFour);
                ViewStyler.setImage(activity, 2131165452, activity.iconFive);
                break;
            }

            // Tab 5 is the only tab that shows layoutSix, and it sets no path mode. It marks the
            // fifth pair and gives layoutThree, layoutFour and layoutFive NoopClickListener
            // instances. Those replace any earlier listeners on the three layouts, and their
            // clicks do nothing.
            case 5:
                activity.layoutSix.setVisibility(View.VISIBLE);
                activity.layoutOne.setVisibility(View.GONE);
                activity.layoutTwo.setVisibility(View.GONE);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelOne);
                ViewStyler.setTint(activity, 2131034145, activity.iconOne);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelTwo);
                ViewStyler.setTint(activity, 2131034145, activity.iconTwo);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelThree);
                ViewStyler.setTint(activity, 2131034145, activity.iconThree);
                ViewStyler.setTextColor(activity, 2131034145, activity.labelFour);
                ViewStyler.setTint(activity, 2131034145, activity.iconFour);
                ViewStyler.setTextColor(activity, 2131034165, activity.labelFive);
                ViewStyler.setTint(activity, 2131034228, activity.iconFive);
                ViewStyler.setImage(activity, 2131165452, activity.iconOne);
                ViewStyler.setImage(activity, 2131165452, activity.iconTwo);
                ViewStyler.setImage(activity, 2131165452, activity.iconThree);
                ViewStyler.setImage(activity, 2131165452, activity.iconFour);
                ViewStyler.setImage(activity, 2131165449, activity.iconFive);

                activity.layoutThree.setOnClickListener(new NoopClickListener(1));
                activity.layoutFour.setOnClickListener(new NoopClickListener(2));
                activity.layoutFive.setOnClickListener(new NoopClickListener(3));
                break;

            // Nothing happens without a pathView. With no selection (index below zero) a short
            // toast appears. Otherwise, if the index is within getPoints(), a ViewActionCommand
            // for that point with argument 1 is pushed on the editor's undo stack. An exception in
            // this step is caught and ends the click with no message.
            case 6: {
                RoutePointEditor editor = activity.pathView;
                if (editor != null) {
                    int selectedIndex = editor.getSelectedIndex();
                    if (selectedIndex < 0) {
                        // Nothing selected
                        Toast.makeText(activity.getApplicationContext(),
                                activity.getString(2131689612), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            RoutePointEditor current = activity.pathView;
                            if (selectedIndex >= 0) {
                                if (selectedIndex < current.getPoints().size()) {
                                    current.undoStack.pushAction(
                                            new ViewActionCommand(
                                                    current, selectedIndex, current.getPoints().get(selectedIndex),
                                                    1));
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }
                break;
            }

            // Cases 7 to 10 form one map-type selector. Case 7 highlights hybridButton for type
            // 4, case 8 normalButton for type 1, case 9 satelliteButton for type 2, and case 10
            // terrainButton for type 3.
            case 7: {
                int selectedColor = 2131034228;
                int normalColor = 2131034146;
                int normalBackground = 2131165466;
                int selectedBackground = 2131165459;
                // Only the chosen button gets selectedBackground and selectedColor. The other
                // three are reset to normalBackground and normalColor, so exactly one of the four
                // stays highlighted; cases 8 to 10 do the same.
                activity.hybridButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), selectedBackground));
                ViewStyler.setTextColor(activity, selectedColor, activity.hybridButton);
                ViewStyler.setTextColor(activity, normalColor, activity.terrainButton);
                activity.terrainButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.normalButton);
                activity.normalButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.satelliteButton);
                activity.satelliteButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                // setMapType runs only once the map exists. mapType and "TYPE_MAP3" are written
                // either way, so a choice made while map is null is still kept in the field and
                // the preferences.
                GoogleMap controller = activity.map;
                if (controller != null) {
                    controller.setMapType(4);
                }
                activity.mapType = 4;
                activity.prefsEditor.putInt("TYPE_MAP3", 4);
                activity.prefsEditor.commit();
                break;
            }

            case 8: {
                int selectedColor = 2131034228;
                int normalColor = 2131034146;
                int normalBackground = 2131165466;
                int selectedBackground = 2131165459;
                activity.hybridButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.hybridButton);
                ViewStyler.setTextColor(activity, normalColor, activity.terrainButton);
                activity.terrainButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, selectedColor, activity.normalButton);
                activity.normalButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), selectedBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.satelliteButton);
                activity.satelliteButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                GoogleMap controller = activity.map;
                if (controller != null) {
                    controller.setMapType(1);
                }
                activity.mapType = 1;
                activity.prefsEditor.putInt("TYPE_MAP3", 1);
                activity.prefsEditor.commit();
                break;
            }

            case 9: {
                int selectedColor = 2131034228;
                int normalColor = 2131034146;
                int normalBackground = 2131165466;
                int selectedBackground = 2131165459;
                activity.hybridButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.hybridButton);
                ViewStyler.setTextColor(activity, normalColor, activity.terrainButton);
                activity.terrainButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.normalButton);
                activity.normalButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, selectedColor, activity.satelliteButton);

                activity.satelliteButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), selectedBackground));
                GoogleMap controller = activity.map;
                if (controller != null) {
                    controller.setMapType(2);
                }
                activity.mapType = 2;
                activity.prefsEditor.putInt("TYPE_MAP3", 2);
                activity.prefsEditor.commit();
                break;
            }

            case 10: {
                int selectedColor = 2131034228;
                int normalColor = 2131034146;
                int normalBackground = 2131165466;
                int selectedBackground = 2131165459;
                activity.hybridButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.hybridButton);
                ViewStyler.setTextColor(activity, selectedColor, activity.terrainButton);
                activity.terrainButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), selectedBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.normalButton);
                activity.normalButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                ViewStyler.setTextColor(activity, normalColor, activity.satelliteButton);
                activity.satelliteButton.setBackground(
                        ContextCompat.getDrawable(activity.getApplicationContext(), normalBackground));
                GoogleMap controller = activity.map;
                if (controller != null) {
                    controller.setMapType(3);
                }
                activity.mapType = 3;
                activity.prefsEditor.putInt("TYPE_MAP3", 3);
                activity.prefsEditor.commit();
                break;
            }

            // Clears the editing state: pendingFlag goes off, the selection is cleared and the
            // undo stack is emptied. The try covers only the two editor calls, so statusText,
            // panelFour and panelSix are hidden even when one of them throws. Nothing happens
            // without a pathView.
            case 11: {
                RoutePointEditor editor = activity.pathView;
                if (editor != null) {
                    activity.pendingFlag = false;
                    try {
                        editor.clearSelection();
                        editor.undoStack.clear();
                    } catch (Exception ex) {
                    }
                    activity.statusText.setVisibility(View.GONE);
                    activity.panelFour.setVisibility(View.GONE);
                    activity.panelSix.setVisibility(View.GONE);
                }
                break;
            }

            // Needs both pathView and map. It moves the selection with selectNext, shows
            // statusText and panelFour, hides panelSix, and writes the selected point as
            // "latitude,longitude", e.g. "48.85,2.35". A null selection leaves the previous text
            // in place. An exception stops the remaining steps where it occurs and is caught.
            case 12: {
                RoutePointEditor editor = activity.pathView;
                if (editor != null && activity.map != null) {
                    try {
                        activity.pendingFlag = false;
                        editor.selectNext();
                        activity.statusText.setVisibility(View.VISIBLE);
                        activity.panelFour.setVisibility(View.VISIBLE);
                        activity.panelSix.setVisibility(View.GONE);
                        LatLng selected = activity.pathView.getLatLongiSelected();
                        if (selected != null) {
                            activity.statusText.setText(selected.latitude + "," + selected.longitude);
                        }
                    } catch (Exception ex) {
                    }
                }
                break;
            }

            // Toggles pendingFlag: turning it on shows panelFour and panelSix, and turning it off
            // hides both. statusText is hidden in either case.
            case 13:
                if (!activity.pendingFlag) {
                    activity.pendingFlag = true;
                    activity.statusText.setVisibility(View.GONE);
                    activity.panelFour.setVisibility(View.VISIBLE);
                    activity.panelSix.setVisibility(View.VISIBLE);
                } else {
                    activity.pendingFlag = false;
                    activity.statusText.setVisibility(View.GONE);
                    activity.panelFour.setVisibility(View.GONE);
                    activity.panelSix.setVisibility(View.GONE);
                }
                break;

            case 14:
                activity.finish();
                break;

            // Any other id toggles pathMode: 1 becomes 2, and every other mode, 2 and 3 included,
            // becomes 1. Repeated clicks starting from mode 3 therefore give 3, 1, 2, 1.
            default: {
                if (activity.pathMode == 1) {
                    activity.setPathMode(2);
                } else {
                    if (activity.pathMode == 2) {
                        boolean connected;
                        int detectedType = MapDefaults.NONE;
                        ConnectivityManager connectivityManager = (ConnectivityManager)
                                activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                        // With no active network, connected is false; otherwise the network must
                        // be both available and connected.
                        if (connectivityManager.getActiveNetworkInfo() != null) {
                            connected = connectivityManager.getActiveNetworkInfo().isAvailable() &&
                                    connectivityManager.getActiveNetworkInfo().isConnected();
                        } else {
                            connected = false;
                        }
                        if (connected) {
                            int overlayColor = Map4DistanceMapActivity.semiTransparentBlack;
                        }
                    }
                    // Reached for every mode except 1, after the connectivity check when the mode
                    // was 2.
                    activity.setPathMode(1);
                }
                break;
            }
        }
    }
}
