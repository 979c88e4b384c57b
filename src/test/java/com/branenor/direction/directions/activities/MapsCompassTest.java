/*
 * Robolectric tests drive the map compass screen and read its views, its public fields and the
 * MapRenderer that AppHost.map returns. Most tests build the activity directly. The first test
 * opens it from Home's location button. Headings and tilt reach the screen through
 * KompassTest.point or through accelerometer events sent by the SensorManager shadow. Location
 * states are set on the LocationManager shadow before the activity is built, because the screen
 * checks them while it starts. Each test then waits on AppHost.waitUntil or AppHost.idle before it
 * asserts.
 */
package com.branenor.direction.directions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.animation.Animation;
import android.widget.TextView;

import com.branenor.direction.directions.AppHost;
import com.branenor.direction.directions.R;
import com.google.android.gms.maps.model.LatLng;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.stream.Stream;

import mapsrenderer.MapRenderer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Map compass: heading and needle, bubble level, camera target three ways, map buttons, location. */
@RunWith(RobolectricTestRunner.class)
public class MapsCompassTest {
    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();

    @Before
    public void setUp() throws Exception {
        // This runs before every test, inside the rule, so the sensors are set up before any
        // activity asks for them.
        KompassTest.sensors();
    }

    /**
     * The field names don't match the text they hold. The expected strings show that the first
     * pair holds the target in degrees, minutes and seconds, the second in decimal degrees, and
     * the third in degrees and decimal minutes. In the sample, 0.128040° is 7.6824', which leaves
     * 40.94" and shows as 41". The third form then reads 7 + 41/60 = 7.683.
     */
    private static String camera(MapsCompassActivity a) {
        return a.altitudeValueText.getText() + " " + a.altitudeLabelText.getText() + " | "
                + a.longitudeValueText.getText() + " " + a.longitudeLabelText.getText() + " | "
                + a.latitudeValueText.getText() + " " + a.latitudeLabelText.getText();
    }

    /** The view shows what the formatter gives for one of the seconds from before to after. */
    private static void assertShown(MapsCompassActivity a, int id, DateTimeFormatter format,
            ZonedDateTime before, ZonedDateTime after) {
        // The shown text is also the failure message, so a mismatch prints what the view held.
        String shown = ((TextView) a.findViewById(id)).getText().toString();
        // Each whole second from the truncated start up to the end is formatted in turn, and the
        // test passes if any of them matches. For example, 10:00:00.7 to 10:00:02.1 tries :00, :01
        // and :02. Truncating first keeps the starting second in the list when the clock ticks in
        // between.
        assertTrue(shown, Stream.iterate(before.truncatedTo(ChronoUnit.SECONDS), t -> !t.isAfter(after),
                t -> t.plusSeconds(1)).map(format::format).anyMatch(shown::equals));
    }

    @Test
    public void mapCompassFromHomeShowsHeadingAndCameraTarget() {
        // Only this test opens the screen from Home, through the location button.
        MapsCompassActivity screen = AppHost.openFromHome(R.id.location, MapsCompassActivity.class);
        MapRenderer map = AppHost.map(screen);
        AppHost.idle();
        // The camera starts at zoom 15, which the zoom buttons test steps away from.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        assertEquals("51°30'29 N 0°7'41 W | 51.508090° -0.128040° | 51°30.483 0°7.683", camera(screen));

        TextView time = screen.findViewById(R.id.timeText);
        // Clearing the time text first means the text waited for must come from a refresh by the
        // screen itself after this point.
        time.setText("");
        ZonedDateTime before = ZonedDateTime.now();
        AppHost.waitUntil(() -> time.length() > 0);
        ZonedDateTime after = ZonedDateTime.now();
        // The screen's own formatter fields build the expected text, so the checks hold whatever
        // patterns and locale those formatters use.
        assertShown(screen, R.id.dateText, screen.dateFormat, before, after);
        assertShown(screen, R.id.dayText, screen.dayFormat, before, after);
        assertShown(screen, R.id.timeText, screen.timeFormat, before, after);
        assertShown(screen, R.id.utcTimeText, screen.utcTimeFormat, before, after);

        // The screen is pointed at 90 while level, with enough readings for the display to settle.
        KompassTest.point(90, true, 300, null);
        assertEquals("90", screen.statusText.getText().toString());
        assertEquals("°E", screen.directionText.getText().toString());
        assertEquals("90°", screen.titleText.getText().toString());
        // The rose and the needle turn opposite to the heading, by -90 for east, with half a
        // degree of tolerance.
        assertEquals(-90f, screen.findViewById(R.id.compassImage).getRotation(), 0.5f);
        assertEquals(-90f, screen.findViewById(R.id.needleImage).getRotation(), 0.5f);
    }

