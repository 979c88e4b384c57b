/*
 * Drives the map screen's controls from one click listener, where the fixed action number chooses
 * what a click does. Five actions form a tab group that switches the unit mode, shows or hides the
 * bottom layouts and highlights one title/icon pair; one of them fills the length and area panels
 * from the traced path. Four actions act as a map-type radio group that sets the GoogleMap type
 * and stores it under "TYPE_MAP3". Others work on the PolygonEditor overlay's selection and undo
 * stack, toggle route mode and its menus, close the screen, or flip the unit mode. State lives in
 * the Map3 activity's fields and preferences editor; the listener keeps only its two final fields.
 */
package app.map.ui;

import android.location.Location;
import androidx.core.content.ContextCompat;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branenor.direction.directions.Map3;
import com.branenor.direction.directions.R;
import com.google.android.gms.maps.model.LatLng;

import app.map.routing.LatLngPair;
import app.map.routing.MapDefaults;
import geometry.MapGeometry;
import styling.ViewStyler;
import com.google.android.gms.maps.GoogleMap;
import app.measure.MarkerAction;
import app.measure.PolygonEditor;
import app.map.routing.AddressDialogClickListener;
import app.map.routing.CheckedChangeListener;

import java.text.NumberFormat;

// Handles the clicks of the map screen's buttons; the action index selects the button.
public final class MapButtonListener implements View.OnClickListener {
    /**
     * Chooses the branch of onClick: 0 to 14 have their own cases, and any other value toggles the
     * unit mode between 1 and 2.
     */
    public final int action;
    /**
     * The Map3 activity whose views, fields and preferences editor every branch works on; the
     * listener holds no state of its own.
     */
    public final Map3 map;

