/*
 * Shows a compass dial that turns with the device, the heading in degrees, an eight-point
 * direction name and a magnetometer accuracy indicator. onCreate finds the views and both sensors,
 * and counts launches in shared preferences so it can offer a rating dialog once. onResume
 * registers this activity for both sensors and onPause unregisters it. Each sensor event low-pass
 * filters the raw vectors and turns them into an azimuth. That angle is smoothed along the shorter
 * arc, then the texts are updated and the dial animates on from its last angle.
 */
package com.branenor.direction.directions.activities;

import app.measure.CancelOnClickListener;
import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;


import com.branenor.direction.directions.R;

import rating.RateDialogListener;

public class KompassActivity extends AppCompatActivity implements SensorEventListener {
    public ImageView compassImage;
    public TextView degreesText;
    public TextView directionText;
    public TextView accuracyText;
    public ImageButton accuracyIcon;
    /**
     * Angle the next dial animation starts from; it holds the negated smoothed azimuth after each
     * update, shifted by 360 when that azimuth is folded.
     */
    public float currentRotation = 0.0f;
    public SensorManager sensorManager;
    public Sensor accelerometer;
    public Sensor magnetometer;
    /**
     * These are only checked for null, so the heading is computed once each sensor has sent at
     * least one event; the maths uses the smoothed arrays.
     */
    public float[] lastAccelValues;
    public float[] lastMagValues;
    public int launchCount;
    public SharedPreferences prefs;

    public final boolean animationEnabled = true;

    // ── Smoothing fields ─────────────────────────────────────────────────────────
    // Low-pass filter weight of the previous value: higher = more smoothing, lower = more responsive.
    private static final float SENSOR_ALPHA = 0.97f;
    // Fraction of the remaining angle the displayed azimuth moves per sensor event.
    private static final float AZIMUTH_ALPHA = 0.05f;
    /**
     * Heading in degrees, kept within -180..180 by the fold in onSensorChanged; starting at 0
     * makes the dial ease in from north on the first readings.
     */
    public float smoothedAzimuth = 0f;
    /**
     * These start at zero, so the first event leaves only 3% of its reading here and the filtered
     * vectors take many events to reach their real size.
     */
    public final float[] smoothedAccel = new float[3];
    public final float[] smoothedMag   = new float[3];

    // ── Fallback ─────────────────────────────────────────────────────────────────
    public boolean hasSensors = false;

    /**
     * Clears IS_RATE2 before showing, so opening the dialog from the menu also stops the automatic
     * offer in onCreate. The two rating buttons use the same listener class and differ only in the
     * last constructor argument.
     */
    public final void showRateDialog() {
        if (prefs.getBoolean("IS_RATE2", true)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("IS_RATE2", false);
            editor.apply();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.info_for_rate2));
        builder.setTitle(getResources().getString(R.string.privacy_stats));
        builder.setCancelable(true);
        builder.setIcon(R.drawable.smile_rating);
        builder.setNeutralButton(getResources().getString(R.string.cancel), new CancelOnClickListener(2));

