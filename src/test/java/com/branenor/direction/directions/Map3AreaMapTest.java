/*
 * Drives the area screen on Robolectric through each way it can start (Home, a VIEW intent,
 * recreation, an activity result) and checks what its polygon editor draws and what the labels
 * print. Each test calls open, or builds the activity itself, before touching screen and map,
 * which hold that test's activity and renderer. Corners are found by marker title. Positive titles
 * are one-based corners, so "2" is selected index 1. Negative titles are midpoint handles: "-1"
 * sits between the first two corners and "-3" closes the last corner back to the first. Geocoder,
 * finger, file and permission work comes from MeasureHost.
 */
package com.branenor.direction.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.RadioButton;
import android.widget.TextView;

import app.measure.PolygonEditor;

import com.google.android.gms.maps.model.LatLng;

import mapsrenderer.MapRenderer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The area map, opened by Home's feedback button (after its ad) or by a trace file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeasureHost.PlaceGeocoder.class)
public class Map3AreaMapTest {
    // A right triangle of 1,112 m by 1,384 m: 769,528 m² on the screen's flat reckoning.
    private static final LatLng A = new LatLng(51.5, -0.12);
    private static final LatLng B = new LatLng(51.51, -0.12);
    private static final LatLng C = new LatLng(51.51, -0.10);

    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();
    private Map3 screen;
    private MapRenderer map;

    /**
     * Opens from Home's feedback button and pans to B at zoom 21 before tapping. Each tap then
     * adds one corner, in the order given.
     */
    private void open(LatLng... taps) {
        screen = AppHost.openFromHome(R.id.feedback, Map3.class);
        map = AppHost.map(screen);
        map.panCamera(B, 21);
        for (LatLng tap : taps) {
            map.tapMap(tap);
        }
    }

    /**
     * Returns the whole label, "Area: " prefix included.
     */
    private String area() {
        return screen.distanceView.getText().toString();
    }

    /**
     * Keeps only digits and dots, so "Area: 1,539,055m²" parses as 1539055.0. The ² is a
     * superscript character outside 0-9, so it is dropped too.
     */
    private double squareMetres() {
        return Double.parseDouble(area().replaceAll("[^0-9.]", ""));
    }

    /**
     * Moves the editor's drag handle (fingerView, placed at screenX/screenY) so that its tip lands
     * on the target's pixel in the map's current projection. It only acts on whichever marker is
     * selected at the time.
     */
    private void dragSelectedTo(LatLng to) {
        PolygonEditor editor = screen.mapOverlay;
        MeasureHost.drag(editor.fingerView, editor.screenX, editor.screenY, screen.map.getProjection().toScreenLocation(to));
    }

    @Test
    public void tapsDrawAPolygonAndShowItsArea() {
        // With two corners no polygon is drawn yet; the third tap closes it.
        open(A, B);
        assertEquals(0, map.getPolygons().size());
        map.tapMap(C);
        assertTrue(screen.distanceView.isShown());
        assertEquals("Area: 769,528m²", area());
        // three corners and three midpoint handles, the polygon running through all six
        assertEquals(6, map.getMarkers().size());
        assertEquals(6, map.getPolygons().get(0).points.size());
    }

