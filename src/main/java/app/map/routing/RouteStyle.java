package app.map.routing;

import java.io.Serializable;

public final class RouteStyle implements Serializable, Cloneable {

	public RoutePair route;
	public SampleStats style;
	public float zoomX;
	public float zoomY;

	/**
	 * Shallow copy: the clone shares the same route and style objects.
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
