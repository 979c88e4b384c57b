package mapsrenderer;

/**
 * Part of the stand-in for the Google Play services map renderer: the image a BitmapDescriptor
 * stands for. The renderer draws nothing, so it keeps neither the pin's hue nor the bitmap: this
 * is only the object the descriptor wraps.
 */
public final class MarkerIcon {
    MarkerIcon() {
    }
}
