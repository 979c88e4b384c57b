package app.map.ui;

import java.util.WeakHashMap;

/**
 * Holds DEFAULT, which is always 0.
 */
public abstract class MapConstants {
	public static final int DEFAULT;

	static {
		DEFAULT = 0;
		new WeakHashMap<>();
	}
}
