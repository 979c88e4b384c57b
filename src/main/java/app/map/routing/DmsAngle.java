/*
 * Plain mutable holder; only seconds can carry a fraction, since degrees and minutes are ints.
 */
package app.map.routing;

import java.io.Serializable;

/**
 * An angle in whole degrees, whole minutes and seconds; nothing is validated.
 */
public final class DmsAngle implements Serializable {
	public int degrees;
	public int minutes;
	public double seconds;
}
