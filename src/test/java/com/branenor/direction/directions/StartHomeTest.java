/*
 * Exercises Home under Robolectric: each list row and button and the screen it launches, the
 * launch counter behind the rating prompt, the back-press sequence, and the location permission
 * request from the My location row. State lives in the DIRECTIONS shared preferences (counter and
 * RATED_IN_STORE), which persist across the homes built within one test, so tests seed them before
 * building Home. Launches are checked with next from StartSplashTest, which pops one queued Intent
 * per call. home() idles the main looper after setup, so work Home posts during startup has run
 * before anything is asserted.
 */
package com.branenor.direction.directions;

import static com.branenor.direction.directions.StartSplashTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import app.map.ui.RateAppDialog;

import com.branenor.direction.directions.activities.AboutusActivity;
import com.branenor.direction.directions.activities.CurrentAddressActivity;
import com.branenor.direction.directions.activities.FindRouteActivity;
import com.branenor.direction.directions.activities.FindRouteMenu3Activity;
import com.branenor.direction.directions.activities.KompassActivity;
import com.branenor.direction.directions.activities.MapsCompassActivity;
import com.branenor.direction.directions.activities.MyLocationActivity;
import com.branenor.direction.directions.activities.NearbyActivity;
import com.branenor.direction.directions.activities.NearbyggActivity;
import com.branenor.direction.directions.pivotsforland.Map4DistanceMapActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home: the feature list, the buttons, the banner, the rating prompt, back and the permission dialog. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {

    private static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION;

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("DIRECTIONS", 0);
    }

    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.idle();
        return home;
    }

    /** Every row and button opens its screen; the ad buttons after the stand-in's "no fill". */
    @Test
    public void rowsAndButtonsOpenTheirScreens() {
        // Granting the location permission first lets row 6 (My location) open its screen directly
        // instead of asking, as permissionDeniedDialogAsksAgain shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE);
        MainActivity home = home();
        // The banner ad gets no fill, so its view stays hidden.
        assertEquals(View.GONE, home.adView.getVisibility());
        Class<?>[] rows = {Map3.class, KompassActivity.class, CurrentAddressActivity.class,
                Map4DistanceMapActivity.class, FindRouteActivity.class, MapsCompassActivity.class,
                MyLocationActivity.class, NearbyActivity.class, FindRouteMenu3Activity.class};
        // The row count must equal the number of expected screens, so a row added without updating
        // this array fails here.
        assertEquals(rows.length, home.listView.getCount());
        for (int i = 0; i < rows.length; i++) {
            home.listView.performItemClick(null, i, i);
            assertEquals(rows[i].getName(), next(home));
        }
        home.findViewById(R.id.privacy).performClick();
        // Without accelerometer and compass features, the privacy button only shows a toast and
        // launches nothing; declaring both features below lets the same button open
        // KompassActivity in the loop.
        assertEquals(home.getString(R.string.sensor_not_supported), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        shadowOf(home.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        // Button ids and the screens in opens are paired by index.
        int[] buttons = {R.id.directions, R.id.location, R.id.places, R.id.aboutus, R.id.privacy, R.id.feedback,
                R.id.policy_text, R.id.feedback_text};
        Class<?>[] opens = {MyLocationActivity.class, MapsCompassActivity.class, Map4DistanceMapActivity.class,
                CurrentAddressActivity.class, KompassActivity.class, Map3.class, AboutusActivity.class,
                NearbyggActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(opens[i].getName(), next(home));
        }
    }

    /** The prompt shows on launches 2 to 11 of each 12 while unrated; five stars open the store. */
    @Test
    public void ratingPromptOnLaunchesTwoToElevenWhileUnrated() {
        // counter is the stored launch count, and each launch adds one and wraps from 11 to 0. For
        // example, stored 0 becomes 1 with no prompt, 1 becomes 2 and 10 becomes 11 with a prompt,
        // and 11 wraps to 0 with none, so the prompt shows when the new count is 2 to 11.
        int[] stored = {0, 1, 10, 11};
        boolean[] prompts = {false, true, true, false};
        for (int i = 0; i < stored.length; i++) {
            prefs().edit().putInt("counter", stored[i]).commit();
            // Shown dialogs accumulate over the test, so a prompt is detected by the list growing
            // during this launch.
            int shown = ShadowDialog.getShownDialogs().size();
            home();
            assertEquals(prompts[i], ShadowDialog.getShownDialogs().size() > shown);
            assertEquals(stored[i] == 11 ? 0 : stored[i] + 1, prefs().getInt("counter", -1));
        }
        // The latest dialog comes from stored value 10, the last launch that prompted.
        RateAppDialog rate = (RateAppDialog) ShadowDialog.getLatestDialog();
        MainActivity home = (MainActivity) rate.activity;
        // Five stars mark the app as rated and open the store page.
        rate.star5.performClick();
        assertTrue(prefs().getBoolean("RATED_IN_STORE", false));
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        // A count of 1 would normally prompt on this launch; no new dialog appears because
        // RATED_IN_STORE is now set.
        prefs().edit().putInt("counter", 1).commit();
        int shown = ShadowDialog.getShownDialogs().size();
        home();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Back shows the rate dialog while unrated; once rated, two presses within 2 s exit. */
    @Test
    public void backRatesFirstThenExitsOnTwoPresses() {
        MainActivity home = home();
        home.onBackPressed();
        RateAppDialog rate = (RateAppDialog) ShadowDialog.getLatestDialog();
        // Three stars also count as rated: they show a thank-you toast and close the dialog, and
        // after that back no longer shows it.
        rate.star3.performClick();
        assertEquals("Thanks you!", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("RATED_IN_STORE", false));
        assertFalse(rate.isShowing());
        home.onBackPressed();
        assertEquals(home.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
        // Idling two seconds lets the first press's window lapse, so the next press counts as a
        // first press again and the one after it, inside the window, finishes Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** My location's row asks for the permission (100); a denial toasts and, once, offers to ask again. */
    @Test
    public void permissionDeniedDialogAsksAgain() {
        MainActivity home = home();
        // Row 6 is My location; without the permission it requests it under code 100 instead of
        // opening.
        home.listView.performItemClick(null, 6, 6);
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(100, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("permission denied", ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The request record is kept so its identity can show whether pressing the positive button
        // made a new request.
        Object first = shadowOf(home).getLastRequestedPermission();
        AppHost.press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(first == shadowOf(home).getLastRequestedPermission());
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        home.onRequestPermissionsResult(100, new String[]{FINE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A second denial shows no new dialog, so the offer to ask again appears only once.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        shadowOf(home.getApplication()).grantPermissions(FINE);
        // A grant result opens My location directly.
        home.onRequestPermissionsResult(100, new String[]{FINE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MyLocationActivity.class.getName(), next(home));
    }
}
