package mapping;

import app.measure.MapController;

/**
 * Stand-in for the Google Play services Maps callback OnMapReadyCallback: SupportMapFragment hands
 * its map to it once the map is there.
 */
public interface MapReadyCallback {
    void onMapReady(MapController map);
}