    @Test
    public void cameraTargetJustSouthAndWestOfZero() {
        MapsCompassActivity screen = Robolectric.buildActivity(MapsCompassActivity.class).setup().get();
        // With whole degrees of 0, south and west can only come from the sign of the value. The
        // first form shows it as S and W letters and the second as minus signs.
        AppHost.map(screen).panCamera(new LatLng(-0.5, -0.25), 15f);
        assertEquals("0°30'0 S 0°15'0 W | -0.500000° -0.250000° | 0°30.000 0°15.000", camera(screen));
    }

    /** A full turn and on across north moves the heading a little each reading; the needle stops when tilted. */
    @Test
    public void headingTakesTheShortWayAndNeedleOnlyWhileLevel() {
        MapsCompassActivity screen = Robolectric.buildActivity(MapsCompassActivity.class).setup().get();
        // Two hundred readings at north first, so the stepped headings below start from a settled
        // 0.
        KompassTest.point(0, true, 200, null);
        // A one-element array lets the lambda update the last heading, since a captured local must
        // be effectively final.
        int[] last = {0};
        // Forty steps of 10 go through a full turn and on to 400, crossing north at 360.
        for (int heading = 10; heading <= 400; heading += 10) {
            KompassTest.point(heading, true, 30, () -> {
                int now = Integer.parseInt(screen.statusText.getText().toString());
                // Adding 540 keeps the left side positive, since now - last is at least -359. Then
                // % 360 - 180 gives the signed short-way difference. For example, last 355 and now
                // 3 gives (3 - 355 + 540) % 360 - 180 = 8, which passes, while a plain difference
                // would be -352.
                assertTrue("heading jumped " + last[0] + " -> " + now, Math.abs((now - last[0] + 540) % 360 - 180) < 10);
                last[0] = now;
            });
        }
        KompassTest.point(400, true, 300, null);
        // A heading of 400 is shown as 40, one full turn less.
        assertEquals("40", screen.statusText.getText().toString());
        assertEquals(-40f, screen.findViewById(R.id.needleImage).getRotation(), 1f);
        KompassTest.point(90, false, 300, null);
        // The needle is captured after tilted readings, then must not move at all while more
        // tilted readings turn the heading by another 90.
        float needle = screen.findViewById(R.id.needleImage).getRotation();
        KompassTest.point(180, false, 300, null);
        assertEquals(needle, screen.findViewById(R.id.needleImage).getRotation(), 0f);
        // The rose still follows the heading while tilted, so it ends more than 10 degrees away
        // from the frozen needle.
        assertTrue(Math.abs(screen.findViewById(R.id.compassImage).getRotation() - needle) > 10);
    }

