/*
 * Holds only its kind; no method reads it, so building one has no other effect.
 */
package listeners;

/**
 * The map-loaded callback of the map compass screen (kind 0). Nothing is done when the map has
 * loaded; MapsCompassActivity registers an empty binder callback for it and drops this object.
 */
public final class MapLoadedCallback {
    public final int kind;

    public MapLoadedCallback(int kind) {
        this.kind = kind;
    }
}
