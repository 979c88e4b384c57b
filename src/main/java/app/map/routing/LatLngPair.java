/*
 * Mutable serializable latitude and longitude pair; the two-argument constructor takes latitude
 * first, then longitude.
 */
package app.map.routing;

import java.io.Serializable;

public final class LatLngPair implements Serializable {
	public double longitude;
	public double latitude;

	public LatLngPair() {
	}

	public LatLngPair(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
