/*
 * Drives the current-address screen under Robolectric with a shadowed Geocoder that returns one
 * fixed address for any point and records which thread asked for it. Each test builds the screen,
 * either directly or from Home, and uses the shared AppHost helpers to wait until the map camera
 * reaches zoom 12. It then checks the coordinate and address text, sharing and copying, the
 * map-type panel, the permission and location-settings paths, and that closing the screen removes
 * its location listeners. setUp refills the shadow's static answer before every test, so a change
 * made in one test cannot carry into the next.
 */
package com.branenor.direction.directions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import com.branenor.direction.directions.AppHost;
import com.branenor.direction.directions.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import mapsrenderer.MapRenderer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Current address: DMS coordinates, Geocoder address, map, share, copy, map types, permission and resolution. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CurrentAddressTest.PhoneGeocoder.class)
public class CurrentAddressTest {
    /**
     * Also the address line the shadow returns, so the tests can compare the screen and clipboard
     * text with it directly.
     */
    private static final String ADDRESS = "Trafalgar Square, London WC2N 5DN";
    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();

    /** The phone's Geocoder: one address for any point, and the thread that asked for it. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Static because Robolectric makes a shadow for each Geocoder the screen builds. Both
         * overloads return this same list, which setUp replaces before every test.
         */
        static List<Address> answer = new ArrayList<>();
        /**
         * Volatile because it is written on whichever thread calls the Geocoder and read later on
         * the test thread.
         */
        static volatile Thread asker;

