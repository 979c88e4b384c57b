/*
 * Turns accelerometer and magnetometer events into a compass heading and shows it on
 * MapsCompassActivity. Each event is folded into a low-pass filtered copy of its sensor's
 * readings, and magnetometer events also update isLevel from the device tilt. After every event
 * the two filtered vectors give a rotation matrix and an azimuth, and the stored heading is eased
 * toward that azimuth. The rounded degrees, an eight-way direction label and the view rotations
 * are then written out. compassImage and needleImage are assigned from outside this class.
 */
package app.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.branenor.direction.directions.activities.MapsCompassActivity;

public final class CompassSensorListener implements SensorEventListener {
    public ImageView compassImage = null;
    /**
     * Smoothed heading in degrees, kept within -180..180; starting at 0 means the display eases in
     * from north.
     */
    public float heading = 0.0F;
    public boolean isLevel;
    public ImageView needleImage = null;
    public final Sensor accelerometer;
    public final Sensor magnetometer;
    public final MapsCompassActivity activity;
    public final SensorManager sensorManager;
    /**
     * Filtered vectors start at zero, so after the first reading each component holds only 3% of
     * it, and a rotation matrix may not be computable yet.
     */
    public final float[] accelValues = new float[3];
    public final float[] magneticValues = new float[3];

    public CompassSensorListener(MapsCompassActivity context, MapsCompassActivity activity) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.magnetometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        this.activity = activity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Low-pass filter the raw sensor readings
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Each step keeps 97% of the old value and adds about 3% of the new one; from 0 with a
            // steady 9.8 the value goes to 0.294, then about 0.579.
            this.accelValues[0] *= 0.97F;
            this.accelValues[0] += event.values[0] * 0.029999971F;

            this.accelValues[1] *= 0.97F;
            this.accelValues[1] += event.values[1] * 0.029999971F;

            this.accelValues[2] *= 0.97F;
            this.accelValues[2] += event.values[2] * 0.029999971F;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            this.magneticValues[0] *= 0.97F;
            this.magneticValues[0] += event.values[0] * 0.029999971F;

            this.magneticValues[1] *= 0.97F;
            this.magneticValues[1] += event.values[1] * 0.029999971F;

            this.magneticValues[2] *= 0.97F;
            this.magneticValues[2] += event.values[2] * 0.029999971F;

            // The field-strength check uses the raw event values. These checks touch
            // needleImage without a null check, so it must be set before the first magnetometer
            // event.
            double x = event.values[0];
            double y = event.values[1];
            double z = event.values[2];
            double horizontalSquared = y * y + x * x;
            double fieldStrength = Math.sqrt(z * z + horizontalSquared);
            // Signed tilt of the device from the smoothed gravity: -90 when it lies flat, face up.
            double tilt = Math.toDegrees(Math.atan2(-this.accelValues[2], this.accelValues[1]));

            // A raw field magnitude of 10 or more clears any running needle animation.
            if (fieldStrength >= 10.0D) {
                this.needleImage.clearAnimation();
            } else if (fieldStrength <= -10.0D) {
                this.needleImage.clearAnimation();
            }

            // Level means a tilt strictly between -105 and -70 degrees; lying flat gives -90 and
            // sets isLevel, while -60 clears it and stops the needle animation.
            if (tilt >= -70.0D) {
                this.isLevel = false;
                this.needleImage.clearAnimation();
            } else if (tilt <= -105.0D) {
                this.isLevel = false;
                this.needleImage.clearAnimation();
            } else {
                this.isLevel = true;
            }
        }

        // Runs for every event, accelerometer ones included, using the latest filtered values of
        // both sensors.
        float[] rotationMatrix = new float[9];
        // When no matrix can be computed, such as while the filtered gravity is still near zero,
        // the event changes nothing on screen.
        if (SensorManager.getRotationMatrix(rotationMatrix, new float[9], this.accelValues, this.magneticValues)) {
            float[] orientationAngles = new float[3];
            SensorManager.getOrientation(rotationMatrix, orientationAngles);
            // Converts azimuth radians to degrees, giving roughly -180..180; -π/2 becomes about
            // -90.
            float angle = orientationAngles[0] * 360.0F / 6.28318F;
            float diff = angle - this.heading;

            // Smooth the heading, taking the shorter way across the +/-180 boundary
            if (Math.abs(diff) > 150.0F) {
                if (angle > 0.0F) {
                    this.heading -= (180.0F - angle + (this.heading + 180.0F)) * 0.05F;
                } else {
                    this.heading += (180.0F - this.heading + (180.0F + angle)) * 0.05F;
                }
            } else {
                // Eases 5% of the gap per event; heading 10 and angle 30 give 11.
                this.heading += diff * 0.05F;
            }
            // Folds the heading back into -180..180, so the next crossing takes the short way again.
            if (Math.abs(this.heading) > 180.0F) {
                this.heading -= Math.signum(this.heading) * 360.0F;
            }

            // Adding 360 before rounding keeps the value positive, so the result is 0..359;
            // heading -90.4 gives round(269.6) = 270.
            float azimuth = (Math.round(this.heading + 360.0F) % 360) + 0.0F;
            int azimuthDegrees = (int) azimuth;
            TextView textView = this.activity.statusText;
            textView.setText("" + azimuthDegrees);

            // The azimuth is a whole number here, so 22 reads N, 23 reads NE, 100 reads E and 300
            // reads NW.
            if (azimuth >= 0.0F && azimuth < 23.0F || azimuth <= 360.0F && azimuth > 337.0F) {
                this.activity.directionText.setText("°N");
            } else if (azimuth >= 293.0F && azimuth <= 337.0F) {
                this.activity.directionText.setText("°NW");
            } else if (azimuth >= 248.0F && azimuth <= 292.0F) {
                this.activity.directionText.setText("°W");
            } else if (azimuth >= 203.0F && azimuth <= 247.0F) {
                this.activity.directionText.setText("°SW");
            } else if (azimuth >= 158.0F && azimuth <= 202.0F) {
                this.activity.directionText.setText("°S");
            } else if (azimuth >= 113.0F && azimuth <= 157.0F) {
                this.activity.directionText.setText("°SE");
            } else if (azimuth >= 68.0F && azimuth <= 112.0F) {
                this.activity.directionText.setText("°E");
            } else if (azimuth >= 23.0F && azimuth <= 67.0F) {
                this.activity.directionText.setText("°NE");
            }

            // Caught so that a failure on the title does not skip the rotations below.
            try {
                this.activity.titleText.setText(azimuthDegrees + "°");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Without compassImage neither image turns; the dial turns by the negative heading,
            // and the needle follows only while isLevel is true.
            if (this.compassImage != null) {
                this.compassImage.setRotation(-this.heading);
                if (this.isLevel && this.needleImage != null) {
                    this.needleImage.setRotation(-this.heading);
                }
            }
        }
    }
}
