// Stand-in for the Google Mobile Ads SDK flag list.
package com.google.android.gms.internal.ads;

import adsinit.Flag;

import android.content.Context;

public final class b8 {
	/** Whether initialising may leave the calling thread. */
	public static final Flag hb = new Flag(Boolean.FALSE);

	/**
	 * Loads the flag values for the context. There is no remote configuration here, so every flag
	 * keeps its declared value.
	 */
	public static void a(Context context) {
	}
}
