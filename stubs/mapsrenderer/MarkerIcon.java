package mapsrenderer;

import android.graphics.Bitmap;

/**
 * Part of the stand-in for the Google Play services map renderer: the image a BitmapDescriptor
 * stands for, either the default pin in a hue (degrees, 0 red) or a bitmap.
 */
public final class MarkerIcon {
    public final float hue;
    public final Bitmap bitmap;

    MarkerIcon(float hue, Bitmap bitmap) {
        this.hue = hue;
        this.bitmap = bitmap;
    }
}