        builder.setPositiveButton(getResources().getString(R.string.rate_positive), new RateDialogListener(this, this, 0));
        builder.setNegativeButton(getResources().getString(R.string.rate_negative), new RateDialogListener(this, this, 1));
        builder.create().show();
    }

    /**
     * Reacts only to the magnetometer. Low, medium and high accuracy each pick a coloured icon and
     * hide the accuracy text, while any other status shows the plain compass icon and makes the
     * text visible.
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                this.accuracyIcon.setImageResource(R.drawable.ic_warning_red);
            }
            if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                this.accuracyIcon.setImageResource(R.drawable.ic_warning_orange);
            }
            if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                this.accuracyIcon.setImageResource(R.drawable.ic_warning_green);
            }
            if (accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH
                    && accuracy != SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM
                    && accuracy != SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                this.accuracyIcon.setImageResource(R.drawable.ic_compass_icon);
                this.accuracyText.setVisibility(View.VISIBLE);
                return;
            }
            this.accuracyText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sets up the toolbar, views and sensors, then bumps the launch counter. The rating dialog
     * opens by itself from the third launch on, but only while IS_RATE2 is still true; clearing it
     * here means this happens at most once.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_kompass);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.toolbar_background_end));
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.toolbar_background_end));
        getSupportActionBar().setTitle(getString(R.string.label_compass));
        getApplicationContext().getPackageName();
        compassImage = findViewById(R.id.compass_image);
        degreesText = findViewById(R.id.degrees_text);
        directionText = findViewById(R.id.name_direction_text);
        accuracyText = findViewById(R.id.accuracyText);
        accuracyIcon = findViewById(R.id.compas_accuracy);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // Graceful detection: only use sensors if both are present
        hasSensors = (accelerometer != null && magnetometer != null);

        prefs = getSharedPreferences("DIRECTIONS", Context.MODE_PRIVATE);
        // Example: a stored count of 2 becomes 3 and is written back, which passes the check
        // below.
        launchCount = prefs.getInt("counter2", 0) + 1;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("counter2", launchCount);
        edit.apply();
        if (launchCount > 2) {
            if (prefs.getBoolean("IS_RATE2", true)) {
                SharedPreferences.Editor editor2 = prefs.edit();
                editor2.putBoolean("IS_RATE2", false);
                editor2.apply();
                showRateDialog();
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rate, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_rate) {
            showRateDialog();
        }
        return true;
    }

    /**
     * Removing this listener from every sensor pairs with the registrations in onResume, so no
     * events arrive while paused.
     */
    @Override
    public final void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (hasSensors) {
            // Listeners are registered only when both sensors exist, since the heading needs
            // readings from both.
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
            sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_GAME);
        }
        // If no hardware sensors, compass stays stationary (safe degradation)
    }

    /**
     * Each event updates one filtered vector; the rest recomputes the heading from both, so it
     * runs on events from either sensor.
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Apply low-pass filter to accelerometer readings
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            lastAccelValues = event.values;
            // Keeps 97% of the old value and adds 3% of the new one, e.g. old 0 and reading 9.8
            // give 0.294.
            smoothedAccel[0] = smoothedAccel[0] * SENSOR_ALPHA + event.values[0] * (1 - SENSOR_ALPHA);
            smoothedAccel[1] = smoothedAccel[1] * SENSOR_ALPHA + event.values[1] * (1 - SENSOR_ALPHA);
            smoothedAccel[2] = smoothedAccel[2] * SENSOR_ALPHA + event.values[2] * (1 - SENSOR_ALPHA);
        }
        // Apply low-pass filter to magnetometer readings
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            lastMagValues = event.values;
            smoothedMag[0] = smoothedMag[0] * SENSOR_ALPHA + event.values[0] * (1 - SENSOR_ALPHA);
            smoothedMag[1] = smoothedMag[1] * SENSOR_ALPHA + event.values[1] * (1 - SENSOR_ALPHA);
            smoothedMag[2] = smoothedMag[2] * SENSOR_ALPHA + event.values[2] * (1 - SENSOR_ALPHA);
        }

        if (lastAccelValues != null && lastMagValues != null) {
            float[] rotationMatrix = new float[9];
            // When getRotationMatrix returns false, nothing on screen changes for this event; the
            // inclination array is not kept.
            if (SensorManager.getRotationMatrix(rotationMatrix, new float[9], smoothedAccel, smoothedMag)) {
                float[] values = new float[3];
                SensorManager.getOrientation(rotationMatrix, values);
                // values[0] is the azimuth in radians within -pi..pi; e.g. 1.5708 rad converts to
                // about 90 degrees.
                float degrees = (values[0] * 360) / (2 * 3.14159f);

                // Circular low-pass filter: prevents sudden jumps at the -180/180 boundary
                float diff = degrees - smoothedAzimuth;
                // Differences above 150 degrees are treated as a wrap across ±180, not a real
                // turn.
                if (Math.abs(diff) > 150) {
                    // Crossed the -180/180 boundary — interpolate through the shorter arc
                    if (degrees > 0) {
                        // Example: smoothed -170 and reading 170 give (10 + 10) * 0.05 = 1, so the
                        // value moves to -171 instead of swinging 340 degrees the long way.
                        smoothedAzimuth -= (180 - degrees + (180 + smoothedAzimuth)) * AZIMUTH_ALPHA;
                    } else {
                        // Example: smoothed 170 and reading -170 give a step of +1 to 171.
                        smoothedAzimuth += (180 - smoothedAzimuth + (180 + degrees)) * AZIMUTH_ALPHA;
                    }
                } else {
                    // Otherwise it moves 5% of the way, e.g. smoothed 10 and reading 30 give 11.
                    smoothedAzimuth += diff * AZIMUTH_ALPHA;
                }
                // Folds the value back into -180..180 and the dial's start angle with it (the same
                // angle on screen), so the next crossing takes the short way again.
                if (Math.abs(smoothedAzimuth) > 180) {
                    // Example: -180.5 gives a turn of -360, so the azimuth becomes 179.5 and the
                    // start angle also drops by 360.
                    float turn = Math.signum(smoothedAzimuth) * 360;
                    smoothedAzimuth -= turn;
                    currentRotation += turn;
                }

                // Adding 360 keeps the value positive before the modulo, e.g. -10.4 rounds to 350
                // and 179.6 gives 540 % 360 = 180, so the result stays within 0..359.
                int displayedDegrees = Math.round(smoothedAzimuth + 360f) % 360;
                degreesText.setText(Integer.toString(displayedDegrees) + "°");

                String compassDirection;
                // Eight 45-degree sectors centred on each direction; north covers both ends,
                // 338..359 and 0..22.
                if (displayedDegrees >= 23 && displayedDegrees < 68) {
                    compassDirection = "NE";
                } else if (displayedDegrees >= 68 && displayedDegrees < 113) {
                    compassDirection = "E";
                } else if (displayedDegrees >= 113 && displayedDegrees < 158) {
                    compassDirection = "SE";
                } else if (displayedDegrees >= 158 && displayedDegrees < 203) {
                    compassDirection = "S";
                } else if (displayedDegrees >= 203 && displayedDegrees < 248) {
                    compassDirection = "SW";
                } else if (displayedDegrees >= 248 && displayedDegrees < 293) {
                    compassDirection = "W";
                } else if (displayedDegrees >= 293 && displayedDegrees < 338) {
                    compassDirection = "NW";
                } else {
                    compassDirection = "N";
                }

                directionText.setText(compassDirection);

                // Rotate compass image using the SMOOTHED azimuth (no jumps)
                RotateAnimation rotateAnimation = new RotateAnimation(
                        this.currentRotation,
                        -smoothedAzimuth,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // Holds the dial at its end angle after the animation, since the view itself is
                // never rotated.
                rotateAnimation.setFillAfter(true);
                if (this.animationEnabled) {
                    this.compassImage.startAnimation(rotateAnimation);
                } else {
                    this.compassImage.clearAnimation();
                }
                // Saving the end angle makes the next animation start where this one stopped, so
                // successive updates join without a jump.
                this.currentRotation = -smoothedAzimuth;
            }
        }
    }
}
