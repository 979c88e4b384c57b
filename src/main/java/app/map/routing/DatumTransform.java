/*
 * Holds the parameters as public mutable fields and prints them on one line.
 */
package app.map.routing;

import java.io.Serializable;

/**
 * A seven-parameter datum transform with its name: shifts dx, dy, dz in metres, rotations rx, ry,
 * rz in arc seconds and the scale in parts per million.
 */
public final class DatumTransform implements Serializable {
	
	public double dx;
	public double dy;
	public double dz;
	public double scale;
	public String name;
	public double rx;
	public double ry;
	public double rz;

	/**
	 * Example: name D, dx 1.0, scale 2.5 and the rest 0.0 gives D(1.0; 0.0; 0.0; 0.0; 0.0; 0.0;
	 * 2.5).
	 */
	@Override
	public final String toString() {
		// Scale is printed last, after the rotations.
		return name + "(" + dx + "; " + dy + "; " + dz + "; " + rx + "; " + ry + "; " + rz + "; " + scale + ")";
	}
}
