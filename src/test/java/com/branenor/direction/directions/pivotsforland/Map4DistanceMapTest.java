/*
 * Robolectric tests drive the distance map screen and check its markers, polylines, distance text
 * and panels on the MapRenderer. Most tests start with open(), which reaches the screen through
 * Home's places button and taps points onto the map. Others build the activity directly, with a
 * trace-file intent or a recreation through MeasureHost. The screen and map fields are shared by
 * the helpers and are set again whenever a test opens a new screen. Points are selected by tapping
 * their markers and moved with dragSelectedTo. Place search answers come from
 * MeasureHost.PlaceGeocoder, installed by @Config.
 */
package com.branenor.direction.directions.pivotsforland;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import app.measure.RoutePointEditor;

import com.branenor.direction.directions.AppHost;
import com.branenor.direction.directions.MeasureHost;
import com.branenor.direction.directions.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import mapsrenderer.MapRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The distance map, opened by Home's places button (after its ad) or by a trace file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeasureHost.PlaceGeocoder.class)
public class Map4DistanceMapTest {
    // 0.01 degree of latitude is 1,112 m; A to B to C is 1,112 m + 1,384 m.
    private static final LatLng A = new LatLng(51.5, -0.12);
    private static final LatLng B = new LatLng(51.51, -0.12);
    /**
     * The path from A through B to C is 1,112 + 1,384 = 2,496 m, the total that the three-point
     * tests expect.
     */
    private static final LatLng C = new LatLng(51.51, -0.10);

    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();
    /**
     * Every test sets both fields before it uses distance() or dragSelectedTo, either through
     * open() or by building the activity itself.
     */
    private Map4DistanceMapActivity screen;
    private MapRenderer map;

    /**
     * The camera is fixed at B, zoom 21, before any tap. This is the camera that dragSelectedTo
     * later converts target positions through, and theOnlyPointKeepsItsNewPlaceThroughRecreation
     * sets the same one before its drag.
     */
    private void open(LatLng... taps) {
        screen = AppHost.openFromHome(R.id.places, Map4DistanceMapActivity.class);
        map = AppHost.map(screen);
        map.panCamera(B, 21);
        for (LatLng tap : taps) {
            map.tapMap(tap);
        }
    }

    private String distance() {
        return screen.distanceText.getText().toString();
    }

    private void dragSelectedTo(LatLng to) {
        RoutePointEditor editor = screen.pathView;
        // The drag starts where the editor holds the selected point on screen and ends at the
        // target's screen position under the current projection. A point must be selected first.
        MeasureHost.drag(editor.fingerView, editor.screenX, editor.screenY, screen.map.getProjection().toScreenLocation(to));
    }

    @Test
    public void tapsAddPointsAndShowTheirLength() {
        open(A, B);
        assertTrue(screen.distanceText.isShown());
        assertEquals("Distance: 1,112m", distance());
        // two points and the midpoint handle between them, on one line through all three
        assertEquals(3, map.getMarkers().size());
        List<LatLng> line = map.getPolylines().get(0).points;
        // Index 1 is the midpoint handle, so only the two ends are checked by value.
        assertEquals(3, line.size());
        assertEquals(A, line.get(0));
        assertEquals(B, line.get(2));
    }

    @Test
    public void unitDialogShowsTheLengthInTheChosenUnit() {
        open(A, B);
        int[] radios = {R.id.radio_km, R.id.radio_feet, R.id.radio_yard, R.id.radio_meter};
        String[] texts = {"Distance: 1.112km", "Distance: 3,648ft", "Distance: 1,216yd", "Distance: 1,112m"};
        // Meters is the unit checked when the dialog first opens.
        int checked = R.id.radio_meter;
        for (int i = 0; i < radios.length; i++) {
            shadowOf(screen).clickMenuItem(R.id.action_units);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Each pass reopens the dialog and finds the unit chosen on the pass before still
            // checked.
            assertTrue(((RadioButton) dialog.findViewById(checked)).isChecked());
            dialog.findViewById(radios[i]).performClick();
            assertFalse(dialog.isShowing());
            // The 1,112 m length is converted for each unit: 1,112 / 0.3048 ≈ 3,648 ft and 1,112 /
            // 0.9144 ≈ 1,216 yd. The last pick returns to meters.
            assertEquals(texts[i], distance());
            checked = radios[i];
        }
    }

    @Test
    public void tappingAPointSelectsItAndDraggingMovesIt() {
        open(A, B);
        assertTrue(map.tapMarker(AppHost.marker(map, "2")));
        // Marker titles count from 1, while the selected index counts from 0.
        assertEquals(1, screen.pathView.getSelectedIndex());
        dragSelectedTo(new LatLng(51.52, -0.12));
        assertEquals(51.52, AppHost.marker(map, "2").position.latitude, 1e-4);
        // B dragged to 51.52 leaves 0.02 degree of latitude from A, which is 2 × 1,112 = 2,224 m.
        assertEquals("Distance: 2,224m", distance());
    }