        /**
         * The blocking overload. The listener overload below is the one added in API 33.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            asker = Thread.currentThread();
            return answer;
        }

        /**
         * Answers synchronously on the calling thread, so the address is delivered before the call
         * returns.
         */
        @Implementation
        protected void getFromLocation(double lat, double lng, int max, Geocoder.GeocodeListener listener) {
            asker = Thread.currentThread();
            listener.onGeocode(answer);
        }
    }

    @Before
    public void setUp() throws Exception {
        Address address = new Address(Locale.UK);
        address.setAddressLine(0, ADDRESS);
        // A new mutable list each time, so one test's edits to the answer cannot reach another
        // test.
        PhoneGeocoder.answer = new ArrayList<>(Collections.singletonList(address));
    }

    @Test
    public void currentAddressFromHomeShowsCoordinatesAddressAndMap() {
        CurrentAddressActivity screen = AppHost.openFromHome(R.id.aboutus, CurrentAddressActivity.class);
        // If the fix is the 51.508090, -0.128040 that the share test expects, then 0.508090° is
        // 30' 29.1" and 0.128040° is 7' 40.9". The expected text therefore implies the seconds are
        // rounded, not truncated, and the negative longitude is written as W.
        assertEquals("51°30'29 N", screen.latitudeText.getText().toString());
        assertEquals("0°7'41 W", screen.longitudeText.getText().toString());
        assertEquals(ADDRESS, screen.addressText.getText().toString());
        MapRenderer map = AppHost.map(screen);
        // The camera reaches zoom 12 only after the map is ready, so the checks below wait for it
        // instead of reading at once.
        AppHost.waitUntil(() -> map.getCameraPosition().zoom == 12f);
        assertTrue(map.isMyLocationEnabled());
        assertEquals(AppHost.LAT, map.getCameraPosition().target.latitude, 1e-6);
    }

    /** Below API 33 the address comes from a background thread and is shown on the main one. */
    @Test
    public void addressFromTheExecutorBelowApi33() {
        // Kept so that the finally block can restore it, because SDK_INT is a static field shared
        // by every later test in the JVM.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        try {
            CurrentAddressActivity screen = Robolectric.buildActivity(CurrentAddressActivity.class).setup().get();
            // The address arrives after setup returns, so the test waits for the text instead of
            // checking it at once.
            AppHost.waitUntil(() -> screen.addressText.length() > 0);
            assertEquals(ADDRESS, screen.addressText.getText().toString());
            // The shadow recorded the caller's thread. It must not be the main looper's thread,
            // which shows the lookup ran off the main thread while the text was still set.
            assertFalse(PhoneGeocoder.asker == Looper.getMainLooper().getThread());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void shareLinkAndCopyAddress() {
        CurrentAddressActivity screen = Robolectric.buildActivity(CurrentAddressActivity.class).setup().get();
        MapRenderer map = AppHost.map(screen);
        AppHost.waitUntil(() -> map.getCameraPosition().zoom == 12f);
        // Share starts a chooser whose wrapped intent carries the place link as its text, with the
        // coordinates written to six decimals.
        screen.shareButton.performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("http://www.google.com/maps/place/51.508090,-0.128040",
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        screen.copyButton.performClick();
        assertEquals(ADDRESS, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("You copied the address to the clipboard", ShadowToast.getTextOfLatestToast());

        // Clipboard and toast are reset first, so the checks below see only what the second click
        // does.
        clipboard.clearPrimaryClip();
        ShadowToast.reset();
        // With the address text emptied, copy must do nothing: it sets no clip and shows no toast.
        screen.addressText.setText("");
        screen.copyButton.performClick();
        assertFalse(clipboard.hasPrimaryClip());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The saved type is applied when the map is ready; a tap in the panel applies and saves another. */
    @Test
    public void mapTypePanelAppliesAndSavesTheType() {
        // Written with commit, which is synchronous, before the screen is built, so the saved type
        // 2 is already stored when the map becomes ready.
        RuntimeEnvironment.getApplication().getSharedPreferences("RATE_DIGITAL_COMPASS", 0)
                .edit().putInt("TYPE_MAP3", 2).commit();
        CurrentAddressActivity screen = Robolectric.buildActivity(CurrentAddressActivity.class).setup().get();
        MapRenderer map = AppHost.map(screen);
        assertEquals(2, map.getMapType());
        // The panel starts hidden. closeButton toggles it open here and closed again at the end.
        assertEquals(View.GONE, screen.optionsLayout.getVisibility());
        screen.closeButton.performClick();
        assertEquals(View.VISIBLE, screen.optionsLayout.getVisibility());
        // The terrain button applies type 3 to the map and writes it back under the same key.
        screen.terrainButton.performClick();
        assertEquals(3, map.getMapType());
        assertEquals(3, screen.prefs.getInt("TYPE_MAP3", 0));
        screen.closeButton.performClick();
        assertEquals(View.GONE, screen.optionsLayout.getVisibility());
    }

    /** Asked for on open (123): the grant sets the map's location up. */
    @Test
    public void grantingThePermissionSetsLocationUp() {
        // Both location permissions are denied, so creating the screen has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Only create runs here, so the request seen below comes from onCreate, before the rest of
        // the lifecycle has run.
        ActivityController<CurrentAddressActivity> opening = Robolectric.buildActivity(CurrentAddressActivity.class).create();
        CurrentAddressActivity screen = opening.get();
        assertEquals(123, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The rest of the lifecycle brings the map up. Without permission it has no my-location
        // layer.
        MapRenderer map = AppHost.map(opening.start().resume().visible().get());
        assertFalse(map.isMyLocationEnabled());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Robolectric does not answer the request itself. The test grants first and then delivers
        // the result by hand with code 123 and 0, which is PackageManager.PERMISSION_GRANTED.
        screen.onRequestPermissionsResult(123, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        AppHost.waitUntil(() -> map.getCameraPosition().zoom == 12f);
        assertTrue(map.isMyLocationEnabled());
    }

    /** Location off and no fix: the settings resolution (204), then the map is set up again at the fix. */
    @Test
    public void locationTurnedOnFromTheResolution() {
        // Every provider is disabled and left without a last fix, so the screen finds no location
        // and has to start the settings resolution.
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setLastKnownLocation(provider, null);
            shadowOf(lm).setProviderEnabled(provider, false);
        }
        CurrentAddressActivity screen = Robolectric.buildActivity(CurrentAddressActivity.class).setup().get();
        MapRenderer map = AppHost.map(screen);
        AppHost.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult resolution = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(204, resolution.requestCode);
        // The fix is set before the resolution returns OK. The camera check can only pass if the
        // screen sets the map up again after the result.
        AppHost.fix(51.5, -0.1);
        shadowOf(screen).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        AppHost.waitUntil(() -> map.getCameraPosition().target.latitude == 51.5 && map.getCameraPosition().zoom == 12f);
    }

    /** Closing the screen stops every location update it asked for. */
    @Test
    public void closingStopsLocationUpdates() {
        ActivityController<CurrentAddressActivity> opened = Robolectric.buildActivity(CurrentAddressActivity.class).setup();
        MapRenderer map = AppHost.map(opened.get());
        AppHost.waitUntil(() -> map.getCameraPosition().zoom == 12f);
        // Runs the full teardown, then idles so that any removal posted to the main looper has run
        // before the listeners are read.
        opened.pause().stop().destroy();
        AppHost.idle();
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Comparing the list's text with [] proves it is empty, and on failure it prints the
        // listeners that remain.
        assertEquals("[]", shadowOf(lm).getLocationUpdateListeners().toString());
    }
}
