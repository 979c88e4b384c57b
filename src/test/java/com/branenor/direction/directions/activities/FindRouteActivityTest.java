/*
 * Exercises the map-tap route screen and the Home entry that starts it, using openFromHome to go
 * through the real list click and its intent. Tests cover the intro dialog, the location
 * permission and GPS prompts, and marking the first fix and geocoder answers. They also cover the
 * two-tap route and the reset on a third tap, how directions replies are parsed, the menu buttons
 * with the saved map type, and suggestion rows. Replies are fed straight into
 * FindRouteMapClickListener.onResponse, so parsing is checked without a network call, and the
 * waits and idles come from AppHost.
 */
package com.branenor.direction.directions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.FindRouteGeocodeListener;
import app.listeners.FindRouteMapClickListener;

import com.branenor.direction.directions.AppHost;
import com.branenor.direction.directions.MainActivity;
import com.branenor.direction.directions.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.Locale;

import mapsrenderer.MapRenderer;
import mapsrenderer.RenderedMarker;
import models.ListItem;
import models.RouteItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Find route (map taps), opened from Home's feature list. */
@RunWith(RobolectricTestRunner.class)
public class FindRouteActivityTest {
    /**
     * The two tap points. Their "lat,lng" text is also the key the tests pass to AppHost.marker to
     * find a point's marker.
     */
    static final LatLng ORIGIN = new LatLng(51.5074, -0.1278);
    static final LatLng DESTINATION = new LatLng(51.5138, -0.0984);
    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();

    /** Taps the row of Home's feature list with this title and opens the screen it starts. */
    static <T extends Activity> T openFromHome(Class<T> screen, String title) {
        // A fresh Home is built on every call, so its list is loaded from scratch.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = home.listView;
        // Every row whose title matches is clicked. If none matches, no intent is started and the
        // lines below fail on a null intent.
        for (int i = 0; i < list.getCount(); i++) {
            if (((ListItem) list.getItemAtPosition(i)).title.equals(title)) {
                // No row view is passed, and position and id are both i.
                list.performItemClick(null, i, i);
            }
        }
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Checks that the row started the expected screen before building that screen with the
        // very same intent, so its extras reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Lets work posted during setup finish before the caller inspects the screen.
        AppHost.idle();
        return activity;
    }

    FindRouteActivity open() {
        return openFromHome(FindRouteActivity.class, "Find route");
    }

    @Test
    public void introDialogShowsUntilItsOkIsPressed() {
        FindRouteActivity first = open();
        assertTrue(first.dialog.isShowing());
        // Pressing OK on the first screen's dialog must stop it showing on the next open, so the
        // choice outlives that activity.
        first.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertFalse(open().dialog.isShowing());
    }

