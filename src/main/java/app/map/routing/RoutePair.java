package app.map.routing;

import java.io.Serializable;

/**
 * Pairs a MapPlace origin with a LatLngPair destination; either may be null.
 */
public final class RoutePair implements Serializable {
	public MapPlace origin;
	public LatLngPair destination;
}
