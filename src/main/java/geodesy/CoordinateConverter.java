/*
 * Converts a geodetic point in three steps: WGS84 geodetic to earth-centred cartesian, a
 * small-angle shift, rotation and scale, and an iterative inverse back to geodetic on the target
 * ellipsoid. convert reads cfg and point only, keeps no state and returns a new Vector3 whose
 * centerX, centerY and centerZ slots carry latitude, longitude and height in the same order as the
 * input.
 */
package geodesy;

import app.map.routing.Ellipsoid;
import app.map.routing.DatumTransform;
import app.map.routing.ProjectionConfig;
import app.map.routing.Vector3;

/**
 * Moves a WGS84 position onto a local datum with a seven-parameter (Helmert) transform.
 * The point comes in as (latitude, longitude, height) in radians, radians and metres and goes out
 * the same way on the target ellipsoid, as the projection in MapListenerStub reads it. cfg.reference.datum holds the datum shifts in metres
 * (dx/dy/dz), the rotations in arc seconds (rx/ry/rz) and the scale in parts per million
 * (scale). cfg.reference.ellipsoid holds the target ellipsoid.
 */
public final class CoordinateConverter {

    public static Vector3 convert(ProjectionConfig cfg, Vector3 point) {
        DatumTransform datum = cfg.reference.datum;
        Ellipsoid ellipsoid = cfg.reference.ellipsoid;

        // Geodetic WGS84 to earth-centred cartesian coordinates.
        double a = 6378137.0;
        // WGS84 flattening; e2 below is the first eccentricity squared, about 0.00669438.
        double f = 1 / 298.257223563;
        double e2 = f * (2 - f);
        double phi = point.centerX;
        double lambda = point.centerY;
        double h = point.centerZ;
        double sinPhi = Math.sin(phi);
        // n is the prime vertical radius of curvature; on the equator n equals a, so (0, 0, 0)
        // maps to x = 6378137, y = 0, z = 0.
        double n = a / Math.sqrt(1 - e2 * sinPhi * sinPhi);
        double x = (n + h) * Math.cos(phi) * Math.cos(lambda);
        double y = (n + h) * Math.cos(phi) * Math.sin(lambda);
        double z = (n * (1 - e2) + h) * sinPhi;

        // Shift, rotate (small angles) and scale.
        double secondsToRadians = Math.PI / (180.0 * 3600.0);
        // One arc second is about 4.848e-6 rad, small enough for the linearised rotation below.
        double rx = datum.rx * secondsToRadians;
        double ry = datum.ry * secondsToRadians;
        double rz = datum.rz * secondsToRadians;
        // Parts per million to a factor: 2.5 ppm gives 1.0000025.
        double scale = 1 + datum.scale * 1e-6;
        // The rotation signs fix the convention; parameters published in the opposite sign
        // convention need rx, ry and rz negated before use.
        double x2 = datum.dx + scale * (x - rz * y + ry * z);
        double y2 = datum.dy + scale * (rz * x + y - rx * z);
        double z2 = datum.dz + scale * (-ry * x + rx * y + z);

        // Cartesian back to geodetic on the target ellipsoid.
        double a2 = ellipsoid.semiMajorAxis;
        double f2 = 1 / ellipsoid.inverseFlattening;
        double e22 = f2 * (2 - f2);
        double p = Math.sqrt(x2 * x2 + y2 * y2);
        double lambda2 = Math.atan2(y2, x2);
        // The first latitude guess assumes zero height; each pass then refines height and latitude
        // from each other.
        double phi2 = Math.atan2(z2, p * (1 - e22));
        double h2 = 0;
        // A fixed ten passes with no convergence test, so every call costs the same.
        for (int i = 0; i < 10; i++) {
            double sinPhi2 = Math.sin(phi2);
            double n2 = a2 / Math.sqrt(1 - e22 * sinPhi2 * sinPhi2);
            h2 = p / Math.cos(phi2) - n2;
            phi2 = Math.atan2(z2, p * (1 - e22 * n2 / (n2 + h2)));
        }
        // The result is in radians, radians and metres on the target ellipsoid.
        return new Vector3(phi2, lambda2, h2);
    }
}
