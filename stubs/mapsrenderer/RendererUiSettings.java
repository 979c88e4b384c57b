package mapsrenderer;

import android.os.Parcel;
import android.util.SparseBooleanArray;

/**
 * Part of the stand-in for the Google Play services map renderer: the map's UI settings (its
 * IUiSettingsDelegate). Each call sets one flag from an int: zoom controls (1), compass (2),
 * my-location button (3), scroll (4), zoom (5), tilt (6) and rotate (7) gestures, all four
 * gestures (8), map toolbar (18). Every flag starts on and is kept in memory.
 */
public final class RendererUiSettings extends RemoteObject {
    public static final String DESCRIPTOR = "com.google.android.gms.maps.internal.IUiSettingsDelegate";

    private final SparseBooleanArray flags = new SparseBooleanArray();

    RendererUiSettings() {
        super(DESCRIPTOR);
    }

    @Override
    boolean serve(int code, Parcel data, Parcel reply) {
        // The real delegate applies each setting to the map's controls and gestures; this stub
        // only records the flag.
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

    /** Read by the map's my-location button finger: the button is only there while this is on. */
    boolean isMyLocationButtonEnabled() {
        return flags.get(3, true);
    }
}