    @Test
    public void locationIsAskedWithCode99AndTheMapWaitsForIt() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FindRouteActivity a = open();
        // With the permission denied, the screen asks with request code 99 and has no map
        // controller yet.
        assertEquals(99, shadowOf(a).getLastRequestedPermission().requestCode);
        assertNull(a.mapController);
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        // A result of -1, PERMISSION_DENIED, only shows a toast, and the map is still not built.
        a.onRequestPermissionsResult(99, fine, new int[]{-1});
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(fine);
        // Granted and 0, PERMISSION_GRANTED: after idling, the controller exists.
        a.onRequestPermissionsResult(99, fine, new int[]{0});
        AppHost.idle();
        assertTrue(a.mapController != null);
    }

    @Test
    public void gpsOffOffersTheLocationSettings() {
        // With GPS disabled, the screen offers a dialog whose positive button opens the system
        // location settings.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        FindRouteActivity a = open();
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    @Test
    public void firstFixIsMarked() {
        FindRouteActivity a = open();
        // A fix at AppHost's point arrives after the screen is up. Its marker must exist and the
        // loading panel must be hidden.
        AppHost.fix(AppHost.LAT, AppHost.LNG);
        AppHost.idle();
        AppHost.marker(AppHost.map(a), AppHost.LAT + "," + AppHost.LNG);
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
    }

    @Test
    public void geocoderAnswerFromAnotherThreadIsMarkedOnTheMainThread() throws Exception {
        FindRouteActivity a = open();
        // Shown first so the test can see the listener hide it again.
        a.loadingLayout.setVisibility(View.VISIBLE);
        AppHost.idle();
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, "Trafalgar Square, London");
        // onGeocode is called on a plain thread rather than the main one. join waits for it to
        // return, and idle then runs whatever it posted to the main looper, where the marker and
        // panel change.
        Thread binder = new Thread(() -> new FindRouteGeocodeListener(a, new String[]{""}, ORIGIN)
                .onGeocode(Collections.singletonList(address)));
        binder.start();
        binder.join();
        AppHost.idle();
        assertEquals("Trafalgar Square, London", AppHost.marker(AppHost.map(a), ORIGIN.latitude + "," + ORIGIN.longitude).snippet);
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
    }

    @Test
    public void twoTapsDrawTheRouteAndAThirdStartsAgain() {
        FindRouteActivity a = open();
        MapRenderer map = AppHost.map(a);
        // The first tap sets currentMarker and looks up that point's address, which comes back
        // containing London.
        map.tapMap(ORIGIN);
        AppHost.waitUntil(() -> a.currentMarker != null);
        assertTrue(a.addressText.contains("London"));
        map.tapMap(DESTINATION);
        // The second tap requests the route. The wait ends when one polyline is drawn, and the
        // destination marker carries the end address from the reply.
        AppHost.waitUntil(() -> map.getPolylines().size() == 1);
        RenderedMarker b = AppHost.marker(map, DESTINATION.latitude + "," + DESTINATION.longitude);
        assertEquals(a.endAddress, b.snippet);
        assertEquals(View.GONE, a.loadingLayout.getVisibility());
        // A third tap on a drawn route clears it and starts a new selection holding only that
        // point.
        map.tapMap(DESTINATION);
        assertEquals(0, map.getPolylines().size());
        assertEquals(Collections.singletonList(DESTINATION), a.selectedPoints);
    }

    @Test
    public void aDirectionsReplyThatDoesNotParseDrawsNothing() {
        FindRouteActivity a = open();
        // onResponse marks currentLatLng, so it is set before the reply is fed in.
        a.currentLatLng = DESTINATION;
        new FindRouteMapClickListener(a).onResponse("{\"status\":\"OK\"}");
        // Made visible after the call, so the wait passes only if handling the reply hides the
        // panel later rather than at once. An OK status without routes must draw nothing.
        a.loadingLayout.setVisibility(View.VISIBLE);
        AppHost.waitUntil(() -> a.loadingLayout.getVisibility() == View.GONE);
        assertEquals(0, AppHost.map(a).getPolylines().size());
    }

    @Test
    public void onlyAnOkReplyMarksTheDestinationWithItsOwnAddress() {
        FindRouteActivity a = open();
        MapRenderer map = AppHost.map(a);
        a.currentLatLng = DESTINATION;
        // A full OK reply marks the destination with the leg's end_address.
        new FindRouteMapClickListener(a).onResponse("{\"status\":\"OK\",\"routes\":[{\"legs\":[{\"end_address\":\"Fleet Street, London\"}]}]}");
        assertEquals("Fleet Street, London", map.getMarkers().get(0).snippet);
        // An HTML page and a non-OK status both show no_route_found and add no marker, so the
        // count stays at 1.
        for (String reply : new String[]{"<html>Service unavailable</html>", "{\"status\":\"REQUEST_DENIED\"}"}) {
            new FindRouteMapClickListener(a).onResponse(reply);
            assertEquals(a.getString(R.string.no_route_found), ShadowToast.getTextOfLatestToast());
            assertEquals(1, map.getMarkers().size());
        }
        // OK with an empty route list still marks the point, but with B as the snippet instead of
        // an address.
        new FindRouteMapClickListener(a).onResponse("{\"status\":\"OK\",\"routes\":[]}");
        assertEquals("B", map.getMarkers().get(1).snippet);
    }

    @Test
    public void leavingBeforeTheFirstFixStopsTheUpdates() {
        // Destroyed before any fix, so the fix sent afterwards must not reach the screen and
        // currentLocation stays null.
        ActivityController<FindRouteActivity> screen = Robolectric.buildActivity(FindRouteActivity.class).setup();
        AppHost.map(screen.get());
        screen.destroy();
        AppHost.fix(ORIGIN.latitude, ORIGIN.longitude);
        AppHost.idle();
        assertNull(screen.get().currentLocation);
    }

    @Test
    public void buttonsExpandToggleTrafficAndModeAndSaveTheMapType() {
        FindRouteActivity a = open();
        MapRenderer map = AppHost.map(a);
        // The menu button reveals the traffic and map-type buttons. The traffic button turns
        // traffic on, and the mode button sets isAltMode.
        a.menuButton.performClick();
        assertEquals(View.VISIBLE, a.trafficButton.getVisibility());
        assertEquals(View.VISIBLE, a.mapTypeButton.getVisibility());
        a.trafficButton.performClick();
        assertTrue(map.isTrafficEnabled());
        a.modeButton.performClick();
        assertTrue(a.isAltMode);
        a.mapTypeButton.performClick();
        // the row labelled Satellite (option 2)
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btTerrain).performClick();
        // The choice is applied to the map and saved under TYPE_MAP in the RATE_APP_ENYOING
        // preferences. A freshly opened screen applies it again.
        assertEquals(2, map.getMapType());
        assertEquals(2, a.getSharedPreferences("RATE_APP_ENYOING", 0).getInt("TYPE_MAP", 0));
        assertEquals(2, AppHost.map(open()).getMapType());
    }

    @Test
    public void aTappedSuggestionIsTheNextPoint() {
        FindRouteActivity a = open();
        AppHost.map(a);
        // The suggestion is added straight to the list the adapter shows, and the adapter is then
        // told to redraw.
        RouteItem place = new RouteItem();
        place.name = "Strand Cash Machine";
        place.address = "430 Strand, London";
        place.lat = ORIGIN.latitude;
        place.lng = ORIGIN.longitude;
        a.suggestions.add(place);
        a.mRecyclerView.getAdapter().notifyDataSetChanged();
        // Tapping the row makes that place the only selected point and empties the suggestions.
        // Its marker follows asynchronously.
        AppHost.tapRow(a.mRecyclerView, 0);
        assertEquals(Collections.singletonList(ORIGIN), a.selectedPoints);
        assertTrue(a.suggestions.isEmpty());
        AppHost.waitUntil(() -> a.currentMarker != null);
    }
}
