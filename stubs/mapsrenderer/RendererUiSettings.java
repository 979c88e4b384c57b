package mapsrenderer;

import android.os.Parcel;
import android.util.SparseBooleanArray;

/**
 * Part of the stand-in for the Google Play services map renderer: the map's UI settings (its
 * IUiSettingsDelegate). Each call sets one flag from an int: zoom controls (1), compass (2),
 * my-location button (3), scroll (4), zoom (5), tilt (6) and rotate (7) gestures, all four
 * gestures (8), map toolbar (18). Every flag starts on.
 */
public final class RendererUiSettings extends RemoteObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IUiSettingsDelegate";

    private final SparseBooleanArray flags = new SparseBooleanArray();

    RendererUiSettings() {
        super(DESCRIPTOR);
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        if (code >= 1 && code <= 7 || code == 18) {
            flags.put(code, data.readInt() != 0);
        } else if (code == 8) {
            boolean on = data.readInt() != 0;
            for (int gesture = 4; gesture <= 7; gesture++) {
                flags.put(gesture, on);
            }
        } else {
            return false;
        }
        reply.writeNoException();
        return true;
    }

    private boolean flag(int code) {
        return flags.get(code, true);
    }

    public boolean isZoomControlsEnabled() {
        return flag(1);
    }

    public boolean isCompassEnabled() {
        return flag(2);
    }

    public boolean isMyLocationButtonEnabled() {
        return flag(3);
    }

    public boolean isScrollGesturesEnabled() {
        return flag(4);
    }

    public boolean isZoomGesturesEnabled() {
        return flag(5);
    }

    public boolean isTiltGesturesEnabled() {
        return flag(6);
    }

    public boolean isRotateGesturesEnabled() {
        return flag(7);
    }

    public boolean isMapToolbarEnabled() {
        return flag(18);
    }
}
