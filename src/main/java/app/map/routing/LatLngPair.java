package app.map.routing;

import java.io.Serializable;

/**
 * Serializable longitude and latitude pair; values are stored without range checks.
 */
public final class LatLngPair implements Serializable {
	public double lng;
	public double lat;
}