    @Test
    public void draggingAMidpointInsertsAPoint() {
        open(A, B);
        // The marker titled "-1" is the midpoint handle between A and B.
        map.tapMarker(AppHost.marker(map, "-1"));
        dragSelectedTo(new LatLng(51.505, -0.14));
        assertEquals(3, screen.pathView.getCount());
        assertEquals(1, screen.pathView.getSelectedIndex());
        assertEquals(-0.14, AppHost.marker(map, "2").position.longitude, 1e-4);
        // The polyline now runs through three points and two handles.
        assertEquals(5, map.getPolylines().get(0).points.size());
        // Each leg from A or B to (51.505, -0.14) is about sqrt(556² + 1,384²) ≈ 1,491.5 m, and
        // the two together make 2,983.
        assertEquals("Distance: 2,983m", distance());
    }

    @Test
    public void deleteRemovesTheSelectedPoint() {
        open(A, B, C);
        screen.findViewById(R.id.btn_delete_point).performClick();
        // Delete with nothing selected only shows a toast.
        assertEquals("Select a point first", ShadowToast.getTextOfLatestToast());
        map.tapMarker(AppHost.marker(map, "2"));
        screen.findViewById(R.id.btn_delete_point).performClick();
        assertEquals(2, screen.pathView.getCount());
        // With B gone, A to C is about sqrt(1,112² + 1,384²) ≈ 1,776 m.
        assertEquals("Distance: 1,776m", distance());
    }

    @Test
    public void nextPointShowsItsPositionAndDoneEndsEditing() {
        open(A, B);
        TextView status = screen.findViewById(R.id.status_text);
        // The first press selects the first point and shows it as "lat,lng".
        screen.findViewById(R.id.btn_next_point).performClick();
        assertEquals("51.5,-0.12", status.getText().toString());
        screen.findViewById(R.id.btn_next_point).performClick();
        assertEquals("51.51,-0.12", status.getText().toString());
        assertTrue(status.isShown());
        screen.findViewById(R.id.btn_done).performClick();
        assertEquals(-1, screen.pathView.getSelectedIndex());
        assertFalse(status.isShown());
    }

    @Test
    public void measurePanelShowsLengthsAndAreasOfTheDrawnPath() {
        open(A, B, C);
        // The measure panel is reached through tab 2, then tab 3.
        screen.findViewById(R.id.tab2).performClick();
        screen.findViewById(R.id.tab3).performClick();
        assertEquals(screen.getColor(R.color.tint_normal), screen.labelTwo.getCurrentTextColor());
        String lengths = ((TextView) screen.findViewById(R.id.distance_text)).getText().toString();
        String areas = ((TextView) screen.findViewById(R.id.area_text)).getText().toString();
        // The lengths are those of the 2,496 m path from A through B to C, for example 2,496.06 /
        // 0.3048 ≈ 8,189.17 ft.
        assertEquals("2,496.06 m\n2.5 km\n\n8,189.17 ft\n2,729.72 yd\n1.55 mi\n1.35 nautical miles", lengths);
        screen.findViewById(R.id.check_box_measure).performClick();
        assertTrue(screen.getSharedPreferences("settings", 0).getBoolean("metric", false));
        // A, B and C make a near-right angle at B, and half of 1,112 × 1,384 is about 769,500 m²,
        // close to the area shown. The area text was read before the check box was clicked.
        assertEquals("769,614.23 m²\n76.96 ha\n0.77 km²\n\n8,284,058.62 ft²\n190.18 ac (U.S. Survey)\n0.3 mi²", areas);
    }

