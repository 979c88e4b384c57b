/*
 * Checks the compass screen by feeding Robolectric's sensor manager accelerometer and magnetometer
 * readings built for a chosen heading. sensors() runs before each screen is built, so both
 * features and both sensors are present from the start. point() then sends repeated reading pairs.
 * The tests read the degree and sector text, the dial's rotation animation and the accuracy icon,
 * and check the rate dialog on launches and from the menu.
 */
package com.branenor.direction.directions.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.animation.Animation;

import com.branenor.direction.directions.AppHost;
import com.branenor.direction.directions.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/** Compass: Home's button, heading and sector from the sensors, the dial, accuracy icon, rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class KompassTest {
    @Rule
    public final AppHost.Phone phone = new AppHost.Phone();

    /** The phone's sensors: an accelerometer and a magnetometer. */
    static void sensors() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /** Holds the phone flat (or tilted 45°) pointing at heading degrees, for n readings of each sensor. */
    static void point(double heading, boolean flat, int n, Runnable afterEach) {
        SensorManager sm = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        double r = Math.toRadians(heading);
        // Flat puts all of gravity on z. Tilted splits it between y and z, since 9.81 × sin 45° ≈
        // 6.94 each.
        float[] gravity = flat ? new float[]{0f, 0f, 9.81f} : new float[]{0f, 6.94f, 6.94f};
        // The horizontal field has magnitude 20 and turns with the heading: at 0° it lies along
        // +y, at 90° along −x. The z component stays at −44.
        float[] field = {(float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -44f};
        for (int i = 0; i < n; i++) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(gravity.clone()).build());
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)).setValues(field.clone()).build());
            // Runs after every pair, so a check sees the state after each reading.
            if (afterEach != null) {
                afterEach.run();
            }
        }
    }

    @Test
    public void compassShowsHeadingSectorAndAccuracy() {
        sensors();
        KompassActivity compass = AppHost.openFromHome(R.id.privacy, KompassActivity.class);
        String[] sectors = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        for (int i = 0; i < 8; i++) {
            // 300 identical pairs per heading, so the text is read only after many equal readings.
            point(i * 45, true, 300, null);
            assertEquals(i * 45 + "°", compass.degreesText.getText().toString());
            assertEquals(sectors[i], compass.directionText.getText().toString());
        }
        // Sectors split halfway between compass points: 22° is below 22.5° and stays N, while 23°
        // passes it and becomes NE.
        point(22, true, 300, null);
        assertEquals("N", compass.directionText.getText().toString());
        point(23, true, 300, null);
        assertEquals("NE", compass.directionText.getText().toString());

        Sensor magnetometer = compass.magnetometer;
        // LOW shows the red icon. HIGH shows the green one with the accuracy text not visible.
        // UNRELIABLE shows the compass icon with the text visible.
        compass.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        assertEquals(R.drawable.ic_warning_red, shadowOf(compass.accuracyIcon.getDrawable()).getCreatedFromResId());
        compass.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        assertEquals(R.drawable.ic_warning_green, shadowOf(compass.accuracyIcon.getDrawable()).getCreatedFromResId());
        assertTrue(compass.accuracyText.getVisibility() != android.view.View.VISIBLE);
        compass.onAccuracyChanged(magnetometer, SensorManager.SENSOR_STATUS_UNRELIABLE);
        assertEquals(R.drawable.ic_compass_icon, shadowOf(compass.accuracyIcon.getDrawable()).getCreatedFromResId());
        assertEquals(android.view.View.VISIBLE, compass.accuracyText.getVisibility());
    }

    /** A full clockwise turn and on across north: each dial animation is a short step, and the heading lands right. */
    @Test
    public void dialTurnsTheShortWayAcrossNorth() {
        sensors();
        KompassActivity compass = AppHost.openFromHome(R.id.privacy, KompassActivity.class);
        point(0, true, 200, null);
        // Headings run from 10 to 400 in steps of 10 and cross north at 360. 400 gives the same
        // sin and cos as 40°, so the final text is 40° NE.
        for (int heading = 10; heading <= 400; heading += 10) {
            point(heading, true, 30, () -> {
                Animation turn = compass.compassImage.getAnimation();
                // The from and to angles of the dial's current animation. A swing of about 350°
                // the long way round at north would fail the under-10° check.
                float from = ReflectionHelpers.getField(turn, "mFromDegrees");
                float to = ReflectionHelpers.getField(turn, "mToDegrees");
                assertTrue("dial swept " + from + " -> " + to, Math.abs(to - from) < 10);
            });
        }
        point(400, true, 300, null);
        assertEquals("40°", compass.degreesText.getText().toString());
        assertEquals("NE", compass.directionText.getText().toString());
    }

    @Test
    public void rateDialogOnThirdLaunchAndFromMenu() {
        sensors();
        // Four fresh launches, each clearing the recorded dialog first. Only the third launch
        // shows the rate dialog.
        for (int launch = 1; launch <= 4; launch++) {
            ShadowAlertDialog.reset();
            Robolectric.buildActivity(KompassActivity.class).setup();
            assertEquals("launch " + launch, launch == 3, ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        KompassActivity compass = Robolectric.buildActivity(KompassActivity.class).setup().get();
        // The menu item shows the dialog at any launch. Its positive button opens a market URI for
        // this app's package.
        shadowOf(compass).clickMenuItem(R.id.menu_rate);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(compass.getString(R.string.info_for_rate2), shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("market://details?id=" + compass.getPackageName(),
                shadowOf(compass).getNextStartedActivity().getData().toString());
    }
}
