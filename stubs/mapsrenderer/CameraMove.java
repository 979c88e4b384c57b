package mapsrenderer;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Part of the stand-in for the Google Play services map renderer: what a CameraUpdate does to the
 * camera. A null target keeps the camera's; NaN zoom keeps its zoom; step adds to the zoom.
 */
final class CameraMove {
    /**
     * Zoom is always clamped to 2 through 21 here, whatever the map type or place; on the real
     * GoogleMap the minimum and maximum zoom levels depend on the map type and location.
     */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    final LatLng target;
    final float zoom;
    final float step;
    final CameraPosition position;

    CameraMove(LatLng target, float zoom, float step, CameraPosition position) {
        this.target = target;
        this.zoom = zoom;
        this.step = step;
        this.position = position;
    }

    CameraPosition apply(CameraPosition camera) {
        if (position != null) {
            return position;
        }
        LatLng newTarget = target != null ? target : camera.target;
        float newZoom = (Float.isNaN(zoom) ? camera.zoom : zoom) + step;
        newZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, newZoom));
        return new CameraPosition(newTarget, newZoom, camera.tilt, camera.bearing);
    }
}