    @Test
    public void areaUnitDialogShowsTheAreaInTheChosenUnit() {
        open(A, B, C);
        // Each pass reopens the settings dialog and expects the radio clicked in the previous pass
        // to be checked, starting from square centimetre. The click closes the dialog at once, and
        // the label is compared with the text at the same index.
        int[] radios = {R.id.square_yard, R.id.square_meter, R.id.square_kilometer, R.id.square_feet, R.id.acre, R.id.square_centimeter};
        String[] texts = {"76.953ha", "0.770km²", "8,283,126ft²", "920,347yd²", "190.154ac", "769,528m²"};
        int checked = R.id.square_centimeter;
        for (int i = 0; i < radios.length; i++) {
            shadowOf(screen).clickMenuItem(R.id.map_settings);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(((RadioButton) dialog.findViewById(checked)).isChecked());
            dialog.findViewById(radios[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals("Area: " + texts[i], area());
            checked = radios[i];
        }
    }

    @Test
    public void tappingACornerSelectsItAndDraggingMovesIt() {
        open(A, B, C);
        // tapMarker returns true when the screen takes the tap. Marker "2" is corner B, so the
        // selection becomes index 1.
        assertTrue(map.tapMarker(AppHost.marker(map, "2")));
        assertEquals(1, screen.mapOverlay.getSelectedIndex());
        // Moving B from 51.51 to 51.52 doubles the leg from A to 2,224 m while C's 1,384 m offset
        // stays the same. The area therefore doubles: 2 × 769,528 = 1,539,056, within 50 m² of the
        // asserted 1,539,055.
        dragSelectedTo(new LatLng(51.52, -0.12));
        assertEquals(51.52, AppHost.marker(map, "2").position.latitude, 1e-4);
        assertEquals(1539055, squareMetres(), 50);
    }

    @Test
    public void draggingTheFirstMidpointInsertsACorner() {
        open(A, B, C);
        // Dragging the handle between A and B turns it into a new corner at index 1, which takes
        // the title "2". That leaves four corners and four midpoints, so the polygon has 8 points.
        assertTrue(map.tapMarker(AppHost.marker(map, "-1")));
        dragSelectedTo(new LatLng(51.505, -0.14));
        assertEquals(4, screen.mapOverlay.getCount());
        assertEquals(-0.14, AppHost.marker(map, "2").position.longitude, 1e-4);
        assertEquals(8, map.getPolygons().get(0).points.size());
        // The new corner adds the triangle A–(51.505,-0.14)–B. Its base is AB (1,112 m) and its
        // apex lies 0.02° of longitude west, as far as C lies east, so the area again about
        // doubles.
        assertEquals(1539140, squareMetres(), 50);
    }

    @Test
    public void deleteRemovesTheSelectedCorner() {
        open(A, B, C);
        // menuLayoutOne deletes the selected corner; with nothing selected it only shows a toast.
        screen.findViewById(R.id.menuLayoutOne).performClick();
        assertEquals("Select a point first", ShadowToast.getTextOfLatestToast());
        map.tapMarker(AppHost.marker(map, "2"));
        screen.findViewById(R.id.menuLayoutOne).performClick();
        // Two corners are fewer than a polygon needs, so no polygon is drawn and the area reads 0.
        assertEquals(2, screen.mapOverlay.getCount());
        assertTrue(map.getPolygons().isEmpty());
        assertEquals("Area: 0m²", area());
    }

    @Test
    public void nextCornerShowsItsPositionAndDoneEndsEditing() {
        open(A, B, C);
        // With nothing selected, the first press of menuLayoutThree selects corner 0 (A) and the
        // second selects corner 1. The hint then shows corner 1 as "lat,lon", and 51.51,-0.12 is
        // B.
        screen.findViewById(R.id.menuLayoutThree).performClick();
        screen.findViewById(R.id.menuLayoutThree).performClick();
        assertEquals("51.51,-0.12", screen.hintView.getText().toString());
        assertTrue(screen.hintView.isShown());
        screen.findViewById(R.id.menuLayoutTwo).performClick();
        assertEquals(-1, screen.mapOverlay.getSelectedIndex());
        assertFalse(screen.hintView.isShown());
    }

    @Test
    public void measurePanelShowsPerimeterAndAreaOfTheDrawnPolygon() {
        open(A, B, C);
        // trafficLayout and then markerType bring up the measure panel, whose second title is
        // expected in the normal tint.
        screen.findViewById(R.id.trafficLayout).performClick();
        screen.findViewById(R.id.markerType).performClick();
        assertEquals(screen.getColor(R.color.tint_normal), screen.secondTitleView.getCurrentTextColor());
        String lengths = ((TextView) screen.findViewById(R.id.values_unit_trace_length)).getText().toString();
        String areas = ((TextView) screen.findViewById(R.id.values_unit_area)).getText().toString();
        // Perimeter: 1,112 + 1,384 + √(1,112² + 1,384²) ≈ 1,775 gives about 4,271 m, matching
        // 4,271.62 m. The panel's area, 769,614.23 m², comes from a different reckoning than the
        // screen's 769,528 m².
        assertEquals("4,271.62 m\n4.27 km\n\n14,014.49 ft\n4,671.5 yd\n2.65 mi\n2.31 nautical miles", lengths);
        assertEquals("769,614.23 m²\n76.96 ha\n0.77 km²\n\n8,284,058.62 ft²\n190.18 ac (U.S. Survey)\n0.3 mi²", areas);
    }

    @Test
    public void mapTypeButtonsSetAndKeepTheType() {
        open();
        // each button once, from the default 4, ending on another type than the default
        int[] buttons = {R.id.mapTypeSatelliteButton, R.id.mapTypeNormalButton, R.id.mapTypeTerrainButton, R.id.metricButton};
        // Each click is expected to leave the renderer on the type at the same index.
        int[] types = {1, 4, 2, 3};
        for (int i = 0; i < buttons.length; i++) {
            screen.findViewById(buttons[i]).performClick();
            assertEquals(types[i], map.getMapType());
        }
        // A fresh open must come up on the last type chosen, 3, not the default.
        open();
        assertEquals(3, map.getMapType());
    }

    @Test
    public void trafficMenuTogglesTraffic() {
        open();
        // The same menu item turns traffic on and then off.
        shadowOf(screen).clickMenuItem(R.id.action_traffic);
        assertTrue(map.isTrafficEnabled());
        shadowOf(screen).clickMenuItem(R.id.action_traffic);
        assertFalse(map.isTrafficEnabled());
    }

    @Test
    public void searchMovesTheCameraOrSaysNothingWasFound() {
        open();
        shadowOf(screen).setCurrentFocus(screen.searchEditText);
        screen.searchEditText.setText("Soho");
        // PlaceGeocoder answers "Soho" with 51.5136,-0.1365 and any other name with an empty list,
        // which the screen reports as "No place found". Both results are polled for, not read at
        // once.
        screen.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil(() -> map.getCameraPosition().target.equals(new LatLng(51.5136, -0.1365)));
        screen.searchEditText.setText("Atlantis");
        screen.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil(() -> "No place found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void importDrawsTheFilesPointsAndShowsTheirArea() throws Exception {
        // The VIEW intent points at four lines, one of them bad, so three points are drawn.
        // traceFile first checks that the manifest hands such intents to Map3.
        screen = Robolectric.buildActivity(Map3.class, MeasureHost.traceFile(Map3.class)).setup().get();
        map = AppHost.map(screen);
        assertEquals(3, map.getMarkers().size());
        // Imported points are drawn as three markers and two polylines. The area, 769,614 m²,
        // equals the measure panel's figure rounded, not the 769,528 m² shown for tapped corners.
        assertEquals(2, map.getPolylines().size());
        assertEquals("Area: 769,614m²", area());
        // The camera centres on the file's first point, A.
        assertEquals(A, map.getCameraPosition().target);
    }

    @Test
    public void theDrawnPolygonOutlivesRecreation() {
        // The activity is built directly so that the controller is at hand for saving state.
        ActivityController<Map3> controller = Robolectric.buildActivity(Map3.class).setup();
        screen = controller.get();
        map = AppHost.map(screen);
        map.tapMap(A);
        map.tapMap(B);
        map.tapMap(C);
        // The camera moves to C at zoom 15 so that a restored camera can be told apart from the
        // starting one.
        map.panCamera(C, 15);
        screen = MeasureHost.recreate(controller, Map3.class);
        map = AppHost.map(screen);
        assertEquals(3, screen.mapOverlay.getCount());
        assertEquals(1, map.getPolygons().size());
        assertEquals("Area: 769,528m²", area());
        assertEquals(C, map.getCameraPosition().target);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void nextAfterTheClosingMidpointSelectsTheFirstCorner() {
        open(A, B, C);
        // From the closing midpoint "-3", Next wraps to corner 0, and the hint shows A.
        map.tapMarker(AppHost.marker(map, "-3"));
        screen.findViewById(R.id.menuLayoutThree).performClick();
        assertEquals(0, screen.mapOverlay.getSelectedIndex());
        assertEquals("51.5,-0.12", screen.hintView.getText().toString());
    }

    @Test
    public void aCornerMadeFromAMidpointIsUndoneToWhereItWasMade() {
        // the second corner is selected and let go unmoved first
        open(A, B, C);
        // Corner "2" is selected and let go without moving before the midpoint is taken.
        map.tapMarker(AppHost.marker(map, "2"));
        map.tapMarker(AppHost.marker(map, "-1"));
        // The drag turns the midpoint into corner "2" at (51.505,-0.14), and a tap on C follows.
        // One undoLast is expected to leave corner "2" where it was made: the AB midpoint, (51.5 +
        // 51.51) / 2 = 51.505 at -0.12.
        dragSelectedTo(new LatLng(51.505, -0.14));
        map.tapMap(C);
        screen.mapOverlay.undoStack.undoLast();
        assertEquals(51.505, AppHost.marker(map, "2").position.latitude, 1e-9);
        assertEquals(-0.12, AppHost.marker(map, "2").position.longitude, 1e-9);
    }

    @Test
    public void aTraceFileThatCannotBeOpenedLeavesTheMapEmpty() {
        // The file cannot be read, and the screen must still open with no markers and an area of
        // 0.
        screen = Robolectric.buildActivity(Map3.class, MeasureHost.missingFile()).setup().get();
        map = AppHost.map(screen);
        assertTrue(map.getMarkers().isEmpty());
        assertEquals("Area: 0m²", area());
    }

    @Test
    public void pickedPointsReplaceTheDrawnPolygon() {
        open(C);
        // open(C) draws one corner first. The result for request 201 replaces it rather than
        // appending, giving three corners and six markers.
        MeasureHost.pick(screen, A, B, C);
        assertEquals(3, screen.mapOverlay.getCount());
        assertEquals(6, map.getMarkers().size());
        assertEquals("Area: 769,528m²", area());
    }

    @Test
    public void approximateLocationAloneIsNotAskedForAgain() {
        // Fine location is denied before the screen opens, so the screen asks.
        // allowApproximateOnly answers that request, and the last recorded request must still be
        // that same object, meaning the answer led to no new request.
        MeasureHost.approximateLocationOnly();
        open();
        assertSame(MeasureHost.allowApproximateOnly(screen), shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void closingTheScreenEndsItsLocationUpdates() {
        // locationListeners builds and destroys its own Map3, so open is not called here. It
        // expects at least one listener while the screen is open and none after it is destroyed.
        int[] listeners = MeasureHost.locationListeners(Map3.class);
        assertTrue(listeners[0] > 0);
        assertEquals(0, listeners[1]);
    }
}