    public MapButtonListener(Map3 map, int action) {
        this.action = action;
        this.map = map;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Map3 map = this.map;
        switch (this.action) {
            case 0:
                {
                    Location location = map.lastLocation;
                    if (location != null) {
                        location.getLatitude();
                        map.lastLocation.getLongitude();
                    }
                    return;
                }
            // First of five tab-like branches, 1 to 5. Each gives one title/icon pair the colours
            // 2131034165 and 2131034228 and every other pair 2131034145. Here the
            // titleView/mapTypeNormalIcon pair is chosen, the unit mode becomes 2 and all three
            // bottom layouts are hidden.
            case 1:
                {
                    int flag = Map3.traceColor;
                    map.setUnitMode(2);
                    map.bottomLayoutThree.setVisibility(View.GONE);
                    ViewStyler.setTint(map, 2131034228, map.mapTypeNormalIcon);
                    ViewStyler.setTextColor(map, 2131034165, map.titleView);
                    map.bottomLayoutOne.setVisibility(View.GONE);
                    map.bottomLayoutTwo.setVisibility(View.GONE);
                    ViewStyler.setTextColor(map, 2131034145, map.secondTitleView);
                    ViewStyler.setTint(map, 2131034145, map.mapTypeSatelliteIcon);
                    ViewStyler.setTextColor(map, 2131034145, map.thirdTitleView);
                    ViewStyler.setTint(map, 2131034145, map.mapTypeTerrainIcon);
                    ViewStyler.setTextColor(map, 2131034145, map.fourthTitleView);
                    ViewStyler.setTint(map, 2131034145, map.mapTypeHybridIcon);
                    ViewStyler.setTextColor(map, 2131034145, map.fifthTitleView);
                    ViewStyler.setTint(map, 2131034145, map.zoomInIcon);
                    return;
                }
            // Chooses the secondTitleView/mapTypeSatelliteIcon pair and unit mode 1, with all
            // three bottom layouts hidden.
            case 2:
                map.bottomLayoutThree.setVisibility(View.GONE);
                map.setUnitMode(1);
                ViewStyler.setTextColor(map, 2131034145, map.titleView);
                ViewStyler.setTint(map, 2131034145, map.mapTypeNormalIcon);
                map.bottomLayoutOne.setVisibility(View.GONE);
                map.bottomLayoutTwo.setVisibility(View.GONE);
                ViewStyler.setTint(map, 2131034228, map.mapTypeSatelliteIcon);
                ViewStyler.setTextColor(map, 2131034165, map.secondTitleView);
                ViewStyler.setTextColor(map, 2131034145, map.thirdTitleView);
                ViewStyler.setTint(map, 2131034145, map.mapTypeTerrainIcon);
                ViewStyler.setTextColor(map, 2131034145, map.fourthTitleView);
                ViewStyler.setTint(map, 2131034145, map.mapTypeHybridIcon);
                ViewStyler.setTextColor(map, 2131034145, map.fifthTitleView);
                ViewStyler.setTint(map, 2131034145, map.zoomInIcon);
                return;
            // Chooses the thirdTitleView/mapTypeTerrainIcon pair without changing the unit mode,
            // and fills the two result panels in layouts one and two from the traced path.
            case 3:
                {
                    map.bottomLayoutThree.setVisibility(View.GONE);
                    CheckBox checkBox = (CheckBox) map.findViewById(R.id.check_unit);
                    // The check box starts from the shared Map3.isMetric flag. Setting the
                    // listener replaces any earlier one, so repeated clicks still leave a single
                    // CheckedChangeListener attached.
                    checkBox.setChecked(Map3.isMetric);
                    checkBox.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
                    // The area is computed again from tracePoints on every click, while the length
                    // is read from the stored traceLength field.
                    double area = MapGeometry.computeArea(map.tracePoints);
                    TextView lengthText = (TextView) map.findViewById(R.id.values_unit_trace_length);
                    TextView areaText = (TextView) map.findViewById(R.id.values_unit_area);
                    ((ImageView) map.findViewById(R.id.info_area)).setOnClickListener(new AddressDialogClickListener(this, checkBox, 2));
                    // Only this branch makes layouts one and two visible; cases 1, 2, 4 and 5 hide
                    // them again.
                    map.bottomLayoutTwo.setVisibility(View.VISIBLE);
                    map.bottomLayoutOne.setVisibility(View.VISIBLE);
                    checkBox.setVisibility(View.VISIBLE);
                    // Map3.decimalFormat is shared, so every value below is formatted the same
                    // way.
                    NumberFormat numberFormat = Map3.decimalFormat;
                    // Metres are divided by exact factors: 1 ft = 0.3048 m, 1 yd = 0.9144 m, 1 mi
                    // = 1609.344 m and 1 nautical mile = 1852 m. For a traceLength of 1609.344 the
                    // lines read 1609.344 m, 1.609344 km, 5280 ft, 1760 yd, 1 mi and about 0.869
                    // nautical miles before formatting. Only the m, ft and yd values are clamped
                    // at zero.
                    lengthText.setText(numberFormat.format(Math.max(0.0f, map.traceLength)) + " m\n" + numberFormat.format(map.traceLength / 1000.0f) + " km\n\n" + numberFormat.format(Math.max(0.0f, map.traceLength / 0.3048f)) + " ft\n" + numberFormat.format(Math.max(0.0d, map.traceLength / 0.9144d)) + " yd\n" + numberFormat.format(map.traceLength / 1609.344f) + " mi\n" + numberFormat.format(map.traceLength / 1852.0f) + " nautical miles");
                    // Square metres are divided by 10000 for hectares, 1000000 for km², 0.09290304
                    // for ft², 4046.8726099 for U.S. survey acres and 2589988.110336 for mi². For
                    // 10000 m² that gives 1 ha, 0.01 km², about 107639 ft², about 2.471 ac and
                    // about 0.00386 mi². Only the m² and ft² values are clamped at zero.
                    areaText.setText(numberFormat.format(Math.max(0.0d, area)) + " m\u00b2\n" + numberFormat.format(area / 10000.0d) + " ha\n" + numberFormat.format(area / 1000000.0d) + " km\u00b2\n\n" + numberFormat.format(Math.max(0.0d, area / 0.09290304d)) + " ft\u00b2\n" + numberFormat.format(area / 4046.8726099d) + " ac (U.S. Survey)\n" + numberFormat.format(area / 2589988.110336d) + " mi\u00b2");
                    ViewStyler.setTextColor(map, 2131034145, map.titleView);
                    map.mapTypeNormalIcon.setColorFilter(ContextCompat.getColor(map.getApplicationContext(), 2131034145));
                    map.secondTitleView.setTextColor(ContextCompat.getColor(map.getApplicationContext(), 2131034145));
                    ViewStyler.setTint(map, 2131034145, map.mapTypeSatelliteIcon);
                    ViewStyler.setTint(map, 2131034228, map.mapTypeTerrainIcon);
                    ViewStyler.setTextColor(map, 2131034165, map.thirdTitleView);
                    ViewStyler.setTextColor(map, 2131034145, map.fourthTitleView);
                    ViewStyler.setTint(map, 2131034145, map.mapTypeHybridIcon);
                    ViewStyler.setTextColor(map, 2131034145, map.fifthTitleView);
                    ViewStyler.setTint(map, 2131034145, map.zoomInIcon);
                    return;
                }
            // Chooses the fourthTitleView/mapTypeHybridIcon pair, sets unit mode 3 and hides all
            // three bottom layouts.
            case 4:
                {
                    int flag = Map3.traceColor;
                    map.setUnitMode(3);
                    map.bottomLayoutThree.setVisibility(View.GONE);
                    map.bottomLayoutOne.setVisibility(View.GONE);
                    map.bottomLayoutTwo.setVisibility(View.GONE);
                    ViewStyler.setTextColor(map, 2131034145, map.titleView);
                    ViewStyler.setTint(map, 2131034145, map.mapTypeNormalIcon);
                    ViewStyler.setTextColor(map, 2131034145, map.secondTitleView);
                    ViewStyler.setTint(map, 2131034145, map.mapTypeSatelliteIcon);
                    ViewStyler.setTextColor(map, 2131034145, map.thirdTitleView);
                    ViewStyler.setTint(map, 2131034145, map.mapTypeTerrainIcon);
                    ViewStyler.setTint(map, 2131034228, map.mapTypeHybridIcon);
                    ViewStyler.setTextColor(map, 2131034165, map.fourthTitleView);
                    ViewStyler.setTextColor(map, 2131034145, map.fifthTitleView);
                    ViewStyler.setTint(map, 2131034145, map.zoomInIcon);
                    return;
                }
            case 5:
                // This shows only the third bottom layout.
                map.bottomLayoutThree.setVisibility(View.VISIBLE);
                map.bottomLayoutOne.setVisibility(View.GONE);
                map.bottomLayoutTwo.setVisibility(View.GONE);
                // The fifthTitleView/zoomInIcon pair is the chosen one here, and the unit mode is
                // left as it was.
                ViewStyler.setTextColor(map, 2131034145, map.titleView);
                ViewStyler.setTint(map, 2131034145, map.mapTypeNormalIcon);
                ViewStyler.setTextColor(map, 2131034145, map.secondTitleView);
                ViewStyler.setTint(map, 2131034145, map.mapTypeSatelliteIcon);
                ViewStyler.setTextColor(map, 2131034145, map.thirdTitleView);
                ViewStyler.setTint(map, 2131034145, map.mapTypeTerrainIcon);
                ViewStyler.setTextColor(map, 2131034145, map.fourthTitleView);
                ViewStyler.setTint(map, 2131034145, map.mapTypeHybridIcon);
                ViewStyler.setTextColor(map, 2131034165, map.fifthTitleView);
                ViewStyler.setTint(map, 2131034228, map.zoomInIcon);
                return;
            // Does nothing without an overlay. Otherwise it leaves route mode and hides the hint
            // and menuLayoutFour before looking at the selection.
            case 6:
                if (map.mapOverlay != null) {
                    map.isRouteMode = false;
                    map.hintView.setVisibility(View.GONE);
                    map.menuLayoutFour.setVisibility(View.GONE);
                    int selectedIndex = map.mapOverlay.getSelectedIndex();
                    // A negative index means no point is selected, so the first_add_point message
                    // is shown and nothing is recorded.
                    if (selectedIndex < 0) {
                        Toast.makeText(map.getApplicationContext(), map.getString(R.string.first_add_point), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            PolygonEditor overlay = map.mapOverlay;
                            if (selectedIndex >= 0) {
                                if (selectedIndex < overlay.getPoints().size()) {
                                    // Records a MarkerAction for the selected point, with flag 1,
                                    // on the overlay's undo stack. An index past the end of the
                                    // point list records nothing: with 3 points, indices 0 to 2
                                    // are recorded and 3 is skipped. Any exception here is
                                    // dropped, so a failed push shows no message.
                                    overlay.undoStack.pushAction(new MarkerAction(overlay, selectedIndex, (LatLngPair) overlay.getPoints().get(selectedIndex), 1));
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                return;
            case 7:
                {
                    // Cases 7 to 10 act as one radio group. The chosen button gets
                    // shape_radiogroup and color 2131034228, and the other three get
                    // shape_radiogroup_no and 2131034146. The normal button maps to type 4,
                    // satellite to 1, terrain to 2 and terrainButton to 3.
                    map.hybridButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup));
                    ViewStyler.setTextColor(map, 2131034228, map.hybridButton);
                    ViewStyler.setTextColor(map, 2131034146, map.terrainButton);
                    map.terrainButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034146, map.normalButton);
                    map.normalButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034146, map.satelliteButton);
                    map.satelliteButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    // Cases 7 to 10 pass GoogleMap type constants: 4 is hybrid, 1 normal, 2
                    // satellite and 3 terrain, matching the hybrid, normal, satellite and terrain
                    // buttons that each case highlights.
                    GoogleMap controller = map.map;
                    if (controller != null) {
                        controller.setMapType(4);
                    }
                    // The type is stored in mapType and under "TYPE_MAP3" even when the GoogleMap
                    // is still null, so the saved choice does not wait for the map to be ready.
                    map.mapType = 4;
                    map.preferencesEditor.putInt("TYPE_MAP3", 4);
                    map.preferencesEditor.commit();
                    return;
                }
            // Highlights normalButton and applies map type 1, normal.
            case 8:
                {
                    map.hybridButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034146, map.hybridButton);
                    ViewStyler.setTextColor(map, 2131034146, map.terrainButton);
                    map.terrainButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034228, map.normalButton);
                    map.normalButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup));
                    ViewStyler.setTextColor(map, 2131034146, map.satelliteButton);
                    map.satelliteButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    GoogleMap controller = map.map;
                    if (controller != null) {
                        controller.setMapType(1);
                    }
                    map.mapType = 1;
                    map.preferencesEditor.putInt("TYPE_MAP3", map.mapType);
                    map.preferencesEditor.commit();
                    return;
                }
            // Highlights satelliteButton and applies map type 2, satellite.
            case 9:
                {
                    map.hybridButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034146, map.hybridButton);
                    ViewStyler.setTextColor(map, 2131034146, map.terrainButton);
                    map.terrainButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034146, map.normalButton);
                    map.normalButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034228, map.satelliteButton);
                    map.satelliteButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup));
                    GoogleMap controller = map.map;
                    if (controller != null) {
                        controller.setMapType(2);
                    }
                    map.mapType = 2;
                    map.preferencesEditor.putInt("TYPE_MAP3", map.mapType);
                    map.preferencesEditor.commit();
                    return;
                }
            // Highlights terrainButton and applies map type 3, terrain.
            case 10:
                {
                    map.hybridButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034146, map.hybridButton);
                    ViewStyler.setTextColor(map, 2131034228, map.terrainButton);
                    map.terrainButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup));
                    ViewStyler.setTextColor(map, 2131034146, map.normalButton);
                    map.normalButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    ViewStyler.setTextColor(map, 2131034146, map.satelliteButton);
                    map.satelliteButton.setBackground(ContextCompat.getDrawable(map.getApplicationContext(), R.drawable.shape_radiogroup_no));
                    GoogleMap controller = map.map;
                    if (controller != null) {
                        controller.setMapType(3);
                    }
                    map.mapType = 3;
                    map.preferencesEditor.putInt("TYPE_MAP3", map.mapType);
                    map.preferencesEditor.commit();
                    return;
                }
            // Does nothing without an overlay. Otherwise route mode is switched off before the
            // clear below, so it stays off even when the clear throws.
            case 11:
                {
                    PolygonEditor polygonEditor = map.mapOverlay;
                    if (polygonEditor != null) {
                        map.isRouteMode = false;
                        try {
                            // Exceptions from clearing the selection or the undo history are
                            // dropped. The hint and both menus are hidden either way.
                            polygonEditor.clearSelection();
                            polygonEditor.undoStack.clear();
                        } catch (Exception ignored) {
                        }
                        map.hintView.setVisibility(View.GONE);
                        map.menuLayoutFour.setVisibility(View.GONE);
                        map.menuLayoutSix.setVisibility(View.GONE);
                    }
                    return;
                }
            // Leaves route mode and, once selectNext returns, shows the hint with the overlay's
            // selected coordinates.
            case 12:
                {
                    PolygonEditor polygonEditor = map.mapOverlay;
                    // This needs both the overlay and the controller. If selectNext throws, the
                    // hint and menus keep their previous visibility.
                    if (polygonEditor != null && map.map != null) {
                        try {
                            map.isRouteMode = false;
                            polygonEditor.selectNext();
                            map.hintView.setVisibility(View.VISIBLE);
                            map.menuLayoutFour.setVisibility(View.VISIBLE);
                            map.menuLayoutSix.setVisibility(View.GONE);
                            LatLng latLongiSelected = map.mapOverlay.getLatLongiSelected();
                            if (latLongiSelected != null) {
                                // The hint reads "latitude,longitude" with the full double values,
                                // for example "48.8584,2.2945". A null selection leaves the
                                // earlier hint text in place, now visible.
                                map.hintView.setText(latLongiSelected.latitude + "," + latLongiSelected.longitude);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    return;
                }
            // Toggles route mode. Switching on hides the hint and shows menus four and six, and
            // switching off hides all three. Either way the hint ends hidden, unlike case 12,
            // which shows it.
            case 13:
                if (!map.isRouteMode) {
                    map.isRouteMode = true;
                    map.hintView.setVisibility(View.GONE);
                    map.menuLayoutFour.setVisibility(View.VISIBLE);
                    map.menuLayoutSix.setVisibility(View.VISIBLE);
                    return;
                }
                map.isRouteMode = false;
                map.hintView.setVisibility(View.GONE);
                map.menuLayoutFour.setVisibility(View.GONE);
                map.menuLayoutSix.setVisibility(View.GONE);
                return;
            // Closes the Map3 activity through finish.
            case 14:
                map.finish();
                return;
            // Any action outside 0 to 14 lands here. Unit mode 1 becomes 2, and mode 2 or any
            // other value becomes 1, so mode 3 set by case 4 goes to 1.
            default:
                {
                    int mode = map.unitMode;
                    if (mode == 1) {
                        map.setUnitMode(2);
                    } else {
                        if (mode == 2) {
                            int detectedType = MapDefaults.NONE;
                            ConnectivityManager connectivityManager = (ConnectivityManager) map.getSystemService("connectivity");
                            if (connectivityManager.getActiveNetworkInfo() != null
                                    && connectivityManager.getActiveNetworkInfo().isAvailable()
                                    && connectivityManager.getActiveNetworkInfo().isConnected()) {
                                int flag = Map3.traceColor;
                            }
                        }
                        map.setUnitMode(1);
                    }
                    return;
                }
        }
    }
}
