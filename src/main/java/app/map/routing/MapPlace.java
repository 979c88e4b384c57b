package app.map.routing;

import java.io.Serializable;

/**
 * Serializable holder for a name, start and end coordinates, and a scale.
 */
public final class MapPlace implements Serializable {
	
	public double startX;
	public double startY;
	public double startZ;
	public double scale;
	public String name;
	public double endX;
	public double endY;
	public double endZ;

	@Override
	public final String toString() {
		// Scale is printed last, after the end coordinates.
		return name + "(" + startX + "; " + startY + "; " + startZ + "; " + endX + "; " + endY + "; " + endZ + "; " + scale + ")";
	}
}