    @Test
    public void bubbleMovesWithTheTilt() {
        MapsCompassActivity screen = Robolectric.buildActivity(MapsCompassActivity.class).setup().get();
        SensorManager sm = screen.getSystemService(SensorManager.class);
        // The same reading thirty times, so the result doesn't depend on what the screen held
        // before.
        for (int i = 0; i < 30; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{4.905f, -4.905f, 6.937f}).build());
        }
        // The travel from the container's centre to where the image meets its edge.
        int half = screen.compassContainer.getWidth() / 2 - screen.compassImage.getWidth() / 2;
        // This guards against a zero width from a missing layout, which would make both checks
        // below pass trivially.
        assertTrue(half > 0);
        Animation move = screen.compassImage.getAnimation();
        // TranslateAnimation keeps its end offsets in private fields, so they are read by
        // reflection. A tilt of 4.905 out of 9.81 gives half of the travel on each axis. The
        // negative y reading ends as a positive Y offset.
        assertEquals(half / 2f, (float) ReflectionHelpers.getField(move, "mToXValue"), 0.5f);
        assertEquals(half / 2f, (float) ReflectionHelpers.getField(move, "mToYValue"), 0.5f);
    }

    @Test
    public void mapTypeCycleZoomAndShare() {
        MapsCompassActivity screen = Robolectric.buildActivity(MapsCompassActivity.class).setup().get();
        MapRenderer map = AppHost.map(screen);
        ShadowActivity shadow = shadowOf(screen);
        // These are the GoogleMap map-type constants: terrain 3, satellite 2, hybrid 4 and normal
        // 1. Four clicks go round the whole cycle and end back on normal.
        int[] cycle = {3, 2, 4, 1};
        for (int type : cycle) {
            shadow.clickMenuItem(R.id.action_map_type);
            assertEquals(type, map.getMapType());
        }
        screen.findViewById(R.id.zoomInButton).performClick();
        // The zoom buttons step by one: 15 to 16, then two steps down to 14.
        assertEquals(16f, map.getCameraPosition().zoom, 0f);
        screen.findViewById(R.id.zoomOutButton).performClick();
        screen.findViewById(R.id.zoomOutButton).performClick();
        assertEquals(14f, map.getCameraPosition().zoom, 0f);

        // The link carries the same six-decimal target that the camera text shows.
        String link = "http://www.google.com/maps/place/51.508090,-0.128040";
        screen.findViewById(R.id.sendTextButton).performClick();
        Intent sms = shadow.getNextStartedActivity();
        assertEquals("smsto:", sms.getDataString());
        assertEquals(link, sms.getStringExtra("sms_body"));
        screen.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(link, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Asked on first open (code 1): the grant sets the map's location features up. */
    @Test
    public void grantingThePermissionSetsLocationUp() {
        // Both permissions are denied before the activity is built, so that starting the screen
        // makes it ask.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        MapsCompassActivity screen = Robolectric.buildActivity(MapsCompassActivity.class).setup().get();
        MapRenderer map = AppHost.map(screen);
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertFalse(map.isMyLocationEnabled());
        // The grant is made on the application before the result is delivered, so the
        // application's permission state agrees with the result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Only the fine permission is listed.
        screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        // The camera target's latitude stays 0 until a fix arrives, so a non-zero value means the
        // grant led to a fix.
        AppHost.waitUntil(() -> map.getCameraPosition().target.latitude != 0);
        assertTrue(map.isMyLocationEnabled());
        assertEquals(AppHost.LAT, map.getCameraPosition().target.latitude, 1e-6);
    }

    /** Location off and no fix yet: the settings resolution (214), then the fix and its updates. */
    @Test
    public void locationTurnedOnFromTheResolutionThenUpdates() {
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Every provider is made disabled and without a last fix, so the screen has no fix to fall
        // back on.
        for (String provider : lm.getAllProviders()) {
            shadowOf(lm).setLastKnownLocation(provider, null);
            shadowOf(lm).setProviderEnabled(provider, false);
        }
        MapsCompassActivity screen = Robolectric.buildActivity(MapsCompassActivity.class).setup().get();
        MapRenderer map = AppHost.map(screen);
        // The settings resolution is started for a result after the screen checks the settings, so
        // the test waits for it.
        AppHost.waitUntil(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult resolution = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(214, resolution.requestCode);
        // No fix yet, so the camera is still at latitude 0.
        assertEquals(0, map.getCameraPosition().target.latitude, 0);

        // The fix is set before the result arrives, so it is there when the screen goes on after
        // the resolution.
        AppHost.fix(51.5, -0.1);
        shadowOf(screen).receiveResult(resolution.intent, Activity.RESULT_OK, null);
        // Exact equality works because 51.5 reaches the camera unchanged.
        AppHost.waitUntil(() -> map.getCameraPosition().target.latitude == 51.5);
        // A second fix shows that updates keep arriving after the first fix, not only once.
        AppHost.fix(51.6, -0.2);
        AppHost.waitUntil(() -> screen.latitude == 51.6);
        assertEquals(-0.2, screen.lastLocation.getLongitude(), 1e-6);
    }

    /** Closing the screen stops its sensors and every location update it asked for. */
    @Test
    public void closingStopsSensorsAndLocationUpdates() {
        ActivityController<MapsCompassActivity> opened = Robolectric.buildActivity(MapsCompassActivity.class).setup();
        AppHost.map(opened.get());
        LocationManager lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        SensorManager sm = opened.get().getSystemService(SensorManager.class);
        // The screen must have registered a listener first, otherwise the empty list at the end
        // would prove nothing.
        AppHost.waitUntil(() -> !shadowOf(lm).getLocationUpdateListeners().isEmpty());
        opened.pause().stop().destroy();
        // Work the teardown posted runs before the lists are read.
        AppHost.idle();
        // Comparing with "[]" as text makes a failure print the listeners that were left.
        assertEquals("[]", shadowOf(lm).getLocationUpdateListeners().toString());
        assertEquals("[]", shadowOf(sm).getListeners().toString());
    }
}
