package com.google.android.gms.maps;


/**
 * Stand-in for the Google Play services Maps callback OnMapReadyCallback: SupportMapFragment hands
 * its map to it once the map is there.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
