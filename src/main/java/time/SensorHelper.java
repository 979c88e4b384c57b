package time;

/**
 * The type of MapsCompassActivity.sensorHelper, a field that nothing in the app sets or reads;
 * no member of it is used.
 */
public final class SensorHelper {
}
