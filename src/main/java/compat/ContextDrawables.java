package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Drawable lookups of the screens, handed on to AndroidX ContextCompat.
 */
public final class ContextDrawables {

	public static Drawable getDrawable(Context context, int drawableId) {
		return ContextCompat.getDrawable(context, drawableId);
	}
}
