/*
 * Mutable holder; flattening is 1 / inverseFlattening, so 300 gives about 0.00333.
 */
package app.map.routing;

import java.io.Serializable;

/**
 * A reference ellipsoid: the semi-major axis in metres and the inverse flattening.
 */
public final class Ellipsoid implements Serializable {
	public double semiMajorAxis;
	public double inverseFlattening;
}
