package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour lookups of the screens, handed on to AndroidX ContextCompat.
 */
public final class ColorLoader {

	public static int getColor(Context context, int colorId) {
		return ContextCompat.getColor(context, colorId);
	}
}
