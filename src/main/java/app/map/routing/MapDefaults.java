/*
 * Holds one shared int constant in an abstract class, which cannot be instantiated directly.
 */
package app.map.routing;

import java.util.WeakHashMap;

public abstract class MapDefaults {

    /**
     * Assigned in the static block, so NONE is not a compile-time constant; reading it initializes
     * the class.
     */
    public static final int NONE;

    static {
        NONE = 0;
        new WeakHashMap<>();
    }
}