    @Test
    public void mapTypeButtonsSetAndKeepTheType() {
        open();
        // each button once, from the default 1, ending on another type than the default
        int[] buttons = {R.id.txt_satellite, R.id.txt_normal, R.id.txt_hybrid, R.id.txt_terrain};
        // These are the GoogleMap constants for satellite, normal, hybrid and terrain.
        int[] types = {2, 1, 4, 3};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(types[i], map.getMapType());
        }
        // A second screen opened from Home still shows terrain, so the choice is kept outside the
        // activity that made it.
        open();
        assertEquals(3, map.getMapType());
    }

    @Test
    public void searchMovesTheCameraOrSaysNothingWasFound() {
        open();
        shadowOf(screen).setCurrentFocus(screen.searchEdit);
        screen.searchEdit.setText("Soho");
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search answer arrives later, so the test waits for the camera rather than asserting
        // at once.
        AppHost.waitUntil(() -> map.getCameraPosition().target.equals(new LatLng(51.5136, -0.1365)));
        screen.searchEdit.setText("Atlantis");
        screen.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil(() -> "No place found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void importDrawsTheFilesPointsAndShowsTheirLength() throws Exception {
        screen = Robolectric.buildActivity(Map4DistanceMapActivity.class, MeasureHost.traceFile(Map4DistanceMapActivity.class)).setup().get();
        map = AppHost.map(screen);
        // A trace file gives its three points and no midpoint handles, drawn as two polylines.
        assertEquals(3, map.getMarkers().size());
        assertEquals(2, map.getPolylines().size());
        assertEquals("Distance: 2,496m", distance());
        // The camera goes to the file's first point, at zoom 16.
        assertEquals(A, map.getCameraPosition().target);
        assertEquals(16f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void myLocationMenuTogglesTheLayer() {
        open();
        shadowOf(screen).clickMenuItem(R.id.action_my_location);
        assertTrue(map.isMyLocationEnabled());
        shadowOf(screen).clickMenuItem(R.id.action_my_location);
        assertFalse(map.isMyLocationEnabled());
    }

    @Test
    public void locationOffAsksToTurnItOnWithRequest214() {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Both providers are turned off, so opening the screen asks for the location settings with
        // code 214.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        screen = AppHost.openFromHome(R.id.places, Map4DistanceMapActivity.class);
        map = AppHost.map(screen);
        assertEquals(214, shadowOf(screen).getLastIntentSenderRequest().requestCode);
        // The fix is set before the result is delivered, so the camera can move straight to it.
        AppHost.fix(51.51, -0.11);
        shadowOf(screen).callOnActivityResult(214, Activity.RESULT_OK, null);
        AppHost.idle();
        assertEquals(new LatLng(51.51, -0.11), map.getCameraPosition().target);
    }

    @Test
    public void theDrawnPathOutlivesRecreation() {
        ActivityController<Map4DistanceMapActivity> controller = Robolectric.buildActivity(Map4DistanceMapActivity.class).setup();
        screen = controller.get();
        map = AppHost.map(screen);
        map.tapMap(A);
        map.tapMap(B);
        // The camera moved away from the points checks that recreation keeps the camera as well as
        // the path.
        map.panCamera(C, 15);
        screen = MeasureHost.recreate(controller, Map4DistanceMapActivity.class);
        map = AppHost.map(screen);
        assertEquals(2, screen.pathView.getCount());
        assertEquals("Distance: 1,112m", distance());
        assertEquals(C, map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void theOnlyPointKeepsItsNewPlaceThroughRecreation() {
        ActivityController<Map4DistanceMapActivity> controller = Robolectric.buildActivity(Map4DistanceMapActivity.class).setup();
        screen = controller.get();
        map = AppHost.map(screen);
        map.panCamera(B, 21);
        map.tapMap(A);
        map.tapMarker(AppHost.marker(map, "1"));
        dragSelectedTo(new LatLng(51.49, -0.12));
        screen = MeasureHost.recreate(controller, Map4DistanceMapActivity.class);
        map = AppHost.map(screen);
        // The kept latitude is the dragged one, not the one first tapped.
        assertEquals(51.49, AppHost.marker(map, "1").position.latitude, 1e-4);
    }

    @Test
    public void aPointMadeFromAMidpointIsUndoneToWhereItWasMade() {
        // the first point is selected and let go unmoved first
        open(A, B);
        map.tapMarker(AppHost.marker(map, "1"));
        map.tapMarker(AppHost.marker(map, "-1"));
        dragSelectedTo(new LatLng(51.505, -0.14));
        map.tapMap(C);
        screen.pathView.undoStack.undoLast();
        // (51.505, -0.12) is the midpoint of A and B, where the handle sat before the drag.
        assertEquals(51.505, AppHost.marker(map, "2").position.latitude, 1e-9);
        assertEquals(-0.12, AppHost.marker(map, "2").position.longitude, 1e-9);
    }

    @Test
    public void aTraceFileThatCannotBeOpenedLeavesTheMapEmpty() {
        screen = Robolectric.buildActivity(Map4DistanceMapActivity.class, MeasureHost.missingFile()).setup().get();
        map = AppHost.map(screen);
        assertTrue(map.getMarkers().isEmpty());
        // A file that can't be opened gives no points and a zero length instead of failing.
        assertEquals("Distance: 0m", distance());
    }

    @Test
    public void pickedPointsReplaceTheDrawnPath() {
        open(C);
        MeasureHost.pick(screen, A, B, C);
        assertEquals(3, screen.pathView.getCount());
        // The picked path replaces the single tapped point: three points plus two handles.
        assertEquals(5, map.getMarkers().size());
        assertEquals("Distance: 2,496m", distance());
    }

    @Test
    public void approximateLocationAloneIsNotAskedForAgain() {
        MeasureHost.approximateLocationOnly();
        open();
        // The same request object must come back, so approximate-only access doesn't lead to a
        // fresh request.
        assertSame(MeasureHost.allowApproximateOnly(screen), shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void closingTheScreenEndsItsLocationUpdates() {
        int[] listeners = MeasureHost.locationListeners(Map4DistanceMapActivity.class);
        // The first count must be positive, so that the zero after closing shows the listeners
        // were removed, not that none were added.
        assertTrue(listeners[0] > 0);
        assertEquals(0, listeners[1]);
    }

    @Test
    public void movingTheOnlyPointMovesTheStartOfTheLine() {
        open(A);
        map.tapMarker(AppHost.marker(map, "1"));
        dragSelectedTo(new LatLng(51.49, -0.12));
        map.tapMap(B);
        map.tapMap(C);
        // The line's first point follows the sole point's dragged position even after more points
        // are added.
        assertEquals(AppHost.marker(map, "1").position, map.getPolylines().get(0).points.get(0));
    }
}
