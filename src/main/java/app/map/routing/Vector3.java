/*
 * Immutable serializable holder for three double coordinates, each set once by the constructor.
 */
package app.map.routing;

import java.io.Serializable;

public final class Vector3 implements Serializable {
	public final double centerX;
	public final double centerY;
	public final double centerZ;

	public Vector3(double centerX, double centerY, double centerZ) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.centerZ = centerZ;
	}
}
