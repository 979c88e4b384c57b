/*
 * Measures on a spherical earth: a private haversine distance backs computeDistance and
 * computeLength, and computeArea sums one spherical-excess term per polygon edge. All inputs are
 * in degrees, results in metres or square metres, and nothing is stored between calls.
 */
package geometry;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

import app.map.routing.LatLngPair;

/**
 * Lengths and areas on the earth, taken as a sphere of radius 6371009 m: the great-circle distance
 * between two points, the length of a path of points and the area of a polygon.
 */
public final class MapGeometry {
    /**
     * Mean earth radius in metres, shared by distances and areas.
     */
    public static final double EARTH_RADIUS = 6371009;

    /**
     * The great-circle distance in metres (haversine).
     */
    public static double computeDistance(LatLng from, LatLng to) {
        return distance(from.latitude, from.longitude, to.latitude, to.longitude);
    }

    /**
     * The length in metres of the path through points, in order; closed adds the segment from the
     * last point back to the first.
     */
    public static double computeLength(List<LatLngPair> points, boolean closed) {
        double length = 0;
        // Zero or one point adds no segment, so the length is 0.
        for (int i = 1; i < points.size(); i++) {
            length += distance(points.get(i - 1).latitude, points.get(i - 1).longitude, points.get(i).latitude, points.get(i).longitude);
        }
        // The closing segment is only added from three points on, so a closed two-point path is
        // not counted twice.
        if (closed && points.size() > 2) {
            LatLngPair last = points.get(points.size() - 1);
            length += distance(last.latitude, last.longitude, points.get(0).latitude, points.get(0).longitude);
        }
        return length;
    }

    /**
     * The area in square metres enclosed by the polygon through points (closed implicitly); 0 for
     * fewer than three points.
     */
    public static double computeArea(List<LatLng> points) {
        double sum = 0;
        int size = points.size();
        for (int i = 0; i < size; i++) {
            LatLng p1 = points.get(i);
            LatLng p2 = points.get((i + 1) % size);
            // Example: from 179 to -179 degrees the raw difference is -358 degrees, which the wrap
            // below turns into +2 degrees.
            double deltaLongitude = Math.toRadians(p2.longitude - p1.longitude);
            // The shorter way round, so a polygon across the 180th meridian is measured correctly.
            if (deltaLongitude > Math.PI) {
                deltaLongitude -= 2 * Math.PI;
            } else if (deltaLongitude < -Math.PI) {
                deltaLongitude += 2 * Math.PI;
            }
            // For two points the two edges give equal and opposite terms and cancel to 0; one
            // point gives a zero difference.
            sum += deltaLongitude * (2 + Math.sin(Math.toRadians(p1.latitude)) + Math.sin(Math.toRadians(p2.latitude)));
        }
        // The sign of the sum follows the winding direction, so the absolute value makes the area
        // the same either way round.
        return Math.abs(sum * EARTH_RADIUS * EARTH_RADIUS / 2);
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double sinHalfLat = Math.sin((phi2 - phi1) / 2);
        double sinHalfLng = Math.sin(Math.toRadians(lng2 - lng1) / 2);
        double h = sinHalfLat * sinHalfLat + Math.cos(phi1) * Math.cos(phi2) * sinHalfLng * sinHalfLng;
        // Example: one degree of longitude on the equator gives 2R asin(sin 0.5 degrees), about
        // 111195 m. Math.min keeps rounding for near-antipodal points from pushing asin past 1
        // into NaN.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
