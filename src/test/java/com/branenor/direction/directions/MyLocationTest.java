/*
 * Drives the My location screen and History through Robolectric with four helpers. open goes
 * through Home, locate delivers a fix and waits for its address, route searches and waits for a
 * drawn route, and later advances the main looper three seconds. Tests mostly chain them in that
 * order after fetching the map with AppHost.map. Routes, suggestions and addresses arrive
 * asynchronously, so results are polled with AppHost.waitUntil. History is filled either through
 * its database table or through the intent the screen starts for request 100.
 */
package com.branenor.direction.directions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.branenor.direction.directions.activities.HistoryActivity;
import com.branenor.direction.directions.activities.MyLocationActivity;

import java.time.Duration;

import mapsrenderer.MapRenderer;
import mapsrenderer.RenderedMarker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** My location (Home's My location button) and the History it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyLocationTest {

    /** Fleet Street Bank in the web stand-in's places. */
    private static final double BANK_LAT = 51.5141;
    private static final double BANK_LNG = -0.1065;

    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();
    /**
     * The same application object serves preferences, permissions, system services and databases
     * within a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The arrival sound: Robolectric's MediaPlayer plays any resource it is told about.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    // ---- the jobs

    @Test
    public void opensFromHomeWithLocationLayerSavedMapTypeAndLoadingOverlay() {
        // The screen reads its map type from "DIRECTIONS"/"TYPE_MAP". A stored 1 is expected to
        // show as renderer type 3, so the stored value and the renderer's type are different
        // numbers.
        app.getSharedPreferences("DIRECTIONS", 0).edit().putInt("TYPE_MAP", 1).commit();
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        assertTrue(map.isMyLocationEnabled());
        assertFalse(map.isTrafficEnabled());
        assertEquals(3, map.getMapType());
        assertEquals(View.VISIBLE, a.progressLayout.getVisibility());
        // The loading overlay is still shown right after opening and is gone three seconds later.
        later();
        assertEquals(View.GONE, a.progressLayout.getVisibility());
    }

    @Test
    public void rationaleOkAsksWithCode99AndTheGrantStartsLocation() {
        // Fine location is denied and a rationale is wanted, so the screen shows a rationale
        // dialog first and leaves the location layer off.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(
                Manifest.permission.ACCESS_FINE_LOCATION, true);
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        assertFalse(map.isMyLocationEnabled());
        AppHost.press(AlertDialog.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        // The positive button asks with request code 99. The grant is made at app level before the
        // result is handed back with code 99 and 0 (PERMISSION_GRANTED), so the permission is held
        // when the screen handles it.
        assertEquals(99, asked.requestCode);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        a.onRequestPermissionsResult(99, asked.requestedPermissions, new int[]{0});
        AppHost.idle();
        assertTrue(map.isMyLocationEnabled());
        locate(a);
        assertEquals(1, map.getMarkers().size());
    }

    @Test
    public void locationTurnedOnThroughTheSettingsResolution214SetsThePosition() {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // With both providers off, the screen starts a settings resolution with request 214
        // instead of locating, and currentLat stays 0.0.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MyLocationActivity a = open();
        AppHost.map(a);
        ShadowActivity.IntentSenderRequest asked = shadowOf(a).getLastIntentSenderRequest();
        assertEquals(214, asked.requestCode);
        assertEquals(0.0, a.currentLat, 0);

        // GPS is turned on before the OK result for 214 arrives. After idle, currentLat equals
        // AppHost.LAT.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        a.onActivityResult(214, Activity.RESULT_OK, null);
        AppHost.idle();
        assertEquals(AppHost.LAT, a.currentLat, 1e-9);
    }

    @Test
    public void firstFixPlacesTheMarkerWithItsAddressAndCentresOnIt() {
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        locate(a);
        // The first marker is the user's own, with the reverse-geocoded address as its snippet.
        // The camera centres on it at zoom 15.
        RenderedMarker me = map.getMarkers().get(0);
        assertEquals(AppHost.LAT, me.position.latitude, 1e-9);
        assertEquals("Cockspur Street, London SW1Y 5BL, UK", me.snippet);
        assertEquals(AppHost.LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(15f, map.getCameraPosition().zoom, 0);
        assertEquals(View.GONE, a.progressLayout.getVisibility());
    }

    @Test
    public void typingListsSuggestionsAndATapRoutesToOne() {
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        locate(a);
        // Typing "Fleet Street" (12 characters) brings suggestions after a wait. The right
        // compound drawable, index 2, is the clear icon.
        a.searchInput.requestFocus();
        a.searchInput.setText("Fleet Street");
        AppHost.waitUntil(() -> a.suggestions.size() > 0);
        assertTrue(AppHost.texts(a).contains("88 Fleet Street, London EC4Y 1DH, UK"));
        assertNotNull(a.searchInput.getCompoundDrawables()[2]);
        // five characters or fewer: the clear icon and the suggestions go at once
        a.searchInput.setText("Fleet");
        assertNull(a.searchInput.getCompoundDrawables()[2]);
        assertEquals(0, a.suggestions.size());
        // Typing the longer text again brings the suggestions back before one is tapped.
        a.searchInput.setText("Fleet Street");
        AppHost.waitUntil(() -> a.suggestions.size() > 0);

        // Tapping a suggestion routes to it: the title becomes the place name, the suggestions are
        // cleared and the status shows the route distance, 1.6 km.
        AppHost.tapRow(a.suggestionList, 0);
        AppHost.waitUntil(() -> map.getPolylines().size() == 1);
        assertEquals("Fleet Street Bank", a.resultTitle.getText().toString());
        assertEquals(0, a.suggestions.size());
        assertEquals(BANK_LAT, a.destinationLatLng.latitude, 1e-9);
        assertEquals("1.6 km", a.statusText.getText().toString());
    }

    @Test
    public void searchButtonRoutesToTheBestMatchWithDistanceAndDuration() {
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        locate(a);
        // imageMyLocation acts as the search button.
        route(a, map, "Fleet Street Bank");
        assertEquals("1.6 km", a.statusText.getText().toString());
        assertEquals("2 mins", a.durationText.getText().toString());
        // lastQuery holds the resolved address, not the typed name.
        assertEquals("88 Fleet Street, London EC4Y 1DH, UK", a.lastQuery);
        assertEquals(BANK_LAT, map.getPolylines().get(0).points.get(1).latitude, 1e-9);
        boolean destination = false;
        // The destination is the marker whose snippet is the place name. Earlier markers stay in
        // the list with removed set, so those are skipped.
        for (RenderedMarker m : map.getMarkers()) {
            destination |= "Fleet Street Bank".equals(m.snippet) && !m.removed;
        }
        assertTrue(destination);
    }

    @Test
    public void liveDistanceThenArrivalSoundAndDialog() {
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        locate(a);
        route(a, map, "Fleet Street Bank");
        later();
        // 0.51 km west-south-west of the bank (haversine, R = 6371 km).
        AppHost.fix(51.5100, -0.1100);
        AppHost.idle();
        // String.format uses the default locale, so the expected text gets the same decimal
        // separator as the screen. At 0.516 km no arrival dialog has appeared yet.
        assertEquals(String.format("%.3f", 0.516), a.distanceText.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        later();
        // 0.0001° of latitude north of the bank is about 11 m, close enough to count as arriving:
        // the sound plays and a dialog shows the address.
        AppHost.fix(BANK_LAT + 0.0001, BANK_LNG);
        AppHost.idle();
        assertTrue(a.player.isPlaying());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog().findViewById(R.id.txt_arrived_address))
                .contains("88 Fleet Street"));
    }

    @Test
    public void arrivalIsSilentWhenMuted() {
        // The "mute" flag in the default preferences silences the player but does not stop the
        // arrival dialog.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("mute", true).commit();
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        locate(a);
        route(a, map, "Fleet Street Bank");
        later();
        AppHost.fix(BANK_LAT, BANK_LNG);
        AppHost.idle();
        assertFalse(a.player.isPlaying());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void infoDialogCopiesTheAddressAndTheCoordinates() {
        MyLocationActivity a = open();
        AppHost.map(a);
        // Before any fix no address is known, so the info button only shows a toast.
        a.imageBack.performClick();
        assertEquals("No find address", ShadowToast.getTextOfLatestToast());
        locate(a);
        a.imageBack.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Coordinates are printed to five decimals as "lat,lng". img1 copies the address and img2
        // the coordinates, each from a freshly opened dialog.
        assertEquals("51.50809,-0.12804", text(d.findViewById(R.id.CoordsText)));
        d.findViewById(R.id.img1).performClick();
        assertEquals("Cockspur Street, London SW1Y 5BL, UK", clip());
        a.imageBack.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img2).performClick();
        assertEquals("51.50809,-0.12804", clip());
    }

    @Test
    public void shareSendsTheCoordinatesOrAMapsLink() {
        MyLocationActivity a = open();
        AppHost.map(a);
        locate(a);
        // Both share options start a chooser around an ACTION_SEND. sharedText takes that started
        // activity off the queue, so each share is read exactly once.
        a.imageMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuCoords).performClick();
        assertEquals("51.50809,-0.12804", sharedText(a));
        a.imageMenu.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.menuUrl).performClick();
        assertEquals("http://maps.google.com/maps?q=51.50809,-0.12804&iwloc=A", sharedText(a));
    }

    @Test
    public void buttonsToggleTrafficPanelsAndMapTypeAndTheTypeIsKept() {
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        // imageGps turns traffic on and then off.
        a.imageGps.performClick();
        assertTrue(map.isTrafficEnabled());
        a.imageGps.performClick();
        assertFalse(map.isTrafficEnabled());

        // imageRefresh shows imageAdd. imageSwap hides the search and extra panels, and a second
        // press shows the extra panel again.
        a.imageRefresh.performClick();
        assertEquals(View.VISIBLE, a.imageAdd.getVisibility());
        a.imageSwap.performClick();
        assertEquals(View.GONE, a.searchLayout.getVisibility());
        assertEquals(View.GONE, a.extraLayout.getVisibility());
        a.imageSwap.performClick();
        assertEquals(View.VISIBLE, a.extraLayout.getVisibility());

        a.imageAdd.performClick();
        // btSatellite is expected to set renderer type 3. The type persists: imageDirection
        // finishes the screen, and a new one opens on type 3.
        ShadowDialog.getLatestDialog().findViewById(R.id.btSatellite).performClick();
        assertEquals(3, map.getMapType());
        a.findViewById(R.id.imageDirection).performClick();
        assertTrue(a.isFinishing());
        assertEquals(3, AppHost.map(open()).getMapType());
    }

    @Test
    public void markerDialogSavesThePlaceAndHistoryPicksItForASearch() {
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        // Without a route, imageRemove only toasts the error title. After a route it opens a
        // dialog whose negative button saves the place, as History then shows.
        a.imageRemove.performClick();
        assertEquals(app.getString(R.string.error_title), ShadowToast.getTextOfLatestToast());
        locate(a);
        route(a, map, "Fleet Street Bank");
        a.imageRemove.performClick();
        AppHost.press(AlertDialog.BUTTON_NEGATIVE);

        a.findViewById(R.id.imageMapStyle).performClick();
        // imageMapStyle starts History for request 100, and History is built from that same
        // intent.
        ShadowActivity.IntentForResult toHistory = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(100, toHistory.requestCode);
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class, toHistory.intent).setup().get();
        // Each row shows the name and the coordinates on two lines. Tapping a row finishes History
        // with a result.
        assertTrue(AppHost.texts(h).contains("Fleet Street Bank\n51.5141,-0.1065"));
        AppHost.tapRow(h.recyclerView, 0);
        assertTrue(h.isFinishing());

        // The search box is cleared first, so the filled-in text can only come from History's
        // result, which also brings suggestions.
        a.searchInput.setText("");
        shadowOf(a).receiveResult(toHistory.intent, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
        assertEquals("Fleet Street Bank", a.searchInput.getText().toString());
        AppHost.waitUntil(() -> a.suggestions.size() > 0);
        assertTrue(AppHost.texts(a).contains("88 Fleet Street, London EC4Y 1DH, UK"));
    }

    @Test
    public void historyShowsEmptyTextOrDeletesAllAfterAsking() {
        // With an empty table, the empty text shows and the delete-all item is hidden.
        HistoryActivity empty = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AppHost.idle();
        assertEquals(View.VISIBLE, empty.emptyTxt.getVisibility());
        assertFalse(empty.menuItem.isVisible());

        for (String name : new String[]{"Home", "Work"}) {
            android.content.ContentValues row = new android.content.ContentValues();
            row.put("name", name);
            row.put("coordinate", "51.5,-0.1");
            // Rows are written straight into HISTORY_SAVE_LOCATION through the app's helper before
            // History is built, so History finds them when it starts.
            new database.HistoryDbHelper(app).getWritableDatabase().insert("HISTORY_SAVE_LOCATION", null, row);
        }
        HistoryActivity h = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        AppHost.idle();
        assertEquals(2, h.historyItems.size());
        assertTrue(h.menuItem.isVisible());
        // Delete-all asks first; pressing the positive button clears both the list and the table.
        h.onOptionsItemSelected(h.menuItem);
        AppHost.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, h.historyItems.size());
        assertEquals(View.VISIBLE, h.emptyTxt.getVisibility());
        assertFalse(h.menuItem.isVisible());
        assertEquals(0, new database.HistoryDbHelper(app).getReadableDatabase()
                .rawQuery("SELECT * FROM HISTORY_SAVE_LOCATION", null).getCount());
    }

    @Test
    public void aRecreatedScreenLeavesNoUpdatesToTheOldOne() {
        MyLocationActivity a = open();
        AppHost.map(a);
        locate(a);
        // After recreate, a fix at the bank must not reach the old instance: its lastLocation
        // stays at the first fix, AppHost.LAT.
        a.recreate();
        AppHost.idle();
        later();
        AppHost.fix(BANK_LAT, BANK_LNG);
        AppHost.idle();
        assertEquals(AppHost.LAT, a.lastLocation.getLatitude(), 1e-9);
    }

    // ---- the rules

    @Test
    public void aDirectionsReplyThatIsNotJsonDrawsNoRouteAndHidesTheProgress() {
        MyLocationActivity a = open();
        MapRenderer map = AppHost.map(a);
        locate(a);
        // destinationLatLng is set by hand so the callback has a target without a search. The
        // first reply is JSON with status OK and no routes, and is used only to take the marker
        // count.
        a.destinationLatLng = new com.google.android.gms.maps.model.LatLng(BANK_LAT, BANK_LNG);
        new app.listeners.DirectionsCallback(a).onResponse("{\"status\":\"OK\"}");
        int markers = map.getMarkers().size();
        // The overlay is made visible so that hiding it can be observed. A non-JSON body must draw
        // no polyline, add no marker and toast no_route_found.
        a.progressLayout.setVisibility(View.VISIBLE);
        new app.listeners.DirectionsCallback(a).onResponse("<html>busy</html>");
        AppHost.waitUntil(() -> a.progressLayout.getVisibility() == View.GONE);
        assertEquals(0, map.getPolylines().size());
        assertEquals(markers, map.getMarkers().size());
        assertEquals(a.getString(R.string.no_route_found), ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers

    /** Home, then its My location button. */
    private MyLocationActivity open() {
        // Home's R.id.directions button leads to this screen.
        return AppHost.openFromHome(R.id.directions, MyLocationActivity.class);
    }

    /** A fix arrives and its address comes back. */
    private static void locate(MyLocationActivity a) {
        AppHost.fix(AppHost.LAT, AppHost.LNG);
        // customTitle is set once the address comes back, so a non-null value marks the end of
        // locate.
        AppHost.waitUntil(() -> a.customTitle != null);
    }

    /** Types a place and presses the search button, until its route is drawn. */
    private static void route(MyLocationActivity a, MapRenderer map, String place) {
        a.searchInput.setText(place);
        a.imageMyLocation.performClick();
        // The helper waits for both the polyline and a non-empty status text, so tests never read
        // the status before it is written.
        AppHost.waitUntil(() -> map.getPolylines().size() == 1 && a.statusText.length() > 0);
    }

    /** Three seconds pass (the next fix is not rejected as too fast). */
    private static void later() {
        // Advances the main looper three seconds, running delayed posts due by then; AppHost.idle
        // then drains whatever those posts queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHost.idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private String clip() {
        // Reads the text of the first item of the current clip.
        return app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static String sharedText(Activity a) {
        // The next started activity is expected to be a chooser that carries the ACTION_SEND in
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }
}
