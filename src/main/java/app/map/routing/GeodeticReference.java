/*
 * Mutable holder; serializing it carries both parts along, as both are Serializable.
 */
package app.map.routing;

import java.io.Serializable;

/**
 * Pairs a DatumTransform with its target Ellipsoid; either may be null.
 */
public final class GeodeticReference implements Serializable {
	public DatumTransform datum;
	public Ellipsoid ellipsoid;
}
