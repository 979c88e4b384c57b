/*
 * Groups a geodetic reference, the central meridian and the false easting and northing as mutable
 * fields. Editing a clone's reference or meridian also changes the original's.
 */
package app.map.routing;

import java.io.Serializable;

public final class ProjectionConfig implements Serializable, Cloneable {

	public GeodeticReference reference;
	public DmsAngle centralMeridian;
	public float falseEasting;
	public float falseNorthing;

	/**
	 * Shallow copy: the clone shares the same reference and centralMeridian objects.
	 */
	@Override
	public final Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
		}

		// Reached only if super.clone throws, which a Cloneable class never does.
		return null;
	}
}
