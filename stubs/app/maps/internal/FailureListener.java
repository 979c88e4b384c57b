package app.maps.internal;

/**
 * Stand-in for the Google Play services Maps listener GoogleMap.OnMyLocationButtonClickListener:
 * told when the user taps the my-location button.
 */
public interface FailureListener {
    void onMyLocationButtonClick();
}
