package app.maps.internal;

/**
 * Stand-in for the Google Play services Maps listener GoogleMap.OnCameraChangeListener, whose
 * CameraPosition argument the app's build dropped: told after the camera has moved.
 */
public interface CameraChangeListener {
    void onCameraChange();
}
